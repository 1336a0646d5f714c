/*
 * After bean definitions are loaded, hands the extension manager bean three things: the extension
 * map and the registry that parsing left as attributes on its definition, and the bean factory
 * itself. The manager definition must already be registered by then, because the bean is fetched
 * by name before anything else.
 */
package com.huawei.bme.container.model.config;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;

/**
 * ExtensionFactoryPostProcessor is used to post Process all extensions and
 * extensionpoints
 * 
 */

public class ExtensionFactoryPostProcessor implements
		BeanFactoryPostProcessor, DefinitionConstants {

	/**
	 * get the bean extensionManager and inject the extensionMap, the registry and the factory
	 */
	public void postProcessBeanFactory(
			ConfigurableListableBeanFactory beanFactory) throws BeansException {
		ExtensionManager extensionManager = (ExtensionManager) beanFactory
				.getBean(DefinitionConstants.EXTENSION_MANAGER);
		BeanDefinition definition = beanFactory
				.getBeanDefinition(DefinitionConstants.EXTENSION_MANAGER);
		Object object = definition.getAttribute(DefinitionConstants.EXTENSION);
		Object registry = definition
				.getAttribute(DefinitionConstants.REGISTRY);
		// Once the registry attribute is removed, a later run finds none and skips setRegistry.
		// The manager's setters also ignore a value once one is set, so the first injection wins.
		definition.removeAttribute(DefinitionConstants.REGISTRY);

		if (object != null)
			extensionManager.setExtensions((Map) object);
		if (registry != null)
			extensionManager.setRegistry((BeanDefinitionRegistry) registry);
		extensionManager.setFactory(beanFactory);

	}


}
