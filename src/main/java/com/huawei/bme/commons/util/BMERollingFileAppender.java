package com.huawei.bme.commons.util;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.spi.LoggingEvent;

/**
 * <pre>
 *
 * This appender has a task check mechanism, that is, it will 
 * check whether the current log file exists every once in a while, 
 * if not, this log appender will re-create the log file.
 *
 */

public class BMERollingFileAppender extends RollingFileAppender
{
    // The last time the existence of the current log file was checked
    private long lastCheckTime = System.currentTimeMillis();

    /**
     * 300,000 ms.
     */
    private long checkInterval = 5 * 1000 * 60; // check the log file existence each 5 minutes
    
    private boolean isNeedCheckFile = false;
    
    /**
     * Only stored and returned in this class.
     */
    private int MaxTaskFileNum = 5;
    
    public BMERollingFileAppender()
    {
        super();
    }

    /**
     * @param checkInterval the checkInterval to set
     */
    public void setLastCheckTime(long checkInterval)
    {
        // Assigns checkInterval; lastCheckTime is not changed.
        this.checkInterval = checkInterval;
    }

    /**
     * @return the checkInterval
     */
    public long getCheckInterval()
    {
        return checkInterval;
    }

    /**
     * @param checkInterval the checkInterval to set
     */
    public void setCheckInterval(long checkInterval)
    {
        this.checkInterval = checkInterval;
    }
    
    protected void subAppend(LoggingEvent event)
    {
        // At most once per checkInterval, the file's existence is checked before the event is
        // written. The flag clears only after checkFile.
        if (checkTime())
        {
            checkFile();
            isNeedCheckFile = false;
        }
        
        super.subAppend(event);
    }
    
    private void checkFile()
    {
        File file = new File(fileName);
        if (!file.exists())
        {
            LogLog.warn("Found the current log file(" + fileName + ") doesn't exist.");
            try
            {
                // Reopens with append false, so the new file starts empty. setFile is overridable,
                // so BMERollingFileAppenderMod applies its permissions here.
                setFile(fileName, false, bufferedIO, bufferSize);
            }
            catch (IOException e)
            {
                LogLog.error("Create new log file(" + fileName + ") found exception:" + e.getMessage(), e);
            }
        }
    }
    
    private boolean checkTime()
    {
        long currentTime = System.currentTimeMillis();
        // Strictly greater; the first interval is counted from construction.
        if ((currentTime - lastCheckTime) > checkInterval)
        {
            isNeedCheckFile = true;
            lastCheckTime = currentTime;
        }
        return isNeedCheckFile;
    }

    /**
     * @return the maxTaskFileNum
     */
    public int getMaxTaskFileNum()
    {
        return MaxTaskFileNum;
    }

    /**
     * @param maxTaskFileNum the maxTaskFileNum to set
     */
    public void setMaxTaskFileNum(int maxTaskFileNum)
    {
        MaxTaskFileNum = maxTaskFileNum;
    }
}
