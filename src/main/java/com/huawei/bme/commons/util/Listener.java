package com.huawei.bme.commons.util;

import java.util.EventListener;

/**
 * 
 * <code>Listener</code>
 * 
 */
public interface Listener extends EventListener {
    /**
     * Send event to listener.
     * 
     * @param aListenerEvent
     *            listener event.
     */
    void sendEvent(ListenerEvent aListenerEvent);
}
