/*
 * Runs as a Spring BeanFactoryPostProcessor, so it acts once bean definitions are loaded and
 * before ordinary beans are created. It fetches the extension manager and the service registry by
 * bean name and passes the manager's definition registry to the service registry, which needs it
 * for every lookup.
 */
package com.huawei.bme.container.register;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.model.config.DefinitionConstants;
import com.huawei.bme.container.model.config.ExtensionManager;
import com.huawei.bme.container.register.impl.ServiceRegistryImpl;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

public class RegisterFactoryPostProcessor implements BeanFactoryPostProcessor,
		DefinitionConstants {
	private static final DebugLog DEBUGGER = LogFactory
			.getDebugLog(RegisterFactoryPostProcessor.class);

	public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
		try{
			ExtensionManager manager = (ExtensionManager) beanFactory.getBean("__extension-manager");
			ServiceRegistryImpl registry =(ServiceRegistryImpl) beanFactory.getBean("__serviceRegistry");
			registry.setBeanRegistry(manager.getRegistry());
		}catch(Exception e){
			if (DEBUGGER.isDebugEnable())
				DEBUGGER.debug("Failed to register extension manager to spring service registry.");
		}
		
	}
}
