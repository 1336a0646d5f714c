package com.huawei.bme.commons.trace;

import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Output contract for trace-link records, which can be written as a plain string or as a log4j
 * LoggingEvent. isTraceEnable reports whether a given level is enabled.
 */
public interface TraceLinkLog
{

    /**
     * Outputs log statement to the TraceLog file.
     * 
     * @param info
     *            - the log message for TraceLog message.
     */
    public void trace(String info);

    /**
     * Outputs log statement to the TraceLog file.
     * 
     * @param info
     *            - the log event for TraceLog message.
     */
    public void trace(LoggingEvent info);

    /**
     * Create a logging event object for TraceLog.
     * 
     * @param tLevel
     *            - the Level instance for create TraceLog event.
     * @return LoggingEvent
     */
    public LoggingEvent createLoggingEvent(Level tLevel);

    /**
     * Check the trace Log is enable.
     * 
     * @param tLevel
     * @return Boolean - true/false
     */
    public boolean isTraceEnable(Level tLevel);

}
