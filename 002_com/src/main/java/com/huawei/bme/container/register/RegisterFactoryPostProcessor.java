/*
 * Runs once bean definitions are loaded. It fetches the extension manager and the service registry
 * beans by their fixed names, then gives the manager's registry to the service registry. All later
 * ServiceRegistryImpl queries read that registry.
 */
package com.huawei.bme.container.register;

import com.huawei.bme.container.model.config.DefinitionConstants;
import com.huawei.bme.container.model.config.ExtensionManager;
import com.huawei.bme.container.register.impl.ServiceRegistryImpl;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

/**
 * 后处理类 <li>1.后处理registry,设置定义的注册信息
 * 
 */
public class RegisterFactoryPostProcessor implements BeanFactoryPostProcessor,
		DefinitionConstants {
	
	/**
	 * 
	 * @param beanFactory
	 * @throws BeansException
	 * @see org.springframework.beans.factory.config.BeanFactoryPostProcessor#postProcessBeanFactory(org.springframework.beans.factory.config.ConfigurableListableBeanFactory)
	 */
	public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException
	{
		// If either bean is missing, getBean throws. If a bean is of another type, the cast
		// throws. Either way, post-processing of the factory fails.
		ExtensionManager manager = (ExtensionManager)beanFactory.getBean("__extension-manager");
		ServiceRegistryImpl registry = (ServiceRegistryImpl)beanFactory.getBean("__serviceRegistry");
		// This must happen before any registry query runs, because ServiceRegistryImpl
		// dereferences the registry in every lookup.
		registry.setBeanRegistry(manager.getRegistry());
	}
	
}
