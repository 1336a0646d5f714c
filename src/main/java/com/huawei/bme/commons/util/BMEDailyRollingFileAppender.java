package com.huawei.bme.commons.util;

import org.apache.log4j.DailyRollingFileAppender;

/**
 * The daily rolling file appender of the framework, which the log4j settings name; BMEDailyRollingFileAppenderMod
 * adds file and folder permissions to it.
 */
public class BMEDailyRollingFileAppender extends DailyRollingFileAppender
{
}
