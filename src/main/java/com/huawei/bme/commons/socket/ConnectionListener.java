package com.huawei.bme.commons.socket;

import java.util.EventObject;

/**
 * 连接监听器。
 */
public interface ConnectionListener
{
    
    /**
     * 连接建立时调用
     * @param event  连接事件
     */
    void onConnect(EventObject event);
    
    /**
     * 连接关闭时调用
     * @param event 连接事件
     */
    void onClosed(EventObject event);
    
    /**
     * 连接断开时调用
     * @param event  连接事件
     */
    void onDisconnect(EventObject event);
    
    /**
     * 重连时调用
     * @param event  连接事件
     */
    void onReconnect(EventObject event);
    
    /**
     * 发送故障告警
     * @param event  告警事件
     */
    void onSendFaultAlarm(EventObject event);
    
    /**
     * 发送恢复告警
     * @param event  告警事件
     */
    void onSendResumeAlarm(EventObject event);
    
    /**
     * 发送事件告警
     * @param event  告警事件
     */
    void onSendEventAlarm(EventObject event);
}
