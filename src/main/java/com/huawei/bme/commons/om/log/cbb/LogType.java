/*
 * Log categories with numeric codes, which getCode returns as decimal strings.
 */
package com.huawei.bme.commons.om.log.cbb;

public enum LogType
{
    OPERATION(16),

    /**
     * This is an octal literal, so getCode returns "17"; 024 and 023 likewise give "20" and "19".
     */
    RUNTIME(021),

    SECURITY(024),

    USER(023),

    DEBUG(-1);

    private final int code;

    private LogType(int code)
    {
        this.code = code;
    }

    public String getCode()

    {
        return Integer.toString(code);
    }
}
