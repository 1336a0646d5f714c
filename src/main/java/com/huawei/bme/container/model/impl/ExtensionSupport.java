/*
 * Gives extension-aware beans the extension data kept by the "__extension-manager" bean: the
 * extension-point map stored as an attribute on this bean's own definition, and the manager's
 * global extensions.
 */
package com.huawei.bme.container.model.impl;

import com.huawei.bme.container.model.config.DefinitionConstants;
import com.huawei.bme.container.model.config.ExtensionManager;

import java.util.Map;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;

/**
 * The support implements of extension of service.
 */
public abstract class ExtensionSupport extends ExtensionAwareAdapter implements
    DefinitionConstants {

  protected Map getExtensionPointMap() {
    // Without a factory or bean name there is no definition to look up, so null is returned.
    if (getFactory() != null && getBeanName() != null) {
      ExtensionManager extensionManager = (ExtensionManager) getFactory().getBean(
          "__extension-manager");
      BeanDefinitionRegistry registry = extensionManager.getRegistry();
      // The definition is looked up in the manager's registry under this bean's name.
      BeanDefinition definition = registry.getBeanDefinition(getBeanName());
      Object temp = definition.getAttribute("extension-point");
      // A missing attribute or one that is not a Map gives null.
      if (temp != null && temp instanceof Map) {
        return (Map) temp;
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  protected Map getGlobalExtension() {
    ExtensionManager extensionManager = (ExtensionManager) getFactory().getBean(
        "__extension-manager");
    return extensionManager.getExtensions();
  }
}
