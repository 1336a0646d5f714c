/*
 * Keeps the bean factory and bean name passed to setBeanFactory and setBeanName and returns them
 * to callers. Each setter overwrites any earlier value, and both getters return null until their
 * setter runs.
 */
package com.huawei.bme.container.model.impl;

import com.huawei.bme.container.model.ExtensionAware;

import org.springframework.beans.factory.BeanFactory;

/**
 * 保存注入的bean工厂和bean名称的ExtensionAware实现
 */
public abstract class ExtensionAwareAdapter implements ExtensionAware
{
    private BeanFactory factory;

    private String beanName;

    public void setBeanFactory(BeanFactory beanFactory)
    {
        this.factory = beanFactory;
    }

    public void setBeanName(String name)
    {
        this.beanName = name;
    }

    public BeanFactory getFactory()
    {
        return factory;
    }

    public String getBeanName()
    {
        return beanName;
    }
}
