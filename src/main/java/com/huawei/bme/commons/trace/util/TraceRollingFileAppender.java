/*
 * Extends log4j's size-based rolling appender so that a log file removed from disk while the
 * appender is running gets recreated. Before each event is written, subAppend asks checkTime
 * whether more than checkInterval milliseconds have passed since the last check, and if so
 * checkFile reopens the file when it is missing. Checks run only when events are logged, so a
 * deleted file reappears on the first write after the interval.
 */
package com.huawei.bme.commons.trace.util;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.spi.LoggingEvent;

/**
 * 
 * 定期检查当前日志文件是否存在，不存在时重新创建
 * 
 */
public class TraceRollingFileAppender extends RollingFileAppender
{
    /**
     * lastCheckTime
     */
    private long lastCheckTime = System.currentTimeMillis();
    
    /**
     * checkInterval
     */
    private long checkInterval = 300000L;     // 5*60*1000 5分钟
    
    /**
     * isNeedCheckFile
     */
    private boolean isNeedCheckFile = false;
    
    /**
     * Static, so a value set through setTraceLogType on any instance is shared by every instance
     * of this appender and its subclasses.
     */
    private static int TraceLogType = 4; 
    
    /**
     * 设置文件检查间隔
     * 
     * @param checkInterval 检查间隔
     */
    public void setLastCheckTime(long checkInterval)
    {
        this.checkInterval = checkInterval;
    }
    
    /**
     * @return checkInterval
     */
    public long getCheckInterval()
    {
        return checkInterval;
    }
    
    /**
     * @param checkInterval checkInterval
     */
    public void setCheckInterval(long checkInterval)
    {
        this.checkInterval = checkInterval;
    }
    
    /**
     *  写事件
     * @param event LoggingEvent
     */
    @Override
    protected void subAppend(LoggingEvent event)
    {
        if (checkTime())
        {
            checkFile();
            // Clearing the flag makes the next check wait a full interval, because checkTime sets
            // it again only once the interval has passed.
            isNeedCheckFile = false;
        }
        
        super.subAppend(event);
    }
    
    /**
     * 判断当前日志文件是否存在，不存在则重新创建
     */
    private void checkFile()
    {
        File file = new File(fileName);
        if (!file.exists())
        {
            LogLog.warn("Found the current log file(" + fileName + ") doesn't exist.");
            try
            {
                // Opens a new empty file under the same name; a failure is only logged, and the
                // event is still passed on to the parent.
                setFile(fileName, false, bufferedIO, bufferSize);
            }
            catch (IOException e)
            {
                LogLog.error("Create new log file(" + fileName + ") found exception:" + e.getMessage(), e);
            }
            
        }
    }
    
    /**
     * 判断是否到了检查文件的时间
     * 
     * @return boolean
     */
    private boolean checkTime()
    {
        long currentTime = System.currentTimeMillis();
        
        // The comparison is strict: with the default 300000 ms a check happens only once more than
        // five minutes have passed, and lastCheckTime then moves to now.
        if (currentTime - lastCheckTime > checkInterval)
        {
            isNeedCheckFile = true;
            lastCheckTime = currentTime;
        }
        
        return isNeedCheckFile;
    }

	/**
	 * @return the traceLogType
	 */
	public int getTraceLogType() {
		return TraceLogType;
	}

	/**
	 * @param traceLogType the traceLogType to set
	 */
	public void setTraceLogType(int traceLogType) {
		TraceLogType = traceLogType;
	}
    
}
