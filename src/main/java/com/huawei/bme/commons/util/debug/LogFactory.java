/*
 * Hands out DebugLogImpl instances by class or module name, calling InitLog4j.init before creating
 * each one.
 */
package com.huawei.bme.commons.util.debug;

public class LogFactory
{
    public static DebugLog getDebugLog(Class clazz)
    {
        InitLog4j.init();
        return new DebugLogImpl(clazz);
    }

    public static DebugLog getDebugLog(String moduleName)
    {
        InitLog4j.init();
        return new DebugLogImpl(moduleName);
    }

}
