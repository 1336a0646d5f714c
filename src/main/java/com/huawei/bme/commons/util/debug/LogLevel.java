/*
 * Integer severities from 0 to 9, which LogUtils maps to and from log4j Level objects.
 */
package com.huawei.bme.commons.util.debug;

public interface LogLevel
{

    int EMERGENCY = 0;

    int ALERT = 1;

    int CRITICAL = 2;

    int ERROR = 3;

    int WARNING = 4;

    int NOTICE = 5;

    int INFO = 6;

    int DEBUG = 7;

    int INVALIDLEVEL = 8;

    int TRACE = 9;
}
