/*
 * Extends log4j's Level with NOTICE, CRITICAL and ALERT next to its own TRACE through EMERGENCY
 * instances, and maps an int or a name back to one of these levels. The int values set the order
 * log4j compares levels by: NOTICE at 20001 sits one step above INFO and below WARNING at 30000,
 * while CRITICAL at 49998 and ALERT at 49999 sit just under EMERGENCY at 50000. LogManagement uses
 * toLevel(String, Level) with a null default, so a null result there means the name was not
 * recognised.
 */
package com.huawei.bme.container.control.mbean;

import java.util.Locale;

import org.apache.log4j.Level;

public class BMELevel extends Level
{
    public static final int TRACE_INT = 5000;

    public static final int DEBUG_INT = 10000;

    public static final int INFO_INT = 20000;

    public static final int ERROR_INT = 40000;

    public static final int NOTICE_INT = 20001;

    public static final int WARNING_INT = 30000;

    public static final int CRITICAL_INT = 49998;

    public static final int ALERT_INT = 49999;

    public static final int EMERGENCY_INT = 50000;

    public static final String TRACE_STR = "TRACE";

    public static final String DEBUG_STR = "DEBUG";

    public static final String INFO_STR = "INFO";

    public static final String ERROR_STR = "ERROR";

    public static final String NOTICE_STR = "NOTICE";

    public static final String WARNING_STR = "WARN";

    public static final String CRITICAL_STR = "CRITICAL";

    public static final String ALERT_STR = "ALERT";

    /**
     * EMERGENCY carries the name FATAL, the same name as the inherited log4j FATAL level, though
     * the two stay distinct objects.
     */
    public static final String EMERGENCY_STR = "FATAL";

    /**
     * The third argument is the syslog equivalent handed to log4j, from 0 for EMERGENCY up to 7
     * for DEBUG and TRACE.
     */
    public final static BMELevel TRACE = new BMELevel(TRACE_INT, TRACE_STR, 7);

    public final static BMELevel DEBUG = new BMELevel(DEBUG_INT, DEBUG_STR, 7);

    public final static BMELevel INFO = new BMELevel(INFO_INT, INFO_STR, 6);

    public final static BMELevel ERROR = new BMELevel(ERROR_INT, ERROR_STR, 3);

    public final static BMELevel NOTICE = new BMELevel(NOTICE_INT, NOTICE_STR,
            5);

    public final static BMELevel WARNING = new BMELevel(WARNING_INT, WARNING_STR, 4);

    public final static BMELevel CRITICAL = new BMELevel(CRITICAL_INT, CRITICAL_STR,
            2);

    public final static BMELevel ALERT = new BMELevel(ALERT_INT, ALERT_STR, 1);

    public final static BMELevel EMERGENCY = new BMELevel(EMERGENCY_INT, EMERGENCY_STR, 0);

    private static final long serialVersionUID = 6314974830951819862L;

    /**
     * Protected, so only this class and its subclasses can create levels; each level above is
     * built once here as a static constant.
     */
    protected BMELevel(int level, String strLevel, int syslogEquiv)
    {
        super(level, strLevel, syslogEquiv);
    }

    /**
     * Switches on the exact value, so only the nine ints above plus the inherited ALL and OFF
     * match. For example, toLevel(20001, null) returns NOTICE, while 30001 returns defaultLevel,
     * which may be null.
     */
    public static Level toLevel(int val, Level defaultLevel)
    {
        switch (val)
        {
            case EMERGENCY_INT:
                return EMERGENCY;
            case ALERT_INT:
                return ALERT;
            case CRITICAL_INT:
                return CRITICAL;
            case WARNING_INT:
                return WARNING;
            case ERROR_INT:
                return ERROR;
            case NOTICE_INT:
                return NOTICE;
            case INFO_INT:
                return INFO;
            case DEBUG_INT:
                return DEBUG;
            case TRACE_INT:
                return TRACE;
            case Level.ALL_INT:
                return ALL;
            case Level.OFF_INT:
                return OFF;
            default:
                return defaultLevel;
        }
    }

    /**
     * A null name or an unrecognised name returns defaultLevel.
     */
    public static Level toLevel(String sArg, Level defaultLevel)
    {
        if (null == sArg)
        {
            return defaultLevel;
        }

        // Upper-casing with an English locale makes the match case-insensitive and keeps it
        // independent of the platform default locale.
        String s = sArg.toUpperCase(Locale.ENGLISH);
        if ("NOTICE".equals(s))
        {
            return NOTICE;
        }
        else if ("WARNING".equals(s))
        {
            return WARNING;
        }
        else if ("ERROR".equals(s))
        {
            return ERROR;
        }
        else if ("CRITICAL".equals(s))
        {
            return CRITICAL;
        }
        else if ("ALERT".equals(s))
        {
            return ALERT;
        }
        else if ("EMERGENCY".equals(s))
        {
            return EMERGENCY;
        }
        else if ("ALL".equals(s))
        {
            return ALL;
        }
        else if ("DEBUG".equals(s))
        {
            return DEBUG;
        }
        else if ("INFO".equals(s))
        {
            return INFO;
        }
        else if ("WARN".equals(s))
        {
            // WARN returns the inherited log4j WARN, not this class's WARNING, although both are
            // named WARN. Likewise FATAL below returns the inherited FATAL, while EMERGENCY
            // returns this class's instance.
            return WARN;
        }
        else if ("FATAL".equals(s))
        {
            return FATAL;
        }
        else if ("TRACE".equals(s))
        {
            return TRACE;
        }
        else if ("OFF".equals(s))
        {
            return OFF;
        }
        else
        {
            return defaultLevel;
        }
    }
}
