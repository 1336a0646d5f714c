package com.huawei.bme.commons.om.log.cbb;

import java.util.Locale;

import org.apache.log4j.Level;

/** 
 * log级别,包含属性level整数值.样式：“EMERGENCY”,对应时SYSLOG中的LOG_EMERG(value 0);
 * ALERT(value 1);CRITICAL(value 2);ERROR(value 3);WARNING(value 4);
 * NOTICE(value 5);INFOAMATIONAL(value 6); DEBUG(value 7)
 * 
 * 
 *
 */
public class BMELevel extends Level
{
    /**
     * 级别整数值
     */
    public static final int DEBUG_INT = 10000;

    /**
     * 级别整数值
     */
    public static final int INFO_INT = 20000;

    /**
     * 级别整数值
     */
    public static final int ERROR_INT = 40000;

    /**
     * 级别整数值
     */
    public static final int NOTICE_INT = 20001;

    /**
     * 级别整数值
     */
    public static final int WARNING_INT = 30000;

    /**
     * 级别整数值
     */
    public static final int CRITICAL_INT = 49998;

    /**
     * 级别整数值
     */
    public static final int ALERT_INT = 49999;

    /**
     * 级别整数值
     */
    public static final int EMERGENCY_INT = 50000;

    /**
     * log4j.properties使用字符串
     */
    public static final String DEBUG_STR = "DEBUG";

    /**
     * log4j.properties使用字符串
     */
    public static final String INFO_STR = "INFO";

    /**
     * log4j.properties使用字符串
     */
    public static final String ERROR_STR = "ERROR";

    /**
     * log4j.properties使用字符串
     */
    public static final String NOTICE_STR = "NOTICE";

    /**
     * log4j.properties使用字符串
     */
    public static final String WARNING_STR = "WARN";

    /**
     * log4j.properties使用字符串
     */
    public static final String CRITICAL_STR = "CRITICAL";

    /**
     * log4j.properties使用字符串
     */
    public static final String ALERT_STR = "ALERT";

    /**
     * log4j.properties使用字符串
     */
    public static final String EMERGENCY_STR = "FATAL";

    /**
     * DEBUG级别
     */
    public static final BMELevel DEBUG = new BMELevel(DEBUG_INT, DEBUG_STR, 7);

    /**
     * INFO级别
     */
    public static final BMELevel INFO = new BMELevel(INFO_INT, INFO_STR, 6);
    
    /**
     * ERROR级别
     */
    public static final BMELevel ERROR = new BMELevel(ERROR_INT, ERROR_STR, 3);

    /**
     * NOTICE级别
     */
    public static final BMELevel NOTICE = new BMELevel(NOTICE_INT, NOTICE_STR, 5);

    /**
     * WARNING级别
     */
    public static final BMELevel WARNING = new BMELevel(WARNING_INT, WARNING_STR, 4);

    /**
     * CRITICAL级别
     */
    public static final BMELevel CRITICAL = new BMELevel(CRITICAL_INT, CRITICAL_STR, 2);
    
    /**
     * ALERT级别
     */
    public static final BMELevel ALERT = new BMELevel(ALERT_INT, ALERT_STR, 1);

    /**
     * EMERGENCY级别
     */
    public static final BMELevel EMERGENCY = new BMELevel(EMERGENCY_INT, EMERGENCY_STR, 0);

    /**
     * 序列化
     */
    private static final long serialVersionUID = 6314974830951819862L;

    /**
     * create construction
     * 
     * @param level 整数
     * @param strLevel 字串
     * @param syslogEquiv syslog LEVEL
     */
    protected BMELevel(int level, String strLevel, int syslogEquiv)
    {
        // Levels compare by int: DEBUG 10000 < INFO 20000 < NOTICE 20001 < WARNING 30000 < ERROR
        // 40000 < CRITICAL 49998 < ALERT 49999 < EMERGENCY 50000. DEBUG, INFO, WARNING, ERROR and
        // EMERGENCY share their ints with log4j's DEBUG, INFO, WARN, ERROR and FATAL. syslogEquiv
        // is the syslog severity, 0 to 7.
        super(level, strLevel, syslogEquiv);
    }

    /**
     * Convert an integer passed as argument to a level. If the conversion fails,
     * then this method returns the specified default.
     * @param val 级别整数值
     * @param defaultLevel 默认级别
     * @return 返回log4j的级别
     */
    @SuppressWarnings("static-access")
    public static Level toLevel(int val, Level defaultLevel)
    {
        // Shared ints return this class's instances, so 30000 gives WARNING rather than log4j's
        // WARN. ALL_INT and OFF_INT are inherited from log4j. Any other value, such as 20002,
        // returns defaultLevel.
        switch (val)
        {
        case ALL_INT:
            return ALL;
        case DEBUG_INT:
            return DEBUG;
        case INFO_INT:
            return INFO;
        case NOTICE_INT:
            return NOTICE;
        case WARNING_INT:
            return WARNING;
        case ERROR_INT:
            return ERROR;
        case CRITICAL_INT:
            return CRITICAL;
        case ALERT_INT:
            return ALERT;
        case EMERGENCY_INT:
            return EMERGENCY;
        case OFF_INT:
            return OFF;
        default:
            return defaultLevel;
        }
    }

    /**
     * Convert the string passed as argument to a level. If the conversion fails,
     * then this method returns the specified
     * @param sArg 字符
     * @param defaultLevel 默认级别
     * @return 返回log4j的级别
     */
    @SuppressWarnings( {"static-access", "deprecation"})
    public static Level toLevel(String sArg, Level defaultLevel)
    {
        if (null == sArg)
        {
            return defaultLevel;
        }
        // Matching ignores case because the argument is upper-cased in the English locale.
        String s = sArg.toUpperCase(Locale.ENGLISH);

        if (NOTICE_STR.equals(s))
        {
            return NOTICE;
        }
        // "WARNING" returns this class's WARNING, while "WARN" further down returns log4j's WARN:
        // same int, different object. "EMERGENCY" and "FATAL" behave the same way.
        if ("WARNING".equals(s))
        {
            return WARNING;
        }
        if (ERROR_STR.equals(s))
        {
            return ERROR;
        }
        if (CRITICAL_STR.equals(s))
        {
            return CRITICAL;
        }
        if (ALERT_STR.equals(s))
        {
            return ALERT;
        }
        if ("EMERGENCY".equals(s))
        {
            return EMERGENCY;
        }
        if ("ALL".equals(s))
        {
            return ALL;
        }
        if (DEBUG_STR.equals(s))
        {
            return DEBUG;
        }
        if (INFO_STR.equals(s))
        {
            return INFO;
        }
        // WARN and FATAL here are the fields inherited from log4j; this class does not redeclare
        // them.
        if ("WARN".equals(s))
        {
            return WARN;
        }
        if ("FATAL".equals(s))
        {
            return FATAL;
        }
        if ("OFF".equals(s))
        {
            return OFF;
        }
        return defaultLevel;
    }
}
