package com.huawei.bme.commons.socket;

/**
 * 接收请求的消息。
 */
public interface MessageReceiver
{
    
    /** 接收队列大小下限 */
    int MIN_RECEIVE_QUEUE_LIMIT = 10;
    
    /** 接收队列初始大小 */
    int DEFAULT_RECEIVE_QUEUE_LIMIT = 500;
    
    /** 接收队列最大大小 */
    int MAX_RECEIVE_QUEUE_LIMIT = 800;

    /** 默认接收失败最大次数限制 */
    int DEFAULT_RECEIVE_FAILED_LIMIT = 3;
    
    /** 最小接收失败最大次数限制 */
    int MIN_RECEIVE_FAILED_LIMIT = 1;
    
    /** 最大接收失败最大次数限制 */
    int MAX_RECEIVE_FAILED_LIMIT = Integer.MAX_VALUE;
    
    /**
     * 【创建消息应答队列】 在一个客户端需要接收两个以上的响应时，需要重新创建接收队列. 
     * @param randomID -- 消息请求ID
     */
    void createReplyQueue(SerialID randomID);

    /**
     * 当一个请求里，需要发送多个子请求时，可结合获取应答队列大小来判断是否全部处理完，以便决定是否关闭当前链接
     *@return 应答队列大小
     */
    int getReplyQueueSize();

    /**
     * 启动接收端（此方法不得抛异常）
     */
    void start();
    
    /**
     * 停止接收端。
     */
    void stop();
    
    /**
     * 关闭接收端。
     */
    void close();
    
    /** 同步请求响应 阻塞 timeout */
    long DEFAULT_POLL_TIMEOUT = 10 * 60000;
    
    /** 同步请求响应 阻塞 允许的最大超时时间 */
    long MAX_POLL_TIMEOUT = 800000L;
    
    /** 同步请求响应 阻塞 允许的最小超时时间 */
    long MIN_POLL_TIMEOUT = DEFAULT_POLL_TIMEOUT / 60;
    
    /**
     * 接收消息。此功能是等待ID指定的消息接收。
     * 
     * @param onlyOnceId
     *            唯一标识
     * @param timeout
     *            接收超时时间
     * @return 响应信息
     */
    MessageResponse receive(SerialID onlyOnceId, long timeout);
    
    /** 获取接收的超时时间 阻塞 */
    long DEFAULT_OFFER_TIMEOUT = 10000;
    
    /** 获取接收超时时间 允许的最大时间 */
    long MAX_OFFER_TIMEOUT = 2 * DEFAULT_OFFER_TIMEOUT;
    
    /** 获取接收超时时间 允许的最小时间 */
    long MIN_OFFER_TIMEOUT = 1000;
    
    /**
     * 接收消息。直接根据ID从消息队列中取消息，无论该消息是否有结果。有，表示接收成功；无，表示接收失败。
     * 
     * @param onlyOnceId
     *            唯一标识
     * @return 应答
     */
    MessageResponse receiveNoWait(SerialID onlyOnceId);
    
    /**
     * 设置通道。设置修改当前接收端的通道。
     * 
     * @param newChannel
     *            要设置的通道。
     */
    void resetChannel(Channel newChannel);
    
    /**
     * 验证接收端的状态。此判断表示只根据当前接收端收到的消息（包括接收的数据和生成的响应），并不代表响应的结果是成功还是失败。
     * 
     * @return true--接收端正常，false---接收端异常
     */
    boolean isBusy();
    
    /**
     * 设置协议处理器。
     * 
     * @param protocolHandle
     *            协议处理器
     */
    void setProtocolHandle(ProtocolHandle protocolHandle);
    
    /** 默认超时时间 */
    long DEFAULT_HBTIMEOUT = 15000L;
    
    /** 最小超时时间 */
    long MIN_HBTIMEOUT = 5000L;
    
    /** 最大超时时间 */
    long MAX_HBTIMEOUT = 200000L;
    
    /** 默认检测超时时间间隔 */
    int DEFAULT_HEARTBEATOUT_SCAN_PERIOD = 5000;
    
    /** 最小检测超时时间间隔 */
    int MIN_HEARTBEATOUT_SCAN_PERIOD = 1000;
    
    /** 最大检测超时时间间隔 */
    int MAX_HEARTBEATOUT_SCAN_PERIOD = 60000;
}
