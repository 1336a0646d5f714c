package com.huawei.bme.container.model;

import java.util.Collection;

/**
 * The interface is used to get the ExtensionPoint Definition.
 *
 */
public interface ExtensionPoint extends Identity{
	// A Point mark is a mark(peg,concentrator) to which any number of extensions will be connected at run-time
	
	
	 /**
	  * getUniqueId is used to return the unique Id of the point.
	 * @return unique Id of the extension point
	 */
	String getUniqueId();
	
    
    /**
     * getMultiplicity is used to get the value that multiplicity is related  ExtensionPoint.
     * @return The value of multiplicity.
     */
    String getMultiplicity();
    
   
    
    /**
     * getParentPointId is used to return value of parent point Id that is related to extensionPoint/@parent-point-id
     * @return parent point Id
     */
    String getParentPointId();
    
    
    /**
     * getParameterDefinitions is used to return the collection of parameter definitions under the extension point.
     * @return collection of parameter definitions
     */
    Collection getParameterDefinitions();
    
    
   /**
    * getParameterDefinition is used to get the extended point definition by the defintion Id which is related to the
    * extension point
    * @param Id  The Id related to the parameter definition
    * @return parameter definition
    */
    ParameterDefinition getParameterDefinition(String Id);
    
    
    
    /**
     * getConnectedExtensions returns all the extensions that connect to this point
     * @return The collection of this point-Id connect to
     */
    Collection getConnectedExtensions();
	
    /**
     * getConnectedExtension is used to return the extension connect to this point by the Id of this extension definition. 
     * @param Id The Id of extension definition
     * @return The extension that connects to this point 
     */
    Extension getConnectedExtension(String Id);
    
    /**
     *  used to validate extensionpoint name,,extensionpoint point name,extendedpointcomponent name and parameter nodes operation.
     * @return true if validate success, otherwise false.
     */
    boolean isValid();
    
    
	/**
	 * Interface for accessing parameter definitions
	 *
	 */
    public static interface ParameterDefinition extends Identity {
		
	 
	   /**
	    * getMultiplicity returns  the  value that multiplicity is related the parameter definition.
	    * @return	 value of multiplicity.
	    */
		String getMultiplicity();
		
	
		
       /**
        * getType is used to return the type of the parameter.
        * @return type of the parameter definition.
        */
		String getType();
	
		
		/**
		 * get CustomData  is used to return the custom data.
		 * @return The CustomData.
		 */
		String getCustomData();
		
		
		 /**
		 * getSubDefinitions is used to return collection of  the parameter definition under this parameter definition.
		 * @return Collection of  parameter definition.
		 */
		Collection getSubDefinitions();
		
		 /**
		 * getSubDefinition is used to get parameter definition by this definition Id.
		 * @param Id The related definition Id.
		 * @return ParameterDefintion that related to Id.
		 */
		ParameterDefinition getSubDefinition(String Id);
		
	
		
	   /**
	    * getDeclaringExtensionPoint is used to return the declaring Extension Point.
	    * @return The declaring Extension Point
	    */
		ExtensionPoint getDeclaringExtensionPoint();
		
	}
	
}
