/*
 * Two process-wide static holders: a map from bean name to recorded property values, and a list of
 * property resources.
 */
package com.huawei.bme.container.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.PropertyValue;
import org.springframework.core.io.Resource;

/**
 * 用于保存属性占位符(${*})
 * 
 */
public abstract class BeanDefineDataKeeper {

    
    /**
     * Filled by PropertyPlaceHolderConfigurer, one entry per bean name.
     */
    private static Map<String, List<PropertyValue>> beanDefine = new HashMap<String, List<PropertyValue>>();
    
    /**
     * Accumulates every location passed to any configurer and is never cleared.
     */
    private static List<Resource> resources = new ArrayList<Resource>();
    
    public static Map<String, List<PropertyValue>> getBeanDefineMap(){
       return beanDefine;
    }
    
    public static List<Resource> getResourceList(){
		return resources ; 
	}
    
}
