/*
 * Registers annotated classes as bean definitions once Spring has loaded the factory's standard
 * definitions. It works only on a DefaultListableBeanFactory, which serves both as the bean
 * factory and as the definition registry for AnnotationBeanDefinitionReader. If setClassResolver
 * was not called before processing, a MarkClassResolver is created on first use and kept in the
 * field for later calls.
 */
package com.huawei.bme.container.annotation.util;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.Set;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.util.ClassUtils;

/**
 * AnnotationBeanPostProcessor.
 * 
 * 
 */
public class AnnotationBeanPostProcessor implements BeanFactoryPostProcessor {
    /**
     * logger.
     */
    private static final DebugLog logger = LogFactory.getDebugLog(AnnotationBeanPostProcessor.class);

    /**
     * classResolver.
     */
    private ClassResolver classResolver;

    /*
     * (non-Javadoc)
     * 
     * @see org.springframework.beans.factory.config.BeanFactoryPostProcessor#postProcessBeanFactory
     * (org.springframework.beans.factory.config.ConfigurableListableBeanFactory)
     */
    public void postProcessBeanFactory(final ConfigurableListableBeanFactory beanFactory) throws BeansException {
        // For any other factory type, only a debug message is written and no definitions are
        // added.
        if (ClassUtils.isAssignableValue(DefaultListableBeanFactory.class, beanFactory)) {
            DefaultListableBeanFactory listFactory = (DefaultListableBeanFactory) beanFactory;
            if (classResolver == null) {
                // Set default
                classResolver = new MarkClassResolver();
            }

            // Classes are resolved again on every call, and none are cached between calls.
            Set<Class<?>> classes = classResolver.getClasses();

            AnnotationBeanDefinitionReader.loadBeansWithAnnotation(listFactory, listFactory, classes);
        } else {
            String msg = "postProcessBeanFactoryWarn ,Bean Factory not supported,must be DefaultListableBeanFactory!";
            logger.debug(msg);
        }
    }

    /**
     * setClassResolver.
     * 
     * @param classResolver
     *            ClassResolver
     */
    public void setClassResolver(ClassResolver classResolver) {
        // Must be called before postProcessBeanFactory to take effect. Passing null makes the next
        // call fall back to MarkClassResolver.
        this.classResolver = classResolver;
    }

}
