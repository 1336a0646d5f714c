/*
 * JMX management interface exposing the Spring context state as an integer attribute.
 */
package com.huawei.bme.container.provider;

public interface SpringContextStateMBean {

    int getSpringContextState();

}
