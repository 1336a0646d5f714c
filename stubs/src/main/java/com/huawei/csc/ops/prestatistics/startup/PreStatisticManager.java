/*
 * Stand-in for the outside statistics library com.huawei.csc.ops.prestatistics (not served by any registry): only
 * the members the call-link trace calls.
 */
package com.huawei.csc.ops.prestatistics.startup;

import com.huawei.csc.ops.prestatistics.exception.StatisticException;

/**
 * Switches the collection of method statistics on and off; MethodInfo.save records only while it is on.
 */
public class PreStatisticManager
{
    private static volatile boolean started = false;

    public static synchronized void startup() throws StatisticException
    {
        started = true;
    }

    public static synchronized void shutdown()
    {
        started = false;
    }

    public static boolean isStarted()
    {
        return started;
    }
}
