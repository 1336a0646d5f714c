/*
 * Creates and caches one Trace per non-empty module name, so all callers that pass the same name
 * share one listener holder.
 */
package com.huawei.bme.commons.om.trace;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按模块名缓存Trace对象
 */
public final class TraceFactory
{
    private static final Map<String, Trace> TRACES = new ConcurrentHashMap<String, Trace>();

    private TraceFactory()
    {
    }

    /**
     * @param moduleName 模块名
     * @return 该模块的Trace, 模块名为空时返回null
     */
    public static Trace getTrace(String moduleName)
    {
        if (null == moduleName || 0 == moduleName.length())
        {
            return null;
        }
        // The read without a lock serves the common hit. On a miss the lookup is repeated inside
        // the lock, so two first callers cannot store two different Trace objects.
        Trace trace = TRACES.get(moduleName);
        if (null == trace)
        {
            synchronized (TRACES)
            {
                trace = TRACES.get(moduleName);
                if (null == trace)
                {
                    trace = new Trace();
                    TRACES.put(moduleName, trace);
                }
            }
        }
        return trace;
    }
}
