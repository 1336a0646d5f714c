package com.huawei.bme.commons.socket.util;

/**
 * 与socket连接相关的错误码
 * 
 */
public class SocketConnectErrCode
{
    
    /**
     * Socket建链失败
     */
    public static final String CONNECT_ERROR = "405410715";

    /**
     * 连接初始化错误
     */
    public static final String INIT_ERROR = "405410711";
    
    /**
     * 发送消息超时
     */
    public static final String SEND_TIMEOUT = "405410714";
    
    /**
     * 非法的端口配置信息
     */
    public static final String ILLEGAL_PORT_NUMBER = "405478506";
    
    /**
     * 服务端连接监听器启动失败
     */
    public static final String START_LISTENER_FAILED = "405410901";
    
    /**
     * 发送消息失败
     */
    public static final String SEND_MSG_FAILED = "405410902";
    
    /**
     * 接收返回消息超时
     */
    public static final String RECEIVE_RESPONSE_TIMEOUT = "405410903";
    
    /**
     * 发送消息队列已满
     */
    public static final String MSGQUEUE_IS_FULL = "405410904";
    
    /**
     * 客户端获取消息的统一接口失败
     */
    public static final String BOSSPROXY_GETCOMMD_FAIL = "405170303";
}
