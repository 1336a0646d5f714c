package com.huawei.bme.commons.om.util;

import org.springframework.context.ApplicationEvent;

/**
 * Published after the OM configuration file is reloaded. Its source is the publisher.
 */
public class ReInitEvent extends ApplicationEvent {
    private static final long serialVersionUID = 5997871341982330070L;

    /**
     * Constructs a prototypical Event.
     *
     * @param source The object on which the Event initially occurred.
     * @throws IllegalArgumentException if source is null.
     */
    public ReInitEvent(Object source) {
        super(source);
    }
}
