package com.huawei.bme.commons.om.log;

/**
 * 状态日志记录附加信息数据类型
 * 
 */
public interface StateLogAppendInfoType {
    /** xml类型 */
    public static final String XML = "XML";
    
    /** String类型 */
    public static final String STRING = "String";
}
