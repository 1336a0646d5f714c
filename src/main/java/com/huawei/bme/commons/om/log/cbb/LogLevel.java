/*
 * Eight severities, each with a fixed code; getCode returns that code as text, such as "3" for
 * ERROR and "7" for DEBUG.
 */
package com.huawei.bme.commons.om.log.cbb;

/**
 * 日志级别, 编码0(最严重)到7(调试)
 */
public enum LogLevel
{
    EMERGENCY(0),

    ALERT(1),

    CRITICAL(2),

    ERROR(3),

    WARNING(4),

    NOTICE(5),

    INFO(6),

    DEBUG(7);

    private final int code;

    private LogLevel(int code)
    {
        this.code = code;
    }

    public String getCode()
    {
        return Integer.toString(code);
    }
}
