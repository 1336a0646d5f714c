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

/**
 * ExtensionManager is used to manage extension and extensionPoint
 */

public class ExtensionManager implements DefinitionConstants {

	/**
	 * Each field is set once by ExtensionFactoryPostProcessor; later non-null values are ignored.
	 */
	private BeanDefinitionRegistry registry = null;

	private BeanFactory factory = null;

	private Map<String, Extension> extensions = null;

	/**
	 * Static, so it is shared by all instances. It is built once from the first registry queried
	 * and never rebuilt for later definitions.
	 */
	private static volatile Map<String, Map<String, ExtensionPoint>> serviceExtensionPoints = null;

	private static final Object mutex = new Object();

	/**
	 * 
	 * @return The map includes key---extension id and value---extension
	 *         definition 
	 */
	public Map getExtensions() {
		return extensions;
	}

	/**
	 *  set the extensions is used to inject the Map of extensions.
	 * @param extensions
	 *            map includes key---extension id and value--extension
	 *            defintion
	 */
	public void setExtensions(Map<String, Extension> extensions) {
		// Only replaces a null map, so the first injected map stays.
		if (this.extensions == null)
			this.extensions = extensions;
	}

	/**
	 * get the serviceExtensionMap，which includes all the extension points
	 * defined in the whole bean definitions
	 * 
	 * @return all the extensionPoints defined within all beanDefinitions
	 */
	public Map<String, Map<String, ExtensionPoint>> getServiceExtensionPoints() {
		/**
		 * double-checked lock
		 */
		if (serviceExtensionPoints == null) {
			synchronized (mutex) {
				if (serviceExtensionPoints == null) {
					Map<String, Map<String, ExtensionPoint>> serviceExtensionMap = new HashMap<String, Map<String, ExtensionPoint>>();
					// The registry must be injected before the first call, or this throws
					// NullPointerException.
					String[] allBeanNames = registry.getBeanDefinitionNames();
					for (int i = 0; i < allBeanNames.length; i++) {
						String beanName = allBeanNames[i];
						BeanDefinition definition = registry
								.getBeanDefinition(beanName);
						//is properties within a bean definition
						Object temp = definition
								.getAttribute(DefinitionConstants.SERVICE_EXTENSION_POINT);
						/**
						 * if a bean definition does not have any extensionPoint
						 * properties point, no need to put into
						 * serviceExtensionMap
						 */
						if (null != temp && temp instanceof Map) {
							// Only beans whose extension-point attribute is a Map are listed.
							// Other beans are absent, so a lookup of them gives null.
							serviceExtensionMap.put(beanName, (Map) temp);
						}
					}
					// Assigned only after the map is complete, so callers never see it
					// half-filled.
					serviceExtensionPoints = serviceExtensionMap;
				}
			}
		}
		return serviceExtensionPoints;
	}

	public static Map<String, Extension> getExtensionMap(
			BeanDefinitionRegistry registry) {
		/**
		 * If same extension file contain service, and extension parser execute
		 * firstly, then the extensionManager isn't in the registry because of
		 * the BeanDefinition is null by getBeanDefinition, at this moment, we
		 * must define extensionmanger and extensions in registry.
		 */
		BeanDefinition definition = null;
		// A service or extension element may be parsed first. Whichever comes first registers the
		// manager definition, and later ones reuse it.
		if (registry.containsBeanDefinition(EXTENSION_MANAGER))
			definition = registry.getBeanDefinition(EXTENSION_MANAGER);
		else
			definition = registeExtensionManagerDefinition(registry);

		Object extension = definition.getAttribute(EXTENSION);
		// The EXTENSION attribute must hold the Map that every extension parser adds to.
		Assert.isInstanceOf(Map.class, extension);
		return (Map) extension;
	}

	/**
	 * getRegistry is used to return the beanDefinitionRegistry.
	 * 
	 * @return The beanDefintionRegistry that is related to the
	 *         ExtensionManager.
	 */
	public BeanDefinitionRegistry getRegistry() {
		return registry;
	}

	/**
	 * set the beandefinitionregistry.
	 * 
	 * @param registry
	 *            BeanDefinitionRegistry
	 */
	public void setRegistry(BeanDefinitionRegistry registry) {
		if (this.registry == null)
			this.registry = registry;
	}

	/**
	 * get the factory
	 * 
	 * @return the factory . this factory is used during the beanDefinitionLoad
	 *         phase.
	 */
	public BeanFactory getFactory() {
		return factory;
	}

	/**
	 * set factory during the beanDefinitionLoad phase.
	 * 
	 * @param factory
	 *            The Bean factory.
	 */
	public void setFactory(BeanFactory factory) {
		if (this.factory == null)
			this.factory = factory;
	}

	/**
	 * register BeanDefinition of ExtensionManager
	 * 
	 * @param registry
	 *            The bean definition registry in which the
	 *            registeExtensionManagerDefinition should be registe.
	 * @return the extensionManager.
	 */
	public static RootBeanDefinition registeExtensionManagerDefinition(
			BeanDefinitionRegistry registry) {
		RootBeanDefinition definition = new RootBeanDefinition();
		// The extension property be used to space temporary
		Map extensionMap = new HashMap();
		// Empty map that ExtensionDefinitionParser fills. It is handed to the manager bean after
		// parsing.
		definition.setAttribute(DefinitionConstants.EXTENSION, extensionMap);
		definition.setAttribute(DefinitionConstants.REGISTRY, registry);
		// Registered as a system service with the pojo engine.
		definition.setAttribute(DefinitionConstants.SERVICE_TYPE,
				DefinitionConstants.SERVICE_TYPE_SYSTEM);
		definition.setAttribute(DefinitionConstants.SERVICE_ENGINE,
				DefinitionConstants.SERVICE_ENGINE_DEFAULT);
		definition.setBeanClass(ExtensionManager.class);
		registry.registerBeanDefinition(DefinitionConstants.EXTENSION_MANAGER,
				definition);
		return definition;
	}

	/**
	 * 
	 * aims to get list of ExtensionPoint from service key is service id. value
	 * is list of ExtensionPoint
	 * */
	public List<ExtensionPoint> getServiceExentsionPoints(String serviceID) {
		List<ExtensionPoint> extensionPointList = new LinkedList<ExtensionPoint>();
		Map allextendpoints = getServiceExtensionPoints();
		// An unknown serviceID, or one without extension points, gives an empty list.
		Map extendpoints = (Map)allextendpoints.get(serviceID);
		if(null != extendpoints){
			Iterator it = extendpoints.values().iterator();
			while(it.hasNext()){
				ExtensionPoint extpoint = (ExtensionPoint)it.next();
				extpoint.getConnectedExtensions();
				extensionPointList.add(extpoint);
			}
		}
		return extensionPointList;
	}
	
	/**
	 * aims to get connected list of Extension from the pointed extension point.
	 * */
	public List<Extension> getExentsion(String pointID) {
		List<Extension> extensionList = new LinkedList<Extension>();  
		// A null or empty pointID gives an empty list without scanning.
		if(StringUtils.isEmpty(pointID)){
			return extensionList;
		}
		Map allextensions = getExtensions();
		// Before extensions are injected, the result is empty.
		if(allextensions!=null){
		   Iterator iter =allextensions.values().iterator();
		   while(iter.hasNext()){
			   Extension extension = (Extension)iter.next(); 
				// Written this way round, an extension with a null extended point id simply does
				// not match. Result order follows HashMap iteration and is not defined.
				if(pointID.equals(extension.getExtendedPointId())){
				   extension.isValid();
				   extensionList.add(extension); 
				}
		   }
		}
		return extensionList;
 	}
	
}
