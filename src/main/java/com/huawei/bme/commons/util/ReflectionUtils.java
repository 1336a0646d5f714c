package com.huawei.bme.commons.util;

import java.lang.reflect.Method;

/**
 * Reflection helpers: Spring's ReflectionUtils, with calls of a method named by a string.
 */
public abstract class ReflectionUtils extends org.springframework.util.ReflectionUtils
{
    /**
     * Calls the public method of the target's class with the given name and parameter types.
     */
    public static Object invokeMethod(String methodName, Object target, Class<?>[] paramTypes, Object[] args)
    {
        return invokeMethod(methodName, target.getClass(), target, args, paramTypes);
    }

    /**
     * Calls the method of the given class with the given name and parameter types on the target.
     */
    public static Object invokeMethod(String methodName, Class<?> clazz, Object target, Object[] args,
            Class<?>[] paramTypes)
    {
        Method method = findMethod(clazz, methodName, paramTypes == null ? new Class[0] : paramTypes);
        if (method == null)
        {
            throw new IllegalArgumentException("No method " + methodName + " in " + clazz.getName());
        }
        makeAccessible(method);
        return invokeMethod(method, target, args == null ? new Object[0] : args);
    }
}
