/*
 * Stand-in for the outside call statistics library com.huawei.csc.ops.prestatistics (not served by any
 * registry): only the members 010_trace calls. While started, each saved call is written to the log4j
 * logger of this class.
 */
package com.huawei.csc.ops.prestatistics.startup;

import com.huawei.csc.ops.prestatistics.exception.StatisticException;
import com.huawei.csc.ops.prestatistics.logcollect.MethodInfo;

import org.apache.log4j.Logger;

/**
 * Starts and stops the call statistics.
 */
public class PreStatisticManager
{
    private static final Logger LOGGER = Logger.getLogger(PreStatisticManager.class);

    private static volatile boolean started;

    public static void startup() throws StatisticException
    {
        started = true;
    }

    public static void shutdown()
    {
        started = false;
    }

    public static void record(MethodInfo info)
    {
        if (started)
        {
            LOGGER.info(info);
        }
    }
}
