package com.huawei.bme.container.model;

import java.util.Collection;

/**
 * Extension is declaration of the extension that a service provides.
 *
 *
 */
public interface Extension extends Identity{
	
	 /**
	  *  getUniqueId is user to get Extension UniqueId.
	 * @return Extension unique Id
	 */
	String getUniqueId();
	
	
	 /**
	 * getParameters is used to get the collection of parameter under the extension definition
	 * @return collection of parameter.
	 */
	Collection getParameters();
	
	 /**
	 * getParameter is used to get parameter by parameter Id.
	 * @param Id The parameter Id
	 * @return extension parameter
	 */
	Parameter getParameter(String Id);
	
	 /**
	 * getParameters is used to get array of Parameter Values which is related to the parameter. Used only in 'any' mode
	 * @param Id the definition of a parameter id.
	 * @return array of Parameter Value.
	 */
	Parameter[] getParameters(String Id);
	
    
    /**
     * getExtendedPointId is used to get the extended point Id should be extended, match the id property of
     * the extension point.
     * @return Extension extendPoint Id
     */
	String getExtendedPointId();
	
	
	/**
	 * validate the extension name,extension point name,extendedpointcomponent name and parameter nodes operation.
	 * @return true if is correct, otherwise false.
	 */
	boolean isValid();
	
	/**
	 * Interface for accessing parameter definitions
	 *
	 */
	public static interface Parameter extends Identity {
		
	  
		 /**
		  * getValue is used to get value of values container that is related to Element value.
		  * 
		  * @return The value of value
		  */
		String getValue();
		
		
		 /**
		  * getSubParameters is used to return collection of inner parameters is related to the parameter in complex type.
		  * @return Collection of Parameter definition.
		  */
		Collection getSubParameters();
		
		 /**
		  * getSubParameter is used to get inner parameter by the definition Id
		  * @param Id The definition Id is related to parameter  needed to be retreived.
		  * @return  The inner parameter of this parameter
		  */
		Parameter getSubParameter(String Id);
		
		
		 /**
		  * getSubParameters is used to return collection of inner parameter values is related to the definition of parameter. Used only in ANY mode
		  * @param Id  The definition Id is related to parameter.
		  * @return  Array of sub parameter.
		  */
		Parameter[] getSubParameters(String Id);
		
		
		 /**
		  * getDeclaringExtension is used to return the declaring Extension 
		  * @return The parameter Declaring extension.
		  */
		Extension getDeclaringExtension();
		
	}

}
