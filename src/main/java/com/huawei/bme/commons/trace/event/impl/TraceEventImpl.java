/*
 * Wraps one log4j LoggingEvent obtained from a TraceLinkLog at a given level, so properties set
 * through TraceEvent are stored on that event; the filled event is then taken out with getLogEvent
 * and handed to TraceLinkLog.trace.
 */
package com.huawei.bme.commons.trace.event.impl;

import com.huawei.bme.commons.trace.TraceLinkLog;
import com.huawei.bme.commons.trace.event.TraceEvent;

import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;

/**
 * 
 * <traceLink日志事件>
 * 
 * 
 */
public class TraceEventImpl implements TraceEvent {
    
    /**
     * TraceEventImpl LoggingEvent对象，其中logger等代表被代理的TraceLinkLog中的logger，creationDate取新建时刻
     */
    private LoggingEvent logEvent = null;
    
    /**
     * <功能描述：根据LoggerLog、Level创建TraceEventImpl>
     * 
     * @param tracelog
     *            已存在TraceLinkLog对象（将通过它全面代理日志输出）
     * @param level
     *            已存在Level对象（本事件日志级别）
     */
    public TraceEventImpl(TraceLinkLog tracelog, Level level) {
        logEvent = tracelog.createLoggingEvent(level);
    }
    
    @Override
    public void setProperty(String key, String value) {
        // Pattern converters read these back with event.getProperty; TracePatternParser's
        // %D{beginTime} and %D{endTime} look up exactly those keys.
        logEvent.setProperty(key, value);
    }
    
    @Override
    public String getProperty(String key) {
        return logEvent.getProperty(key);
    }
    
    /**
     * <功能描述：获取LoggingEvent对象>
     * 
     * @return LoggingEvent对象
     */
    public LoggingEvent getLogEvent() {
        return this.logEvent;
    }
}
