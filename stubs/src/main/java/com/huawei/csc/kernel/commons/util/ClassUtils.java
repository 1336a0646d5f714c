/*
 * Stand-in for the outside kernel library com.huawei.csc.kernel (not served by any registry): only the
 * members 012_meta calls.
 */
package com.huawei.csc.kernel.commons.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads classes by name: the primitive types by their names (int, long, ...), else through the thread's context class
 * loader, falling back to this class's loader.
 */
public final class ClassUtils
{
    private static final Map<String, Class<?>> PRIMITIVES = new HashMap<String, Class<?>>();

    static
    {
        for (Class<?> primitive : new Class<?>[] { boolean.class, byte.class, char.class, short.class, int.class,
            long.class, float.class, double.class, void.class })
        {
            PRIMITIVES.put(primitive.getName(), primitive);
        }
    }

    private ClassUtils()
    {
    }

    public static Class<?> getClassForName(String className) throws ClassNotFoundException
    {
        if (PRIMITIVES.containsKey(className))
        {
            return PRIMITIVES.get(className);
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return Class.forName(className, true, null != loader ? loader : ClassUtils.class.getClassLoader());
    }
}
