/*
 * Static helpers that either build a new ServiceRegistryImpl, which has no bean registry yet, or
 * fetch the shared registry bean named "__serviceRegistry" from a bean factory.
 */
package com.huawei.bme.container.register;

import com.huawei.bme.container.register.impl.ServiceRegistryImpl;

import org.springframework.beans.factory.BeanFactory;

public class RegisterManager
{
    
    /**
     *创建服务发现器
     *@return  创建服务发现器
     */
    public static ServiceRegistry createDefaultServiceRegistry()
    {
        // Queries on this instance fail until setBeanRegistry is called on it.
        return new ServiceRegistryImpl();
    }
    
    /**
     *获取服务发现器
     *@param factory  spring beanfactory
     *@return  返回服务发现器
     */
    public static ServiceRegistry getContextServiceRegistry(BeanFactory factory)
    {
        return (ServiceRegistry)factory.getBean("__serviceRegistry");
    }
}
