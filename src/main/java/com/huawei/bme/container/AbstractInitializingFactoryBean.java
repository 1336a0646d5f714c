/*
 * Builds one singleton object while the bean is being initialized and exposes it through the
 * FactoryBean contract. afterPropertiesSet runs the optional pre hook, the abstract createInstance
 * step and the optional post hook in that order. It stores the created object for getObject and
 * getObjectType.
 */
package com.huawei.bme.container;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * 初始化时创建实例的FactoryBean：preInitialize, createInstance, postInitialize 依次执行
 */
public abstract class AbstractInitializingFactoryBean implements FactoryBean<Object>, InitializingBean
{
    private Object instance;

    @Override
    public void afterPropertiesSet() throws Exception
    {
        preInitialize();
        instance = createInstance();
        postInitialize();
    }

    protected abstract Object createInstance() throws ContainerException;

    protected void preInitialize() throws ContainerException
    {
    }

    protected void postInitialize() throws ContainerException
    {
    }

    @Override
    public Object getObject()
    {
        return instance;
    }

    @Override
    public Class<?> getObjectType()
    {
        // Reports null until createInstance has stored a non-null object, including when it is
        // asked before afterPropertiesSet.
        return instance == null ? null : instance.getClass();
    }

    @Override
    public boolean isSingleton()
    {
        return true;
    }
}
