/*
 * Turns a service element into a bean definition, sending it either to a script bean parser chosen
 * by the engine attribute or to the standard bean element parse. It then copies the interfaces and
 * source attributes and fills in engine and type with defaults when they are missing. It also
 * makes sure the extension manager definition exists in the registry, and it attaches a map of the
 * element's extension-point children keyed by point id. The manager later scans that attribute
 * across all bean definitions to build its index of extension points per service.
 */
package com.huawei.bme.container.model.config;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.ContainerException;
import com.huawei.bme.container.model.ExtensionPoint;
import com.huawei.bme.container.model.impl.ExtensionPointImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanDefinitionHolder;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.xml.AbstractBeanDefinitionParser;
import org.springframework.beans.factory.xml.BeanDefinitionParserDelegate;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.scripting.bsh.BshScriptFactory;
import org.springframework.scripting.groovy.GroovyScriptFactory;
import org.springframework.scripting.jruby.JRubyScriptFactory;
import org.springframework.util.ClassUtils;
import org.springframework.util.xml.DomUtils;
import org.w3c.dom.Element;

/**
 * Parser for service definition elements.
 * 
 */
public class ServiceDefinitionParser extends AbstractBeanDefinitionParser
		implements DefinitionConstants {
	private static final DebugLog logger = LogFactory
			.getDebugLog(ServiceDefinitionParser.class);

	@Override
	protected AbstractBeanDefinition  parseInternal(Element element,
			ParserContext parserContext) throws ContainerException {
		BeanDefinition beanDefinition = null;
		String engineName = element.getAttribute(SERVICE_ENGINE);
		// Service Definition supports java and three kinds of script language 
		//(groovy ,bsh,jruby)
		ScriptBeanDefinitionParser parser = null;
		// Any engine value other than the default name takes the script path. If the value names
		// no engine whose runtime class is on the classpath, parser stays null and the element is
		// parsed as a plain bean below.
		if (!SERVICE_ENGINE_DEFAULT.equals(engineName)) {
			//if is script langage create the ScriptBeanDefinitionParser
			// clone the current element from DOM
			Element elem = (Element) element.cloneNode(true);
			// The clone carries the script-only attributes, so they stay off the original element,
			// which is read again afterwards for the extended attributes and extension points.
			String scriptName = elem.getAttribute(SERVICE_SOURCE);
			elem.setAttribute(SCRIPT_SOURCE, scriptName);
			
			String interfacesName = elem
					.getAttribute(DefinitionConstants.SERVICE_INTERFACES);
                      if (ClassUtils.isPresent("groovy.lang.GroovyObject")
                          && SERVICE_ENGINE_GROOVY.equals(engineName)){
			/**
			 * scripting namespace handler could not support the property
			 * interfaces
			 */
                            // Spring GroovyScriptFactory returns Groovy objects
			if (!StringUtils.isEmpty(interfacesName)) {
				String msg = "Service Definition Parser error,because service definition include interfaces attribute!";
				logger.debug(msg);
				throw new ContainerException("405410302", elem.getTagName());
			}
			parser = new ScriptBeanDefinitionParser(GroovyScriptFactory.class);
			
			
		} else if (ClassUtils.isPresent("bsh.Interpreter")
				&& SERVICE_ENGINE_BEANSHELL.equals(engineName)) {
			//Spring BshScriptFactory returns BeanShell objects
			if (StringUtils.isEmpty(interfacesName)) {
				String msg = "Service Definition Parser error,because service Definition exclude interfaces attribute!";
				logger.debug(msg);
				throw new ContainerException("405410303", elem.getTagName());
			}
			// BeanShell and JRuby are the reverse of Groovy: an interfaces attribute is required
			// and is passed on as script-interfaces, so a missing one aborts the parse.
			elem.setAttribute(SCRIPT_INTERFACES, interfacesName);
			
			parser = new ScriptBeanDefinitionParser(BshScriptFactory.class);
		} else if (ClassUtils.isPresent("org.jruby.IRuby")
                               && SERVICE_ENGINE_JRUBY.equals(engineName)) {
			if (StringUtils.isEmpty(interfacesName)) {
				String msg = "Service Definition Parser error,because service Definition exclude interfaces attribute!";
				logger.debug(msg);
				throw new ContainerException("405410323", element.getTagName());
			}
			elem.setAttribute(SCRIPT_INTERFACES, interfacesName);
			parser = new ScriptBeanDefinitionParser(JRubyScriptFactory.class);
		}
		// do script engine parse
		if (parser != null)
			beanDefinition = parser.parse(elem, parserContext);
	}

	// do java parse
	if(parser == null){
			BeanDefinitionParserDelegate parserDelegate = parserContext
					.getDelegate();
			BeanDefinitionHolder beanDefinitionHolder = parserDelegate
					.parseBeanDefinitionElement(element);
			beanDefinition = beanDefinitionHolder.getBeanDefinition();
	}

	// add extended info

		this.setServiceExtendedAttribute(beanDefinition, element,
				DefinitionConstants.SERVICE_INTERFACES);
		this.setServiceExtendedAttribute(beanDefinition, element,
				DefinitionConstants.SERVICE_SOURCE);

		// Engine and type are set in either branch, falling back to the default engine and the
		// general service type, so later readers of these attributes do not find them absent.
		if (element.hasAttribute(SERVICE_ENGINE)) {
			beanDefinition.setAttribute(SERVICE_ENGINE, element
					.getAttribute(DefinitionConstants.SERVICE_ENGINE));
		} else {
			beanDefinition.setAttribute(DefinitionConstants.SERVICE_ENGINE,
					DefinitionConstants.SERVICE_ENGINE_DEFAULT);
		}
		if (element.hasAttribute(SERVICE_TYPE)) {
			beanDefinition.setAttribute(DefinitionConstants.SERVICE_TYPE,
					element.getAttribute(DefinitionConstants.SERVICE_TYPE));
		} else {
			beanDefinition.setAttribute(DefinitionConstants.SERVICE_TYPE,
					DefinitionConstants.SERVICE_TYPE_DEFAULT);
		}
		// parse the Extension Manager
		BeanDefinitionRegistry registry = parserContext.getRegistry();
		// The manager definition is registered here if no earlier service or extension element
		// created it, so the extension point maps attached below can later be gathered by the
		// manager bean.
		if (!registry.containsBeanDefinition(EXTENSION_MANAGER))
			ExtensionManager.registeExtensionManagerDefinition(registry);

		List extendElements = DomUtils.getChildElementsByTagName(element,
				SERVICE_EXTENSION_POINT);
		// Only elements with at least one extension-point child get this attribute, and the
		// manager skips definitions without it.
		if (!extendElements.isEmpty())
			beanDefinition.setAttribute(SERVICE_EXTENSION_POINT,
					createExtendpointMap(registry, extendElements));
		// A definition that is not an AbstractBeanDefinition comes back as null.
		return beanDefinition instanceof AbstractBeanDefinition ? 
			 (AbstractBeanDefinition)beanDefinition : null;

	}

	/**
	 * Builds the point map in document order; a later point with the same id replaces an earlier
	 * one. Any failure while constructing a point is rethrown as a ContainerException carrying the
	 * tag name and the original cause.
	 */
	private Object createExtendpointMap(BeanDefinitionRegistry registry,
			List extendElements) {
		Map<String, ExtensionPoint> extensionpoints = new HashMap<String, ExtensionPoint>();
		// parse the extension-point
		Iterator it = extendElements.iterator();
		while (it.hasNext()) {
			Element elem = (Element) it.next();

			try {
				ExtensionPoint extensionPoint = new ExtensionPointImpl(
						registry, elem);
				extensionpoints.put(extensionPoint.getId(), extensionPoint);
			} catch (Exception e) {
				ContainerException ex = new ContainerException("405410304",
						elem.getTagName(),e);
				logger.debug("Create extensionpoint map failed!");
				throw ex;
			}
		}

		return extensionpoints;
	}

	/**
	 * Copies the attribute only when the element declares it, so an absent attribute leaves no
	 * entry instead of an empty value.
	 */
	private void setServiceExtendedAttribute(BeanDefinition definition,
			Element element, String attrName) {
		if (element.hasAttribute(attrName)) {
			definition.setAttribute(attrName, element.getAttribute(attrName));
		}
	}

}
