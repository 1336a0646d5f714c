/*
 * Stand-in for the outside kernel library com.huawei.csc.kernel (not served by any registry): only the
 * members 012_meta calls.
 */
package com.huawei.csc.kernel.commons.util;

/**
 * Loads classes through the thread's context class loader, falling back to this class's loader.
 */
public final class ClassUtils
{
    private ClassUtils()
    {
    }

    public static Class<?> getClassForName(String className) throws ClassNotFoundException
    {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return Class.forName(className, true, null != loader ? loader : ClassUtils.class.getClassLoader());
    }
}
