/*
 * Parses an extension element into an ExtensionImpl and stores it, keyed by its id, in the map
 * held as an attribute of the extension manager bean definition. That definition is created first
 * if no earlier element registered it. No bean definition is produced for the element itself. The
 * factory post processor later hands this same map to the manager bean.
 */
package com.huawei.bme.container.model.config;

import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.ContainerException;
import com.huawei.bme.container.model.Extension;
import com.huawei.bme.container.model.impl.ExtensionImpl;

import java.util.Map;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.xml.BeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.w3c.dom.Element;

/**
 * ExtensionDefinitionParser
 *
 */
public class ExtensionDefinitionParser implements BeanDefinitionParser,
		DefinitionConstants {

	private static final DebugLog logger = LogFactory
			.getDebugLog(ExtensionDefinitionParser.class);

	public BeanDefinition parse(Element element, ParserContext parserContext) {
		BeanDefinitionRegistry registry = parserContext.getRegistry();
		Map<String, Extension> extensionMap = ExtensionManager
				.getExtensionMap(registry);
		// put the extension into map
		try {
			Extension extension = new ExtensionImpl(registry, element);
			Assert.notNull(extension.getId());
			// A later extension with the same id replaces the earlier one in the shared map.
			extensionMap.put(extension.getId(), extension);
		} catch (Exception e) {
			// Failures in construction, the id check and storage all surface as one
			// ContainerException carrying the element's tag name and the cause.
			ContainerException ex = new ContainerException("405410320",
					element.getTagName(), e);
			logger.debug("Extension parser is failed!");
			throw ex;
		}
		// extension is not bean definition,return null
		return null;
	}

}
