package com.huawei.bme.commons.trace.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 *
 * Tools for manipulating classes.
 * 
 */
public class ClassUtils {

	/**
	 * Keyed by the exact name passed in. Concurrent map, so lookups and puts from several threads
	 * need no locking. Entries stay until clearClassCacheMap is called.
	 */
	private static final Map<String, Class<?>> CLASS_CACHE_MAP=new ConcurrentHashMap<String, Class<?>>();
	/**
	 * Keys are primitive type names such as "int" or "boolean", values their wrapper classes.
	 * Filled once in the static block below.
	 */
	private static Map<String, Class<?>> primitStringToClass = new HashMap<String, Class<?>>();
	static{
		primitStringToClass.put(Boolean.TYPE.getName(), Boolean.class);
		primitStringToClass.put(Float.TYPE.getName(), Float.class);
		primitStringToClass.put(Byte.TYPE.getName(), Byte.class);
		primitStringToClass.put(Double.TYPE.getName(), Double.class);
		primitStringToClass.put(Character.TYPE.getName(), Character.class);
		primitStringToClass.put(Short.TYPE.getName(), Short.class);
		primitStringToClass.put(Long.TYPE.getName(), Long.class);
		primitStringToClass.put(Integer.TYPE.getName(), Integer.class);
	}
	
    /**
     * Get className Class 
     * 
     * @param className className
     * @return class  
     */
    public static Class<?> getSpecClass(final String className) {
    	Class<?> clazz =null;
    	try {
    	 //First try to get spec class from cache 
    		clazz =getSpecClassByName(className);
			return clazz;
		} catch (final Exception ex) {			
				throw new IllegalArgumentException("Error getting class [" + className + "]: "
				        + "problem with class file or dependent class. Root cause: " + ex);
		} catch (final LinkageError ex) {
			// LinkageError is an Error, not an Exception, so the catch above does not see it and
			// it needs its own branch.
			throw new IllegalArgumentException("Error loading class [" + className + "]: "
			        + "problem with class file or dependent class. Root cause: " + ex);
		}
      
    }
    
    /**
     * Get specified className class by name. First look in the class cache, otherwise load it with Class.forName
     * 
     * @param className className
     * @return className class      
     * @throws ClassNotFoundException not found exception
     */
    public static Class<?> getSpecClassByName(final String className) throws ClassNotFoundException {
    	Class<?> clazz= null;
    	//First try to get spec class from cache 
    	if(null !=CLASS_CACHE_MAP)
    		clazz =CLASS_CACHE_MAP.get(className);
    	if(null!=clazz)
    		return clazz;
    	try{	
    		
    		// Only names that load successfully are cached, so a missing class goes through
    		// Class.forName again on every call.
    		clazz = Class.forName(className);
    		CLASS_CACHE_MAP.put(className, clazz);
    		return clazz;
    	}catch(Exception ex){
    		 return Class.forName(className);
    	}
       
    }
    
    /**
     * clear class cache map.
     */
    public static void clearClassCacheMap() {
        CLASS_CACHE_MAP.clear();
    }
    
}
