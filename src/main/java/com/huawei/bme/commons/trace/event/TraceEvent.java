package com.huawei.bme.commons.trace.event;

/**
 * 
 * <TraceLink日志事件>
 * 
 */
public interface TraceEvent {
    
    /**
     * 设置属性
     * 
     * @param key
     *            属性键
     * @param value
     *            属性值
     * 
     */
    void setProperty(String key, String value);
    
    /**
     * 获取属性
     * 
     * @param key
     *            属性键
     * @return 属性值
     * 
     */
    String getProperty(String key);
}
