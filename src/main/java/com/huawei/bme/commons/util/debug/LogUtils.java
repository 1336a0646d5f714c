/*
 * Converts in both directions between LogLevel integer codes and log4j Level objects. The mapping
 * is lossy because several codes share one log4j level.
 */
package com.huawei.bme.commons.util.debug;

import org.apache.log4j.Level;

public class LogUtils
{
    /**
     * EMERGENCY, ALERT and CRITICAL all become FATAL, and NOTICE becomes INFO. INVALIDLEVEL (8)
     * and any other code fall to the ERROR default.
     */
    public static Level convertLevel(int level)
    {
        switch (level)
        {
            case LogLevel.EMERGENCY:
                return Level.FATAL;
            case LogLevel.ALERT:
                return Level.FATAL;
            case LogLevel.CRITICAL:
                return Level.FATAL;
            case LogLevel.ERROR:
                return Level.ERROR;
            case LogLevel.WARNING:
                return Level.WARN;
            case LogLevel.NOTICE:
                return Level.INFO;
            case LogLevel.INFO:
                return Level.INFO;
            case LogLevel.DEBUG:
                return Level.DEBUG;
            case LogLevel.TRACE:
                return Level.TRACE;
            default:
                return Level.ERROR;
        }
    }

    /**
     * Compares toInt values, so any Level with an equal integer matches. FATAL returns EMERGENCY,
     * so ALERT round-trips to 0. Null and unlisted levels such as ALL or OFF return ERROR.
     */
    public static int convertLevel(Level level)
    {
        if (level == null)
        {
            return LogLevel.ERROR;
        }
        int intlevel = level.toInt();
        if (intlevel == Level.DEBUG.toInt())
        {
            return LogLevel.DEBUG;
        }
        else if (intlevel == Level.INFO.toInt())
        {
            return LogLevel.INFO;
        }
        else if (intlevel == Level.WARN.toInt())
        {
            return LogLevel.WARNING;
        }
        else if (intlevel == Level.ERROR.toInt())
        {
            return LogLevel.ERROR;
        }
        else if (intlevel == Level.FATAL.toInt())
        {
            return LogLevel.EMERGENCY;
        }
        else if (intlevel == Level.TRACE.toInt())
        {
            return LogLevel.TRACE;
        }
        return LogLevel.ERROR;
    }
}
