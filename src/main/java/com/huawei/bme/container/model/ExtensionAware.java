package com.huawei.bme.container.model;

import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.BeanNameAware;

/**
 *<p>*interface used to declare a service is a extension</p>*
 *
 */
public interface ExtensionAware extends BeanFactoryAware, BeanNameAware{
	
}
