package com.huawei.bme.runtime;

/**
 * Converts raw provider input, such as a DOM Document, into the object that the provider's load
 * methods return.
 */
public interface DynamicDataParser {
    
    /**
     * 
     * 功    能： 动态数据解析<br>
     * 类    型 :  public <br>
     * 输入参数： <br>
     *           @param data
     *           @return
     * 返回值 ： Object<br>
     */
    Object parser(Object data);

}
