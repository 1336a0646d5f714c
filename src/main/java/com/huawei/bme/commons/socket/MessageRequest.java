package com.huawei.bme.commons.socket;

/**
 * 【接口描述】 消息请求（发给SOCKET通道的），包括了消息流水ID、请求消息实例。
 */
public interface MessageRequest
{
    /**
     * 获取消息流水ID
     * @return SerialID 消息流水ID
     */
    SerialID getSessionID();

    /**
     * 设置ID <用于消息收发匹配> .
     * 
     * @param onlyOnceId 唯一ID
     */
    void setSessionID(SerialID onlyOnceId);
    
    /**
     * 获取消息内容（请求的具体内容）
     * 
     * @return 消息
     */
    Object getMessage();
    
    /**
     * 设置消息 <请求的具体内容> .
     * 
     * @param message 消息
     */
    void setMessage(Object message);
    
    /**
     * 获取超时时间 <跟具体业务有关，不同的业务可设置不同的超时时间> .
     * 
     * @return 超时时间
     */
    long getTimeout();
    
    /**
     * 设置超时时间 <根据具体业务设置超时时间> .
     * 
     * @param timeout
     *            超时时间
     */
    void setTimeout(long timeout);
    
}
