/*
 * Publishes the current Spring context state, read from ContextStateHolder on each call, as a JMX
 * MBean under a fixed ObjectName. init registers it and destroy removes it, so the two belong
 * together in the bean's lifecycle.
 */
package com.huawei.bme.container.provider.impl;

import com.huawei.bme.container.control.ContextStateHolder;
import com.huawei.bme.container.provider.SpringContextStateMBean;
import com.huawei.bme.container.register.MBeanManagement;
import com.huawei.bme.container.register.impl.MBeanManagementImpl;

public class SpringContextState implements SpringContextStateMBean {

    private MBeanManagement mbeanManagement = new MBeanManagementImpl();

    private static final String BME_DOMAIN = "com.huawei.bme:Name=SpringContextState";

    public void init() {
        mbeanManagement.registerMBean(this, SpringContextStateMBean.class, BME_DOMAIN);
    }
    public void destroy(){

        mbeanManagement.unregisterMBean(BME_DOMAIN);
    }

    @Override
    public int getSpringContextState() {
        return ContextStateHolder.getContextState() ;
    }
}
