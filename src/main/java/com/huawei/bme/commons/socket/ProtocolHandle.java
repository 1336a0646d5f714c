package com.huawei.bme.commons.socket;

import java.util.List;

/**
 * 【接口描述】 协议处理 ，在使用此通用SOCKET时，留给各种协议一些需要的接口 用于接口输出的协议数据的处理关键处理过程.
 */
public interface ProtocolHandle
{
    /**
     * 获取心跳信息。用于发送心跳包。
     * 
     * @return 心跳消息内容的字节流。
     */
    byte[] getHeartbeatMessage();
    
    /**
     * 根据消息的字节流生成消息响应。如果是心跳消息，则返回null；其它，则返回MessageResponse实例。
     * 
     * @param msg 接收的字节流
     * @return 消息响应。
     */
    Object createResponseMessage(byte[] msg);
    
    /**
     * 根据消息的字节流，判断是否是心跳消息。
     * 
     * @param msg
     *            接收的字节流
     * @return 判断消息是否是心跳消息，是，返回true；否则，返回false。
     */
    boolean isHeartBeat(byte[] msg);
    
    /**
     * 判断是否完成消息接收。
     * 
     * @param msg
     *            消息响应。
     * @return true-当前消息完成；false-当前消息没有完成。
     */
    boolean isFinished(Object msg);
    
    /**
     * 处理请求消息。根据每种协议格式，对接收的消息做相应的处理。
     * 
     * @param msg
     *            消息
     * @return 返回请求的响应信息，包含sessionID
     */
    List<MessageResponse> processRequestMessage(byte[] msg);
    
    /**
     * 根据请求的字节流提取session ID信息。
     * 
     * @param msg
     *            接收的字节流
     * @return 对应session ID信息。
     */
    SerialID getReplySessionID(byte[] msg);
    
}
