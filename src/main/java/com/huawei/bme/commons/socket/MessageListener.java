package com.huawei.bme.commons.socket;

/**
 * 接收消息监听器。
 */
public interface MessageListener
{
    
    /**
     * 接收消息的事件方法调用。
     * 
     * @param msg
     *            接收的字节流
     */
    void onReceive(byte[] msg);
}
