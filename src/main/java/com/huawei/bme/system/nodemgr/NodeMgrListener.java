package com.huawei.bme.system.nodemgr;

/**
 * Collects registered NodeListeners and dispatches NodeListenerEvents to them.
 */
public interface NodeMgrListener
{
    /**
     * 回调服务注册接口，统一收集服务注册的侦听回调
     * @param listener  注册侦听器
     */
    void addListener(NodeListener listener);
    
    /**
     * 侦听发送回调事件，主线程load的时候不需要主动侦听
     * @param event  发送回调事件
     */
    void callbackListener(NodeListenerEvent event);
}
