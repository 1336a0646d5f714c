package com.huawei.bme.system.nodemgr;

import java.util.EventListener;

/**
 * Callback for node liveness changes; the event carries the list of disabled nodes.
 */
public interface NodeListener extends EventListener
{
    /**
     * 节点侦听事件处理方法，当有节点status变化（存活状态）时，会调用该方法，回调
     * @see NodeListenerEvent
     * @param event  节点侦听事件
     */
    void sendEvent(NodeListenerEvent event);
}
