/*
 * Maps the service, extension and monitoredService elements of this XML namespace to their
 * parsers, which Spring calls when it reads such elements.
 */
package com.huawei.bme.container.model.config;

import org.springframework.beans.factory.xml.NamespaceHandlerSupport;

/**
 * 服务的命名空间处理器。
 */
public class ServicesNamespaceHandler extends NamespaceHandlerSupport {

    public void init() {
        registerBeanDefinitionParser("service", new ServiceDefinitionParser());
        registerBeanDefinitionParser("extension", new ExtensionDefinitionParser());
        registerBeanDefinitionParser("monitoredService", new MonitoredServiceDefinitionParser());
    }

}
