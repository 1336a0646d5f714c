/*
 * Event that carries one source object, which Listener.sendEvent receives and getObject returns.
 */
package com.huawei.bme.commons.util;

import java.util.EventObject;

/**
 * 
 * <code>ListenerEvent</code>
 * 
 */
public class ListenerEvent extends EventObject {
    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = -3843927559598215505L;

    /**
     * 
     * @param source
     *            object
     */
    public ListenerEvent(Object source) {
        // EventObject throws IllegalArgumentException on a null source.
        super(source);
    }

    /**
     * Get object.
     * 
     * @return object.
     */
    public Object getObject() {
        // EventObject holds the source in a transient field, so after deserialization this returns
        // null.
        return getSource();
    }
}
