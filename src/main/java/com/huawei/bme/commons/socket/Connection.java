package com.huawei.bme.commons.socket;

/**
 * 连接（会话）接口。
 */
public interface Connection
{
    /**
     * 状态：正常。
     */
    int NORMAL = 0;

    /**
     * 状态：已关闭。
     */
    int CLOSED = 1;

    /**
     * 状态：已断连。
     */
    int DISCONNECTED = 2;

    /**
     * 要关闭的连接，或者关闭所有通道。
     */
    void close();
    
    /**
     * 是否已关闭。
     * 
     * @return 已关闭时，返回true。
     */
    boolean isClosed();
    
    /**
     * 连接是否忙。
     * 
     * @return boolean 忙时，返回true
     */
    boolean isBusy();
    
    /**
     * 连接状态。
     * 
     * @return 返回当前连接状态，包含了已关闭、已断连、正常三种。
     */
    int getState();
    
    /**
     * 设置连接是否关闭。
     * 
     * @param isClosed
     *            是否关闭
     */
    void setClosed(boolean isClosed);
    
    /**
     * 重连。
     * 当连接已断连时，重新建立连接。
     */
    void reConnect();
    
    /**
     * 添加连接监听器
     * 
     * @param listener
     *            连接监听器
     */
    void addConnectionEventListener(ConnectionListener listener);
    
    /**
     * 删除连接监听器
     * 
     * @param listener
     *            连接监听器
     */
    void removeConnectionEventListener(ConnectionListener listener);
    
    /**
     * 发送消息。此功能必须在发送之后，确认有响应的情况下使用。
     * 
     * @param message
     *            消息。支持byte[]或MessageRequest的实例。
     * @return 响应
     */
    MessageResponse send(Object message);
    
    /**
     * 发送消息。此功能必须在发送之前，确认没有响应的情况下使用。
     * 
     * @param message
     *            消息。支持byte[]或MessageRequest的实例。
     */
    void sendNoWait(Object message);
}
