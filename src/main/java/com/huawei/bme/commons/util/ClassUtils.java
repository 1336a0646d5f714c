package com.huawei.bme.commons.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads classes by name, through the thread's context class loader, keeping what it has loaded, and creates
 * instances of them.
 */
public final class ClassUtils
{
    private static final Map<String, Class<?>> CLASS_CACHE = new ConcurrentHashMap<String, Class<?>>();

    private ClassUtils()
    {
    }

    public static Class<?> getClassForName(String className) throws ClassNotFoundException
    {
        Class<?> clazz = CLASS_CACHE.get(className);
        if (clazz == null)
        {
            clazz = org.springframework.util.ClassUtils.forName(className,
                    org.springframework.util.ClassUtils.getDefaultClassLoader());
            CLASS_CACHE.put(className, clazz);
        }
        return clazz;
    }

    /**
     * @throws IllegalArgumentException when the class cannot be found
     */
    public static Class<?> getClass(String className)
    {
        try
        {
            return getClassForName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalArgumentException("Class not found: " + className, e);
        }
    }

    public static Object createClass(String className)
    {
        return createClass(className, new Class[0], new Object[0]);
    }

    /**
     * Creates an instance through the constructor with the given parameter types.
     * @throws IllegalArgumentException when the class cannot be found or created
     */
    public static Object createClass(String className, Class<?>[] paramTypes, Object[] args)
    {
        Class<?> clazz = getClass(className);
        try
        {
            return null == paramTypes ? clazz.newInstance() : clazz.getConstructor(paramTypes).newInstance(args);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Can not create " + className, e);
        }
    }

    public static void clearClassCache()
    {
        CLASS_CACHE.clear();
    }

    /**
     * Turns a class file path such as com/a/B.class into the class name com.a.B.
     */
    public static String filenameToClassname(String filename)
    {
        String name = filename.endsWith(".class") ? filename.substring(0, filename.length() - 6) : filename;
        return name.replace('/', '.').replace('\\', '.');
    }
}
