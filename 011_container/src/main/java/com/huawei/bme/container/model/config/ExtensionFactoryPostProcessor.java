package com.huawei.bme.container.model.config;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

/**
 * The body of postProcessBeanFactory is empty, so Spring calls it before bean creation and no bean
 * definition changes.
 */
public class ExtensionFactoryPostProcessor implements BeanFactoryPostProcessor, DefinitionConstants {

    /**
     * @param beanFactory
     *            this factory contains all defined bean definitions.
     * @see BeanFactoryPostProcessor#postProcessBeanFactory(ConfigurableListableBeanFactory)
     * @throws BeansException
     */
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
    }

}
