package com.huawei.bme.container.model.config;

/**
 * DefinitionConstants defined for service and system service definition
 *
 */
public interface DefinitionConstants {


	/**
	 * the script source location of the beanDefinition
	 */
	public static final String SERVICE_SOURCE = "source";
	
	

	/**
	 *  the source location of the script bean
	 */
	public static final String SCRIPT_SOURCE = "script-source";

    
	/**
	 * the interfaces of the class bean
	 */
	public static final String SERVICE_INTERFACES = "interfaces";
	
	
	/**
	 *  the interfaces of the script bean
	 */
	public static final String SCRIPT_INTERFACES = "script-interfaces";
	
	
	/**
	 * the script engine type
	 */
	public static final String SERVICE_ENGINE = "engine";
	/**
	 * the default script engine type is java
	 */
	public static final String SERVICE_ENGINE_DEFAULT = "pojo";
	/**
	 * groovy script engine
	 */
	public static final String SERVICE_ENGINE_GROOVY = "groovy";
	/**
	 * beanshell script engine
	 */
	public static final String SERVICE_ENGINE_BEANSHELL = "bsh";
	
	/**
	 * Jruby  script engine
	 */
	public static final String SERVICE_ENGINE_JRUBY = "jruby";

	/**
	 * the service type
	 */
	public static final String SERVICE_TYPE = "type";
	/**
	 * the default service type
	 */
	public static final String SERVICE_TYPE_DEFAULT = "general";
	/**
	 * the system service type
	 */
	public static final String SERVICE_TYPE_SYSTEM = "system";

	/**
	 * the extension point tag
	 */
	public static final String SERVICE_EXTENSION_POINT = "extension-point";
	/**
	 * the ExtensionManager is used to manage extension and extensionPoint
	 * this is the manager properties
	 */
	public static final String  EXTENSION_MANAGER ="__extension-manager";
	
	/**
	 * store in the ExtensionManager properties,mapped to Map of whole Extensions  
	 */
	public static final String  EXTENSION ="__extension";
	
	
	/**
	 * store in the ExtensionManager properties,mapped to the bean definition registry
	 */
	public static final String REGISTRY = "__beanDefinitionRegistry";
	
	
	/**
	 * Like EXTENSION_MANAGER, EXTENSION and REGISTRY, this key starts with a double underscore.
	 * That keeps it distinct from attribute names copied from service elements, such as type,
	 * engine or source. EXTENSION_MANAGER is also the bean name the manager definition is
	 * registered under. EXTENSION and REGISTRY are attributes on that definition.
	 * ExtensionFactoryPostProcessor removes REGISTRY once the manager has received it. Note that
	 * SERVICE_TYPE and EXTENSIONPOINT_TYPE_ATTR share the value "type".
	 */
	public static final String SERVICE_REGISTRY = "__serviceRegistry";
	
	
	
	
	/**
	 * the extensionPoint Id  in the annotoation ，match the id property of the extension point
	 */
	public static final String EXTENSION_POINT_ID = "point-id";

	/**
	 * the xml element ,this element is the sub element of the extension 
	 */
	public static final String EXTENSION_PARAMETER = "parameter";
	
	/**
	 * the xml attribute，related to the parameter,the value of the parameter
	 */
	public static final String EXTENSION_PARAMETER_VALUE = "value";
	
	/**
	 * the xml element,related to the parameterDef under pointId
	 */
	public static final String EXTENSION_PARAMETER_DEF = "parameter-def";
	

	
	/**
	 * the xml element attribute ,related to multiplicity under parameter-def
	 */
	public static final String EXTENSIONPOINT_PARAMDEF_MULTIPLICITY_ATTR = "multiplicity";
	
	/**
	 * the xml element ,related to the element-def under parameter-def
	 */
	public static final String EXTENSIONPOINT_TYPE_ATTR = "type";
	
	/**
	 * the xml element,related to multiplicity-extension as an attribute of the extension point
	 */
	public static final String EXTENSIONPOINT_MULTIPLICITY_ATTR ="extension-multiplicity";
	
	/**
	 * the xml element  attribute,related to the extension point
	 */
	public static final String EXTENSIONPOINT_PARENT_POINT_ID = "parent-point-id";
	
	
}
