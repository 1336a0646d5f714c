package com.huawei.bme.container.model.impl;

import com.huawei.bme.commons.util.XmlUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.ContainerException;
import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.container.model.ExtendPointConstants;
import com.huawei.bme.container.model.Extension;
import com.huawei.bme.container.model.ExtensionPoint;
import com.huawei.bme.container.model.config.DefinitionConstants;
import com.huawei.bme.container.model.config.ExtensionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.w3c.dom.Element;

/**
 * The extension implementation.
 */
public class ExtensionImpl extends IdentityImpl implements Extension,
        ExtendPointConstants, DefinitionConstants {
    private static final DebugLog logger = LogFactory.getDebugLog(ExtensionImpl.class);
    /**
     * Holds the extended point unique identity of this extension.
     */
    private String extendedPointId;

    /**
     * Holds the parameters of this extension.
     */
    private List parameters;

    private Boolean isValid;

    /**
     * Holds the definitions of the parameters in the point.
     */
    private Collection paramDefinitions;

    /**
     * The corresponding extension point instance, lazy loaded
     */
    private ExtensionPoint extensionPoint;

    /**
     * Creates the instance by the specified spring bean registry and DOM
     * element of xml configuration file.
     * 
     * @param registry
     *            The spring bean registry.
     * @param element
     *            The DOM Element object of xml configuration file.
     * @throws ContainerException
     *             If the extended point ID of this extension is blank.
     */
    public ExtensionImpl(BeanDefinitionRegistry registry, Element element)
            throws ContainerException {
        super(element);

        // DOM returns an empty string for a missing attribute, so the emptiness check covers both
        // an absent and an empty "point-id".
        extendedPointId = element.getAttribute("point-id");
        if (StringUtils.isEmpty(extendedPointId)) {
            String msg = "Extended point ID is blank!";
            logger.debug(msg);
            throw new ContainerException(
                    "405410309",
                    element.getTagName());
        }

        List cElements = XmlUtil.getChildElementsByTagName(element,
        		"parameter");
        // Only the "parameter" child elements are read; nested parameters are built recursively by
        // ParameterImpl.
        parameters = new ArrayList(cElements.size());
        for (int i = 0; i < cElements.size(); i++) {
            parameters.add(new ParameterImpl((Element) cElements.get(i)));
        }
        // Wrapped read-only so getParameters() can return the list directly without callers
        // changing it.
        parameters = Collections.unmodifiableList(parameters);
    }

	public String getUniqueId() {
		return getId();
	}

    /**
     * Returns an unmodifiable collection that contains of this extension's all
     * parameters. If this extension has no parameter, this method will return
     * an empty collection.
     * 
     * @return An unmodifiable collection the holds the parameters of this
     *         extension.
     */
    public Collection getParameters() {
        // Empty, never null, when the element had no "parameter" children.
        return parameters;
    }

    /**
     * Returns the parameter that has the specific identity defined in the
     * extension declaration file. If there are more than one parameter have the
     * specific identity, this method will throw {@link ContainerException}.
     * 
     * @param id
     *            The identity of the parameter specified by caller.
     * @return The parameter that has the specific identity.
     * @throws ContainerException
     *             If there are more than one parameters have the specific
     *             identity.
     */
    public Parameter getParameter(String id) {
        // Scans the whole list so a second match with the same id throws instead of being hidden;
        // returns null when none match.
        ParameterImpl result = null;
        Iterator it = parameters.iterator();
        while (it.hasNext()) {
            ParameterImpl param = (ParameterImpl) it.next();
            if (param.getId().equals(id)) {
                if (result == null) {
                    result = param;
                } else {
                	String msg = "Extension Parameter id repeat!";
                    logger.debug(msg);
                    throw new ContainerException(
                            "405410308", id);
                }
            }
        }
        return result;
    }

    /**
     * Returns array of parameters that have the specific identity defined in
     * the extension declaration file.
     * 
     * @param id
     *            The identity of the parameter specified by caller.
     * @return The array of the parameters that have the specific identity.
     */
    public Parameter[] getParameters(String id) {
        List result = new LinkedList();
        Iterator it = parameters.iterator();
        while (it.hasNext()) {
            ParameterImpl param = (ParameterImpl) it.next();
            if (param.getId().equals(id)) {
                result.add(param);
            }
        }
        // Returns an empty array, not null, when no parameter has the id.
        return (ParameterImpl[]) result.toArray(new ParameterImpl[result
                .size()]);
    }

    /**
     * Returns the unique identify of the extended point of this extension.
     * 
     * @return The unique identify of the extended point of this extension.
     */
    public String getExtendedPointId() {
        return extendedPointId;
    }

    public boolean isValid() {
        // The result of validation is cached; doCheck resets it to null on failure, so a later
        // call validates again.
        if (isValid == null) {
            validate();
        }
        return isValid != null && isValid.booleanValue();
    }

    public void validate() {
        // The extension point is looked up only until one is found and then reused. Every point
        // map of every service is scanned, and if several points share the id, the last one
        // scanned wins.
        if (extensionPoint == null) {
            ExtensionManager mgr = (ExtensionManager) ContextHolder
                    .getService("__extension-manager");
            Map map = mgr.getServiceExtensionPoints();
            Iterator pointit = map.values().iterator();
            Map extpointmap = null;
            while (pointit.hasNext()) {
                extpointmap = (Map) pointit.next();
                Iterator pointiter = extpointmap.values().iterator();
                ExtensionPoint point = null;
                while (pointiter.hasNext()) {
                    point = (ExtensionPoint) pointiter.next();
                    if (extendedPointId.equals(point.getId())) {
                        extensionPoint = point;
                    }
                }
            }
        }
        // Parameters are checked only once a matching extension point has been found.
        if (extensionPoint != null) {
            isValid = Boolean.TRUE;
            checkParam();
        }
    }

    /**
     * The extension parameter.
     */
    private class ParameterImpl extends IdentityImpl implements Parameter {
        /**
         * Holds the value of this parameter.
         */
        private String value;

        /**
         * Holds the sub-parameters of this parameter.
         */
        private List subParameters;

        /**
         * Creates the instance by the specified DOM element of this
         * parameter.
         * 
         * @param element
         *            The DOM Element object of this parameter.
         * @throws ContainerException
         *             If the value of the identity attribute of the parameter
         *             is empty.
         */
        protected ParameterImpl(Element element) throws ContainerException {
            super(element);

            // An absent "value" attribute yields an empty string, so getValue() never returns
            // null.
            value = element.getAttribute("value");
            if (value == null) {
                value = "";
            }

            List cElements = XmlUtil.getChildElementsByTagName(element,
                    "parameter");
            subParameters = new ArrayList(cElements.size());
            for (int i = 0; i < cElements.size(); i++) {
                // Builds nested parameters recursively, to any depth present in the XML.
                subParameters.add(new ParameterImpl((Element) cElements.get(i)));
            }
            subParameters = Collections.unmodifiableList(subParameters);
        }

        public Extension getDeclaringExtension() {
            // The enclosing extension, which the inner class reaches through its outer instance.
            return ExtensionImpl.this;
        }

        /**
         * Returns the sub-parameters of this parameter.
         * 
         * @return The sub-parameters of this parameter.
         */
        public Collection getSubParameters() {
            return subParameters;
        }

        /**
         * Returns the sub-parameter of the specific identity. If there are more
         * than one sub-parameter have the specific identity, this method will
         * throw {@link ContainerException}. If all the sub-parameters have no
         * such identity, this method will return {@code null}.
         * 
         * @param id
         *            The identity of the parameter specified by caller.
         * @return The sub-parameter of the specific identity of this parameter.
         * @throws ContainerException
         *             If there are more than one sub-parameter declared with
         *             the value of the identity attribute specified by the
         *             caller.
         */
        public Parameter getSubParameter(String id) {
            // Same rule as getParameter: null when nothing matches, and an exception on a
            // duplicate id.
            ParameterImpl result = null;
            Iterator it = subParameters.iterator();
            while (it.hasNext()) {
                ParameterImpl param = (ParameterImpl) it.next();
                if (param.getId().equals(id)) {
                    if (result == null) {
                        result = param;
                    } else {
                    	String msg = "Get extention subParameter error!";
                        logger.debug(msg);
                        throw new ContainerException(
                                "405410310",
                                id);
                    }
                }
            }
            return result;
        }

        /**
         * Get array of sub-parameters of this parameter which has the specific
         * identity.
         * 
         * @param id
         *            The identity of the parameter specified by caller.
         * @return The array of sub-parameters of this parameter.
         */
        public Parameter[] getSubParameters(String id) {
            List result = new LinkedList();
            Iterator it = subParameters.iterator();
            while (it.hasNext()) {
                ParameterImpl param = (ParameterImpl) it.next();
                if (param.getId().equals(id)) {
                    result.add(param);
                }
            }
            return (ParameterImpl[]) result
                    .toArray(new ParameterImpl[result.size()]);
        }

        /**
         * Returns the value of this parameter.
         * 
         * @return The value of this parameter.
         */
        public String getValue() {
            return value;
        }
    }

    private void checkParam() {
        // Each definition is checked first for how many times it occurs, then for value types, so
        // a wrong count is reported before a wrong type.
        paramDefinitions = extensionPoint.getParameterDefinitions();

        Iterator iter = paramDefinitions.iterator();
        while (iter.hasNext()) {
            ExtensionPoint.ParameterDefinition paramdef = (ExtensionPoint.ParameterDefinition) iter.next();
            checkParameterValid(paramdef, Collections
                    .unmodifiableList(parameters));
            checkParameterType(paramdef, Collections
                    .unmodifiableList(parameters));

        }
    }

    /**
     * Every parameter with the definition's id gets its value checked. Sub-definitions are then
     * checked against the sub-parameters of each such parameter, recursively.
     */
    private void checkParameterType(ExtensionPoint.ParameterDefinition paramdef, Collection paras) {
        Iterator iter = paras.iterator();
        while (iter.hasNext()) {
            Parameter parameter = (Parameter) iter.next();

            if (parameter.getId().equals(paramdef.getId())) {
                checkValueType(paramdef.getType(), parameter.getValue());
            }
        }
        if (paramdef.getSubDefinitions().size() > 0) {

            Iterator iter1 = paramdef.getSubDefinitions().iterator();
            while (iter1.hasNext()) {
                ExtensionPoint.ParameterDefinition subparamdef = (ExtensionPoint.ParameterDefinition) iter1
                        .next();
                Iterator parameteriter = paras.iterator();
                while (parameteriter.hasNext()) {
                    Parameter parameter = (Parameter) parameteriter.next();

                    if (paramdef.getId().equals(parameter.getId())) {
                        checkParameterType(subparamdef, parameter
                                .getSubParameters());

                    }
                }
            }
        }
    }

    /**
     * Types other than "boolean", "number" and "null" are not checked, so any value passes.
     */
    private void checkValueType(String type, String value) {

        if ("boolean".equalsIgnoreCase(type)) {
            // Accepts "true" or "false" in any letter case; an empty value fails.
            doCheck((StringUtils.isNotEmpty(value)
                    && ("true".equalsIgnoreCase(StringUtils.lowerCase(value)) || "false"
                            .equalsIgnoreCase(StringUtils.lowerCase(value)))));
        } else if ("number".equalsIgnoreCase(type)) {
            // isNumeric accepts digits only, so values such as "-1" or "1.5" fail.
            doCheck(StringUtils.isNumeric(value));
        } else if ("null".equalsIgnoreCase(type)) {
            doCheck(StringUtils.isEmpty(value));
        }
    }

    /**
     * Checks if the parameters match the multiplicity of the definition.
     * 
     * @param paramdef
     *            The parameter definition to be checked against.
     * @param paras
     *            The parameters of the extension contains the specified
     *            parameter.
     * @throws ContainerException
     *             If the parameters are not valid.
     */
    public void checkParameterValid(ExtensionPoint.ParameterDefinition paramdef,
            Collection paras) {

        // Counts only the parameters at this level whose id matches the definition.
        int size = 0;
        Iterator iter = paras.iterator();
        while (iter.hasNext()) {
            Parameter parameter = (Parameter) iter.next();

            if (parameter.getId().equals(paramdef.getId())) {
                size = size + 1;
            }
        }
        // A missing multiplicity means exactly one. For example, two parameters with the same id
        // fail under "one" but pass under "one-or-more".
        if (paramdef.getMultiplicity() == null
                || "one".equals(paramdef.getMultiplicity())) {
            doCheck(size == 1);
        } else if (paramdef.getMultiplicity().equals("one-or-more")) {

            doCheck(size >= 1);
        } else if (paramdef.getMultiplicity().equals("none-or-one")) {

            doCheck(size <= 1);
        } else {

            // Any other multiplicity value accepts every count, including zero.
            isValid = Boolean.TRUE;
        }
        if (paramdef.getSubDefinitions().size() > 0) {

            Iterator iter1 = paramdef.getSubDefinitions().iterator();
            while (iter1.hasNext()) {
                ExtensionPoint.ParameterDefinition subparamdef = (ExtensionPoint.ParameterDefinition) iter1
                        .next();
                Iterator parameteriter = paras.iterator();
                while (parameteriter.hasNext()) {
                    Parameter parameter = (Parameter) parameteriter.next();

                    // Sub-definitions are checked only inside parameters that match this
                    // definition, so when there are no matches, the sub-definitions are not
                    // checked.
                    if (paramdef.getId().equals(parameter.getId())) {
                        checkParameterValid(subparamdef, parameter
                                .getSubParameters());

                    }
                }
            }
        }

    }

    /**
     * Success marks the extension valid. Failure clears the cached result, then throws with this
     * extension's id.
     */
    private void doCheck(boolean condition) {
        if (condition) {
            isValid = Boolean.TRUE;
        } else {
            isValid = null;

            throw new ContainerException(
                    "405410315", getId());
        }
    }

    @Override
    public String toString() {
        return "{Extension: uid=" + getUniqueId() + "}";
    }
}
