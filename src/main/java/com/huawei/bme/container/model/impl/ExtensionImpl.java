/*
 * Builds an extension from an XML element: its required point-id and a tree of parameter elements,
 * each read into an inner ParameterImpl holding its id, value and nested sub-parameters. Lookups
 * by id scan these lists, and single-result lookups throw when an id occurs twice. Validation is
 * lazy: isValid runs validate, which finds the extension point with the same id through the
 * extension manager service. It then checks each parameter definition's multiplicity and value
 * type against the parameters, recursing into sub-definitions. The cached isValid flag becomes
 * TRUE when checks pass and is reset to null before a failing check throws.
 */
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
 * The definition of a set of configuration parameters(扩展点的实现). <br>
 */
public class ExtensionImpl extends IdentityImpl implements Extension, ExtendPointConstants, DefinitionConstants {

    static private final DebugLog logger = LogFactory.getDebugLog(ExtensionImpl.class);

    /**
     * Value of the required point-id attribute, used by validate to find the matching extension
     * point.
     */
    private String extendedPointId;
    /**
     * Top-level parameters in element order; replaced by an unmodifiable view once the constructor
     * has filled it.
     */
    private List parameters;

    /**
     * Null means not yet validated, no matching extension point found, or the last check failed;
     * TRUE after every check in checkParam passed.
     */
    private Boolean isValid;
    private Collection paramDefinitions;
    /**
     * Resolved lazily by validate and cached, so the manager lookup runs only until a point is
     * found.
     */
    private ExtensionPoint extensionPoint;

    /**
     * Creates a new instance.
     *
     * @param registry The registry for this definition.
     * @param element  The XML element.
     * @throws com.huawei.bme.container.ContainerException
     *          when failing to create this definition
     */
    public ExtensionImpl(BeanDefinitionRegistry registry, Element element) throws ContainerException {
        // The superclass reads the id attribute and throws ContainerException when it is empty.
        super(element);
        this.extendedPointId = element.getAttribute("point-id");
        // DOM getAttribute returns an empty string for a missing attribute, so a missing and an
        // empty point-id both fail here.
        if (StringUtils.isEmpty(extendedPointId)) {
            String msg = "Extended point ID is blank!";
            logger.debug(msg);
            throw new ContainerException("405410309", element.getTagName());
        }
        List cElements = XmlUtil.getChildElementsByTagName(element, "parameter");//获取parameter子节点集合
        this.parameters = new ArrayList(cElements.size());
        for (int i = 0; i < cElements.size(); i++) {
            // ParameterImpl is an inner class, so each parameter keeps a reference to this
            // extension, and its constructor reads its own nested parameter elements.
            parameters.add(new ParameterImpl((Element) cElements.get(i)));
        }
        this.parameters = Collections.unmodifiableList(parameters);
    }

    /**
     * Returns the unique ID of this extension.
     *
     * @return the unique ID.
     */
    public String getUniqueId() {
        return this.getId();
    }

    /**
     * Returns the parameters specified for this extension.
     *
     * @return parameters
     */
    public Collection<?> getParameters() {
        return this.parameters;
    }

    /**
     * Returns the extension parameter of the specified id or null id not found.
     * Throws the exception if more than one parameter found.
     */
    public Parameter getParameter(String id) {
        // Returns null when no parameter has the id; a second match throws, e.g. two parameters
        // with id "a" fail on the second.
        ParameterImpl result = null;

        for (Iterator it = parameters.iterator(); it.hasNext();) {
            ParameterImpl param = (ParameterImpl) it.next();
            if (param.getId().equals(id)) {
                if (result == null) {
                    result = param;
                } else {
                    String msg = "Extension Parameter id repeat!";
                    logger.debug(msg);
                    throw new ContainerException("405410308", id);
                }
            }
        }
        return result;
    }

    /**
     * Returns all extension parameters of the specified id.
     */
    public Parameter[] getParameters(String id) {
        // Collects every match in list order; with no match the returned array is empty rather
        // than null.
        List result = new LinkedList();
        for (Iterator it = parameters.iterator(); it.hasNext();) {
            ParameterImpl param = (ParameterImpl) it.next();
            if (param.getId().equals(id)) {
                result.add(param);
            }
        }
        return (ParameterImpl[]) result.toArray(new ParameterImpl[result.size()]);
    }

    /**
     * Returns the ID of the extended point
     *
     * @return extended point ID
     */
    public String getExtendedPointId() {
        return this.extendedPointId;
    }

    /**
     * Returns whether the parameters of the extension match the definition of its extension point.
     *
     * @return true if valid
     */
    public boolean isValid() {
        // When no extension point matches, isValid stays null, so each later call repeats the
        // lookup and returns false; a failed check throws out of this method.
        if (this.isValid == null) {
            validate();
        }
        return (this.isValid == null ? false : this.isValid.booleanValue());
    }

    public void validate() {

        if (extensionPoint == null) {
            // The manager's map holds maps of extension points; every point in every inner map is
            // compared by id.
            ExtensionManager mgr = (ExtensionManager) ContextHolder.getService("__extension-manager");
            Map map = mgr.getServiceExtensionPoints();
            for (Iterator pointit = map.values().iterator(); pointit.hasNext();) {

                Map extpointmap = (Map) pointit.next();
                for (Iterator pointiter = extpointmap.values().iterator(); pointiter.hasNext();) {
                    ExtensionPoint point = (ExtensionPoint) pointiter.next();
                    if (this.extendedPointId.equals(point.getId())) {
                        // The loops do not stop at a match, so when several points share the id
                        // the last one visited is kept.
                        this.extensionPoint = point;
                    }
                }
            }
        }

        // Without a matching point no check runs and isValid is left unchanged.
        if (extensionPoint != null) {
            checkParam();
        }
    }


    private void checkParam() {
        paramDefinitions = extensionPoint.getParameterDefinitions();

        // Multiplicity is checked before value type for each definition; the first failing check
        // throws out of the loop, leaving isValid null.
        for (Iterator iter = paramDefinitions.iterator(); iter.hasNext();) {
            ExtensionPoint.ParameterDefinition paramdef = (ExtensionPoint.ParameterDefinition) iter.next();
            checkParameterValid(paramdef, Collections.unmodifiableList(parameters));
            checkParameterType(paramdef, Collections.unmodifiableList(parameters));
        }
        // Reached only when no check threw, so this marks the whole extension as valid.
        this.isValid = Boolean.TRUE;

    }

    /**
     * Type-checks every parameter whose id equals the definition's id, then applies each
     * sub-definition to the sub-parameters of those parameters.
     */
    private void checkParameterType(ExtensionPoint.ParameterDefinition paramdef, Collection paras) {


        for (Iterator iter = paras.iterator(); iter.hasNext();) {
            Parameter parameter = (Parameter) iter.next();
            if (parameter.getId().equals(paramdef.getId())) {//相同的扩展点定义Id
                checkValueType(paramdef.getType(), parameter.getValue());
            }
        }

        //递归检查子parameter
        if (paramdef.getSubDefinitions().size() > 0) {
            for (Iterator iter = paramdef.getSubDefinitions().iterator(); iter.hasNext();) {
                ExtensionPoint.ParameterDefinition subparamdef = (ExtensionPoint.ParameterDefinition) iter.next();
                for (Iterator parameteriter = paras.iterator(); parameteriter.hasNext();) {
                    Parameter parameter = (Parameter) parameteriter.next();
                    if (paramdef.getId().equals(parameter.getId())) {
                        // Example: definition "a" with sub-definition "b"; each parameter "a" has
                        // its children type-checked against "b".
                        checkParameterType(subparamdef, parameter.getSubParameters());
                    }
                }
            }
        }


    }

    /**
     * Only the types boolean, number and null are checked; any other type accepts any value.
     */
    private void checkValueType(String type, String value) {

        if ("boolean".equalsIgnoreCase(type)) {
            // Accepts true or false in any letter case, so "TRUE" passes and an empty value fails.
            doCheck(StringUtils.isNotEmpty(value) && ("true".equalsIgnoreCase(StringUtils.lowerCase(value)) ||
                    "false".equalsIgnoreCase(StringUtils.lowerCase(value))));
        } else if ("number".equalsIgnoreCase(type)) {
            // Commons-lang isNumeric accepts only digits, so "-1" and "1.5" fail, while an empty
            // string passes.
            doCheck(StringUtils.isNumeric(value));
        } else if ("null".equalsIgnoreCase(type)) {
            // Requires an empty value; ParameterImpl stores a missing value attribute as an empty
            // string.
            doCheck(StringUtils.isEmpty(value));
        }

    }

    /**
     * Counts the parameters carrying the definition's id and checks the count against the
     * multiplicity, then recurses into sub-definitions.
     */
    public void checkParameterValid(ExtensionPoint.ParameterDefinition paramdef, Collection paras) {
        int size = 0;

        for (Iterator iter = paras.iterator(); iter.hasNext();) {
            Parameter parameter = (Parameter) iter.next();
            if (parameter.getId().equals(paramdef.getId())) {//相同的扩展点定义Id
                size++;
            }
        }

        //检查参数的重数
        if (paramdef.getMultiplicity() == null || "one".equals(paramdef.getMultiplicity())) {
            // A missing multiplicity means exactly one, e.g. two parameters "a" give size 2 and
            // the check throws.
            doCheck(size == 1);
        } else if (paramdef.getMultiplicity().equals("one-or-more")) {
            doCheck(size >= 1);
        } else if (paramdef.getMultiplicity().equals("none-or-one")) {
            doCheck(size <= 1);
        } else {
            // An unrecognised multiplicity passes without any count check.
            this.isValid = Boolean.TRUE;
        }

        //递归检查子parameter
        if (paramdef.getSubDefinitions().size() > 0) {
            for (Iterator iter = paramdef.getSubDefinitions().iterator(); iter.hasNext();) {
                ExtensionPoint.ParameterDefinition subparamdef = (ExtensionPoint.ParameterDefinition) iter.next();
                for (Iterator parameteriter = paras.iterator(); parameteriter.hasNext();) {
                    Parameter parameter = (Parameter) parameteriter.next();
                    if (paramdef.getId().equals(parameter.getId())) {
                        // Runs once per matching parent, so a sub-definition with multiplicity one
                        // needs exactly one such child under each parent.
                        checkParameterValid(subparamdef, parameter.getSubParameters());
                    }
                }
            }
        }


    }

    
    /**
     * On success sets the flag; on failure clears it to null before throwing with this extension's
     * id, so the next isValid call validates again.
     */
    private void doCheck(boolean condition){
    	if (condition) {
			this.isValid = Boolean.TRUE;
		} else {
			this.isValid = null;
			throw new ContainerException("405410315", this.getId());
		}

    }
    /**
     * Non-static inner class, giving each parameter access to its enclosing extension.
     */
    @SuppressWarnings("unused") 
    private  class ParameterImpl extends IdentityImpl implements Parameter {

        private String value;
        private List subParameters;

        /**
         * Creates a new instance.
         *
         * @param element the XML element.
         * @throws com.huawei.bme.container.ContainerException
         *          when failing to create this definition
         */
        protected ParameterImpl(Element element) throws ContainerException {
            super(element);
            // A missing value attribute ends up as an empty string, which checkValueType treats as
            // empty.
            this.value = element.getAttribute("value");
            if (value == null) {
                value = "";
            }

            // Nested parameter elements become sub-parameters, built recursively into a tree of
            // any depth.
            List cElements = XmlUtil.getChildElementsByTagName(element, "parameter");
            this.subParameters = new ArrayList(cElements.size());
            for (int i = 0; i < cElements.size(); i++) {
                subParameters.add(new ParameterImpl((Element) cElements.get(i)));
            }
            this.subParameters = Collections.unmodifiableList(subParameters);

        }

        /**
         * Returns the extension which declares the parameter.
         *
         * @return the declaring extension.
         */
        public Extension getDeclaringExtension() {
            // Returns the enclosing extension that created this parameter.
            return ExtensionImpl.this;
        }

        /**
         * Returns all the children of sub parameters.
         *
         * @return the sub-parameter of the parameter.
         */
        public Collection getSubParameters() {
            return this.subParameters;
        }

        /**
         * Returns the extension parameter of the specified id or null id not found.
         * Throws the exception if more than one parameter found.
         */
        public Parameter getSubParameter(String id) {
            // Same rule as getParameter, applied to this parameter's sub-parameters: null when
            // absent, exception on a duplicate id.
            ParameterImpl result = null;

            for (Iterator it = subParameters.iterator(); it.hasNext();) {
                ParameterImpl param = (ParameterImpl) it.next();
                if (param.getId().equals(id)) {
                    if (result == null) {
                        result = param;
                    } else {
                        String msg = "Get extention subParameter error!";
                        ExtensionImpl.logger.debug(msg);
                        throw new ContainerException("405410310", id);
                    }
                }
            }
            return result;
        }

        /**
         * Get the subParameters of the specified id.
         */
        public Parameter[] getSubParameters(String id) {
            // Gathers every sub-parameter with the id; an empty array when none match.
            List result = new LinkedList();
            for (Iterator it = subParameters.iterator(); it.hasNext();) {
                ParameterImpl param = (ParameterImpl) it.next();
                if (param.getId().equals(id)) {
                    result.add(param);
                }
            }

            return (ParameterImpl[]) result.toArray(new ParameterImpl[result.size()]);
        }

        /**
         * Returns the value of the parameter.
         *
         * @return the value.
         */
        public String getValue() {
            return this.value;
        }
    }

    public String toString() {
        // Example output for id "log": {Extension: uid=log}.
        return "{" + "Extension" + ": " + "uid" + "=" + this.getUniqueId() + "}";
    }

}
