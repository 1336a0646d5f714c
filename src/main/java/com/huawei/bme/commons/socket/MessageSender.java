package com.huawei.bme.commons.socket;

/**
 * 发送消息。
 */
public interface MessageSender
{
    
    /** 出队的超时时间（毫秒） */
    long DEFAULT_POLL_TIMEOUT = 5000;
    
    /** 出队的最大超时时间（毫秒） */
    long MAX_POLL_TIMEOUT = 4 * DEFAULT_POLL_TIMEOUT;
    
    /** 出队的最小超时时间（毫秒） */
    long MIN_POLL_TIMEOUT = 1000;
    
    /** 入队的超时时间（毫秒） */
    long DEFAULT_OFFER_TIMEOUT = 10000;
    
    /** 入队的最大超时时间（毫秒） */
    long MAX_OFFER_TIMEOUT = 2 * DEFAULT_OFFER_TIMEOUT;
    
    /** 入队的最小超时时间（毫秒） */
    long MIN_OFFER_TIMEOUT = 1000;
    
    /** 默认发送消息队列的长度 */
    int DEFAULT_SENDQUEUE_CAPACITY = 2 << 15;
    
    /** 默认发送消息队列的最大长度 */
    int MAX_SENDQUEUE_CAPACITY = 2 << 16;
    
    /** 默认发送消息队列的最小长度 */
    int MIN_SENDQUEUE_CAPACITY = 1024;
    
    /** 默认心跳间隔：10s */
    long DEFAULT_HEARTBEAT_PERIOD = 10000;
    
    /** 最大心跳间隔：60s */
    long MAX_HEARTBEAT_PERIOD = 60000;
    
    /** 最小心跳间隔：2s */
    long MIN_HEARTBEAT_PERIOD = 2000;
    
    /** 默认发送失败最大次数限制 */
    int DEFAULT_SEND_FAILED_LIMIT = 3;
    
    /** 最小发送失败最大次数限制 */
    int MIN_SEND_FAILED_LIMIT = 1;
    
    /** 最大发送失败最大次数限制 */
    int MAX_SEND_FAILED_LIMIT = Integer.MAX_VALUE;
    
    /**
     * 启动发送线程
     */
    void start();
    
    /**
     * 停止发送线程
     */
    void stop();
    
    /**
     * 发送消息。
     * 
     * @param message
     *            消息。支持byte[]或MessageRequest的实例。
     */
    void send(Object message);
    
    /**
     * 清空发送队列，不抛异常
     */
    void close();
    
    /**
     * 设置通道。设置修改当前发送端的通道。
     * 
     * @param newChannel
     *            要设置的通道。
     */
    void resetChannel(Channel newChannel);
    
    /**
     * 设置协议处理器。
     * 
     * @param protocolHandle
     *            协议处理器
     */
    void setProtocolHandle(ProtocolHandle protocolHandle);
    
}
