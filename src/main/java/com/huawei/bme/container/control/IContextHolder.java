/*
 * Callers reach a Spring ApplicationContext through this interface: store it, clear it, pass in a
 * map of OSGi services, and look up beans by name or type.
 */
package com.huawei.bme.container.control;

import java.util.Map;

import org.springframework.context.ApplicationContext;

/**
 * 容器上下文持有者接口
 */
public interface IContextHolder
{
    ApplicationContext getContext();

    void setContext(ApplicationContext context);

    void clearCtx(ApplicationContext context);

    void setOsgiServices(Map<String, Object> osgiServices);

    Object getBean(String beanName);

    boolean containsBean(String beanName);

    <T> Map<String, T> getBeansOfType(Class<T> type);
}
