/*
 * Stand-in for the outside kernel library com.huawei.csc.kernel (not served by any registry): only the
 * members 012_meta calls. Debug logs write through log4j.
 */
package com.huawei.csc.kernel.api.log.debug;

import org.apache.log4j.Logger;

/**
 * A debug log over a log4j logger.
 */
public class DebugLog
{
    private final Logger logger;

    public DebugLog(Logger logger)
    {
        this.logger = logger;
    }

    public boolean isDebugEnable()
    {
        return logger.isDebugEnabled();
    }

    public void debug(String message, Throwable t)
    {
        logger.debug(message, t);
    }
}
