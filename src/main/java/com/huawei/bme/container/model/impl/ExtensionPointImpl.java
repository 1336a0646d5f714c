/*
 * Reads an extension-point element into a point with final fields: a multiplicity, an optional
 * parent point ID and a tree of parameter definitions. Each value is checked against a fixed
 * allowed list, and a failed check throws ContainerException. Connected extensions are not stored.
 * Each lookup reads the extension map that ExtensionManager keeps in the registry and filters it
 * by this point's ID, so results follow later changes to that map. isValid compares the connected
 * count with the multiplicity.
 */
package com.huawei.bme.container.model.impl;

import com.huawei.bme.commons.util.XmlUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.ContainerException;
import com.huawei.bme.container.model.ExtendPointConstants;
import com.huawei.bme.container.model.Extension;
import com.huawei.bme.container.model.ExtensionPoint;
import com.huawei.bme.container.model.config.DefinitionConstants;
import com.huawei.bme.container.model.config.ExtensionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.w3c.dom.Element;

/**
 * 扩展点定义（service元素下的extension-point子元素）。连接的扩展为同一registry中point-id等于本扩展点id的扩展。
 */
public class ExtensionPointImpl extends IdentityImpl implements ExtensionPoint, ExtendPointConstants,
    DefinitionConstants
{
    private static final DebugLog logger = LogFactory.getDebugLog(ExtensionPointImpl.class);

    /**
     * Allowed point multiplicities. A value must equal one of these exactly, or construction
     * fails.
     */
    private static final List<String> EXTENSION_MULTS = Arrays.asList(EXTENSION_MULT_NONE, EXTENSION_MULT_ONE,
        EXTENSION_MULT_ANY);

    /**
     * Allowed parameter multiplicities, checked apart from the point multiplicities.
     */
    private static final List<String> PARAM_MULTS = Arrays.asList(MULT_ONE, MULT_ANY, MULT_NONE_OR_ONE,
        MULT_ONE_OR_MORE);

    private static final List<String> TYPES = Arrays.asList(TYPE_STRING, TYPE_BOOLEAN, TYPE_NUMBER, TYPE_DATE,
        TYPE_TIME, TYPE_DATETIME, TYPE_NULL, TYPE_ANY);

    /**
     * Kept only to find the shared extension map on each connection lookup.
     */
    private final BeanDefinitionRegistry registry;

    private final String multiplicity;

    private final String parentPointId;

    private final Map<String, ParameterDefinition> paramDefinitions;

    /**
     * Checks run in this order: identity through super, multiplicity, parent ID, then parameter
     * definitions. The first failure throws and stops construction.
     */
    public ExtensionPointImpl(BeanDefinitionRegistry registry, Element element) throws ContainerException
    {
        super(element);
        this.registry = registry;
        // A missing attribute defaults to EXTENSION_MULT_ANY. A present attribute is used as
        // written and must match a listed value exactly.
        this.multiplicity = element.hasAttribute(EXTENSIONPOINT_MULTIPLICITY_ATTR) ? element
            .getAttribute(EXTENSIONPOINT_MULTIPLICITY_ATTR) : EXTENSION_MULT_ANY;
        if (!EXTENSION_MULTS.contains(multiplicity))
        {
            logger.debug("Extension point multiplicity is invalid!");
            throw new ContainerException("405410316", multiplicity);
        }
        // Only a missing attribute gives a null parent. A present but blank value, such as a
        // single space, throws.
        if (element.hasAttribute(EXTENSIONPOINT_PARENT_POINT_ID))
        {
            this.parentPointId = element.getAttribute(EXTENSIONPOINT_PARENT_POINT_ID);
            if (StringUtils.isBlank(parentPointId))
            {
                logger.debug("Parent point ID is blank!");
                throw new ContainerException("405410319", getId());
            }
        }
        else
        {
            this.parentPointId = null;
        }
        this.paramDefinitions = readDefinitions(element);
    }

    private Map<String, ParameterDefinition> readDefinitions(Element element)
    {
        Map<String, ParameterDefinition> defs = new LinkedHashMap<String, ParameterDefinition>();
        // Entries are added in the order of the list XmlUtil returns, and LinkedHashMap keeps that
        // order for the getters.
        List children = XmlUtil.getChildElementsByTagName(element, EXTENSION_PARAMETER_DEF);
        for (int i = 0; i < children.size(); i++)
        {
            ParameterDefinitionImpl def = new ParameterDefinitionImpl((Element) children.get(i));
            // IDs must be unique only among the definitions at one level, since each level builds
            // its own map. Two sibling definitions named a throw, but an a nested under an a does
            // not.
            if (defs.containsKey(def.getId()))
            {
                logger.debug("Parameter definition id repeat!");
                throw new ContainerException("405410314", def.getId());
            }
            defs.put(def.getId(), def);
        }
        // Callers cannot add or remove definitions through this map or through the values view the
        // getters return.
        return Collections.unmodifiableMap(defs);
    }

    public String getMultiplicity()
    {
        return multiplicity;
    }

    public String getParentPointId()
    {
        return parentPointId;
    }

    public Collection getParameterDefinitions()
    {
        return paramDefinitions.values();
    }

    /**
     * An unknown or null ID throws instead of returning null.
     */
    public ParameterDefinition getParameterDefinition(String id)
    {
        ParameterDefinition def = paramDefinitions.get(id);
        if (null == def)
        {
            logger.debug("Parameter definition not found!");
            throw new ContainerException("405410313", id);
        }
        return def;
    }

    /**
     * Scans every extension in the shared map on each call and returns a new list, which is empty
     * when none point here.
     */
    public Collection getConnectedExtensions()
    {
        List<Extension> result = new ArrayList<Extension>();
        // getExtensionMap registers the manager definition on first use, so this call can add a
        // bean definition to the registry.
        for (Extension extension : ExtensionManager.getExtensionMap(registry).values())
        {
            if (getId().equals(extension.getExtendedPointId()))
            {
                result.add(extension);
            }
        }
        return result;
    }

    public Extension getConnectedExtension(String id)
    {
        Extension extension = ExtensionManager.getExtensionMap(registry).get(id);
        // The extension is looked up by its own key and must also name this point. An extension
        // that belongs to another point counts as not found.
        if (null == extension || !getId().equals(extension.getExtendedPointId()))
        {
            logger.debug("Connected extension not found!");
            throw new ContainerException("405410312", id);
        }
        return extension;
    }

    /**
     * Never returns false: an over-connected point throws instead.
     */
    public boolean isValid()
    {
        int size = getConnectedExtensions().size();
        // NONE allows no connected extensions, ONE allows at most one, and ANY has no limit.
        // Example: ONE with 2 connected throws, while ONE with 0 passes.
        if ((EXTENSION_MULT_NONE.equals(multiplicity) && size > 0)
            || (EXTENSION_MULT_ONE.equals(multiplicity) && size > 1))
        {
            logger.debug("Too many extensions connected to the point!");
            throw new ContainerException("405410311", getId());
        }
        return true;
    }

    public String toString()
    {
        return "{" + "ExtensionPoint" + ": " + "uid" + "=" + this.getUniqueId() + "}";
    }

    /**
     * A non-static inner class, so each definition can return its declaring point and reuse the
     * outer readDefinitions for its nested definitions.
     */
    private class ParameterDefinitionImpl extends IdentityImpl implements ParameterDefinition
    {
        private final String type;

        private final String paramMultiplicity;

        private final String customData;

        private final Map<String, ParameterDefinition> subDefinitions;

        ParameterDefinitionImpl(Element element)
        {
            super(element);
            // A missing type attribute means TYPE_STRING. A type that is given must be one of
            // TYPES.
            this.type = element.hasAttribute(EXTENSIONPOINT_TYPE_ATTR) ? element.getAttribute(EXTENSIONPOINT_TYPE_ATTR)
                : TYPE_STRING;
            if (!TYPES.contains(type))
            {
                logger.debug("Parameter definition type is invalid!");
                throw new ContainerException("405410315", type);
            }
            // A missing multiplicity means MULT_ONE.
            this.paramMultiplicity = element.hasAttribute(EXTENSIONPOINT_PARAMDEF_MULTIPLICITY_ATTR) ? element
                .getAttribute(EXTENSIONPOINT_PARAMDEF_MULTIPLICITY_ATTR) : MULT_ONE;
            if (!PARAM_MULTS.contains(paramMultiplicity))
            {
                logger.debug("Parameter definition multiplicity is invalid!");
                throw new ContainerException("405410316", paramMultiplicity);
            }
            // Custom data gets no default: it is null when the attribute is absent.
            this.customData = element.hasAttribute(CUSTOM_DATA) ? element.getAttribute(CUSTOM_DATA) : null;
            // The recursion through readDefinitions builds the nested tree to whatever depth the
            // elements nest, checking duplicate IDs at each level.
            this.subDefinitions = readDefinitions(element);
        }

        public String getMultiplicity()
        {
            return paramMultiplicity;
        }

        public String getType()
        {
            return type;
        }

        public String getCustomData()
        {
            return customData;
        }

        public Collection getSubDefinitions()
        {
            return subDefinitions.values();
        }

        public ParameterDefinition getSubDefinition(String id)
        {
            ParameterDefinition def = subDefinitions.get(id);
            if (null == def)
            {
                logger.debug("Sub parameter definition not found!");
                throw new ContainerException("405410313", id);
            }
            return def;
        }

        /**
         * Every definition at every depth is built under the same outer instance, so all of them
         * return the same point.
         */
        public ExtensionPoint getDeclaringExtensionPoint()
        {
            return ExtensionPointImpl.this;
        }
    }
}
