/*
 * Registers the parsers Spring uses for the "service" and "extension" elements of this XML
 * namespace.
 */
package com.huawei.bme.container.model.config;

import org.springframework.beans.factory.xml.NamespaceHandlerSupport;

/**
 * The Spring BME Services namespace support.
 */
public class ServicesNamespaceHandler extends NamespaceHandlerSupport {
    @Override
    public void init() {
        // Each element name maps to its own parser.
        registerBeanDefinitionParser("service", new ServiceDefinitionParser());
        registerBeanDefinitionParser("extension",
                new ExtensionDefinitionParser());
    }
}
