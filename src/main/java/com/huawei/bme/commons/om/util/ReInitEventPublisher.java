/*
 * Spring bean that keeps the application context it is given and publishes a new ReInitEvent, with
 * itself as source, on each call. OMConfig's file listener fetches it as reInitPublisher after a
 * reload.
 */
package com.huawei.bme.commons.om.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class ReInitEventPublisher implements ApplicationContextAware {
    private ApplicationContext applicationContext;

    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    public void publishReInitEvent() {
        ReInitEvent event = new ReInitEvent(this);
        applicationContext.publishEvent(event);
    }
}
