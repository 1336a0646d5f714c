/*
 * Looks up extension points and extensions kept in Spring bean definition metadata. The static
 * methods store a map of extensions as an attribute of a bean definition named
 * __extension-manager, and register that definition on first request. An instance gets a registry
 * and an extension map through its set-once setters. On first use it scans all bean definitions
 * once for an extension-point attribute and caches the result statically. It then answers queries
 * for a service's points, or for the extensions that target a point ID.
 */
package com.huawei.bme.container.model.config;

import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.container.model.Extension;
import com.huawei.bme.container.model.ExtensionPoint;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.RootBeanDefinition;

public class ExtensionManager implements DefinitionConstants {

    /**
     * Lock for lazy initialization of the service extension points
     */
    private final static Object mutex = new Object();

    /**
     * Volatile so that the double-checked initialization below publishes a fully built map.
     * Because it is static, every instance shares it, built from the registry of whichever
     * instance asks first.
     */
    private static volatile Map<String, Map<String, ExtensionPoint>> serviceExtensionPoints = null;

    private BeanDefinitionRegistry registry = null;

    private BeanFactory factory = null;

    /**
     * Extensions
     */
    private Map<String, Extension> extensions = null;

    /**
     * @return
     */
    public Map<String, Extension> getExtensions() {
        return extensions;
    }

    public void setExtensions(Map<String, Extension> extensions) {
        // Set-once: later calls are ignored while a map is held. setRegistry and setFactory follow
        // the same rule.
        if (this.extensions == null) {
            this.extensions = extensions;
        }
    }

    /**
     * Extension points of all registered beans, keyed by bean name.
     * 
     * @return
     */
    public Map<String, Map<String, ExtensionPoint>> getServiceExtensionPoints() {
        if (serviceExtensionPoints == null) {
            synchronized (mutex) {
                // Checked again under the lock so that only one thread scans the registry. The
                // registry must be set before this first call.
                if (serviceExtensionPoints == null) {
                    Map<String, Map<String, ExtensionPoint>> serviceExtensionMap = new HashMap<String, Map<String, ExtensionPoint>>();
                    String[] allBeanNames = registry.getBeanDefinitionNames();
                    for (int i = 0; i < allBeanNames.length; i++) {
                        String beanName = allBeanNames[i];
                        BeanDefinition definition = registry
                                .getBeanDefinition(beanName);
                        Object temp = definition
                                .getAttribute("extension-point");
                        // Only definitions whose extension-point attribute is a Map are kept. The
                        // map's values are later cast to ExtensionPoint without a type check.
                        if (temp != null && temp instanceof Map) {
                            serviceExtensionMap.put(beanName, (Map) temp);
                        }
                    }
                    serviceExtensionPoints = serviceExtensionMap;
                }
            }
        }
        return serviceExtensionPoints;
    }

    /**
     * @param registry
     * @return
     */
    public static Map<String, Extension> getExtensionMap(
            BeanDefinitionRegistry registry) {
        BeanDefinition definition = null;
        // Reuses an existing definition, so every caller gets the same extension map and sees
        // additions made to it.
        if (registry.containsBeanDefinition("__extension-manager")) {
            definition = registry
                    .getBeanDefinition("__extension-manager");
        } else {
            definition = registeExtensionManagerDefinition(registry);
        }

        Object extension = definition.getAttribute("__extension");
        Assert.isInstanceOf(Map.class, extension);
        return (Map) extension;
    }

    public BeanDefinitionRegistry getRegistry() {
        return registry;
    }

    public void setRegistry(BeanDefinitionRegistry registry) {
        if (this.registry == null) {
            this.registry = registry;
        }
    }

    public BeanFactory getFactory() {
        return factory;
    }

    public void setFactory(BeanFactory factory) {
        if (this.factory == null) {
            this.factory = factory;
        }
    }

    /**
     * @param registry
     */
    public static RootBeanDefinition registeExtensionManagerDefinition(
            BeanDefinitionRegistry registry) {
        // Registers a RootBeanDefinition of this class under __extension-manager. It carries an
        // empty extension map and the registry as attributes, plus type and engine markers.
        RootBeanDefinition definition = new RootBeanDefinition();
        Map extensionMap = new HashMap();
        definition.setAttribute("__extension", extensionMap);
        definition.setAttribute("__beanDefinitionRegistry", registry);
        definition.setAttribute("type", "system");
        definition.setAttribute("engine", "pojo");
        definition.setBeanClass(ExtensionManager.class);
        registry.registerBeanDefinition("__extension-manager", definition);
        return definition;
    }

    public List<ExtensionPoint> getServiceExentsionPoints(String serviceID) {
        // Returns an empty list, never null, when the service has no extension points.
        List<ExtensionPoint> extensionPointList = new LinkedList();
        Map allextendpoints = getServiceExtensionPoints();
        Map extendpoints = (Map) allextendpoints.get(serviceID);
        if (extendpoints != null) {
            Iterator it = extendpoints.values().iterator();
            while (it.hasNext()) {
                ExtensionPoint extpoint = (ExtensionPoint) it.next();
                extpoint.getConnectedExtensions();
                extensionPointList.add(extpoint);
            }
        }
        return extensionPointList;
    }

    public List<Extension> getExentsion(String pointID) {

        List<Extension> extensionList = new LinkedList();
        // A null or empty point ID yields an empty list at once. Otherwise extensions match only
        // on exact, case-sensitive equality of their extended point ID.
        if (StringUtils.isEmpty(pointID)) {
            return extensionList;
        }
        // The extensions map stays null until setExtensions is called, and in that case the result
        // is empty.
        Map allextensions = getExtensions();
        if (allextensions != null) {
            Iterator iter = allextensions.values().iterator();
            while (iter.hasNext()) {
                Extension extension = (Extension) iter.next();
                if (pointID.equals(extension.getExtendedPointId())) {
                    extension.isValid();
                    extensionList.add(extension);
                }
            }
        }
        return extensionList;
    }
}
