/*
 * Stand-in for the outside kernel library com.huawei.csc.kernel (not served by any registry): only the
 * members 012_meta calls. The implementation of an interface is the first one named in the class path's
 * META-INF/services/<interface name> (java.util.ServiceLoader); the project ships its own there.
 */
package com.huawei.csc.kernel.api;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out one shared instance of the implementation of an interface.
 */
public final class InstanceLoader
{
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<Class<?>, Object>();

    private InstanceLoader()
    {
    }

    /**
     * @throws IllegalStateException when no implementation is registered
     */
    public static synchronized Object loader(Class<?> type)
    {
        Object instance = INSTANCES.get(type);
        if (null == instance)
        {
            Iterator<?> it = ServiceLoader.load(type, InstanceLoader.class.getClassLoader()).iterator();
            if (!it.hasNext())
            {
                throw new IllegalStateException("No implementation registered for " + type.getName());
            }
            instance = it.next();
            INSTANCES.put(type, instance);
        }
        return instance;
    }
}
