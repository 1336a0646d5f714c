/*
 * Stand-in for the outside kernel library com.huawei.csc.kernel (not served by any registry): only the
 * members 012_meta calls. Debug logs write through log4j.
 */
package com.huawei.csc.kernel.api.log;

import com.huawei.csc.kernel.api.log.debug.DebugLog;

/**
 * Hands out a debug log named after a class.
 */
public final class LogFactory
{
    private LogFactory()
    {
    }

    public static DebugLog getDebugLog(Class<?> clazz)
    {
        return new DebugLog(org.apache.log4j.Logger.getLogger(clazz));
    }
}
