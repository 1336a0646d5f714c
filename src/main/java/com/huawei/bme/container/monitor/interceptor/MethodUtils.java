/*
 * Builds a method's signature string from reflection: the declaring class name, a dot, the method
 * name, then the parameter types in parentheses, joined by commas with no spaces.
 */
package com.huawei.bme.container.monitor.interceptor;

import java.lang.reflect.Method;

/**
 * 方法声明工具：方法声明形如 com.xx.IFoo.bar(java.lang.String,int)，与monitorPolicy.xml中的methodSignature一致
 */
public class MethodUtils
{
    public static String getMethodSignature(Method method)
    {
        StringBuilder sb = new StringBuilder(method.getDeclaringClass().getName());
        sb.append('.').append(method.getName()).append('(');
        Class<?>[] types = method.getParameterTypes();
        for (int i = 0; i < types.length; i++)
        {
            if (i > 0)
            {
                sb.append(',');
            }
            // Canonical names print arrays as java.lang.String[]. The declaring class uses
            // getName, so a nested declaring class appears with '$' where a nested parameter type
            // appears with '.'.
            sb.append(types[i].getCanonicalName());
        }
        return sb.append(')').toString();
    }
}
