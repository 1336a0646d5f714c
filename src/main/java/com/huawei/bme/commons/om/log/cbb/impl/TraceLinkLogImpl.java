package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.bme.commons.om.log.TraceLinkLog;

import org.apache.log4j.AsyncAppender;
import org.apache.log4j.Category;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 *<p>
 *  The Class TraceLinkLogImpl.
 *</p>
 * Define the APIs used by app to call the log modules for platform
 */
public class TraceLinkLogImpl implements TraceLinkLog
{
	  private static final String ASYNC_TRACELINK_LOGGER = "AsyncTraceLinkLog";
    private static final String ASYNC_TRACELINK_PREFIX = "AsyncTraceLink@";
    /**
     * The log4j Category class name is passed as the caller boundary when events are built.
     */
    public static final String FQCN = Category.class.getName();
    private Logger logger = null;
	/**
	 * Constructor, accept module name as parameter.
	 * @param moduleName
	 *        Module name(can be class name, URL, etc...)
	 */
	  public TraceLinkLogImpl(String moduleName)
    {
	    // A null name uses the shared "AsyncTraceLinkLog" logger.
	    if(null == moduleName)
	    {
	      logger = Logger.getLogger(ASYNC_TRACELINK_LOGGER);
	      return;
	    }
	    if(LogUtils.isClassMode())
      {
        logger = Logger.getLogger(ASYNC_TRACELINK_PREFIX+moduleName);
      }
      else  
      {
        logger = Logger.getLogger(ASYNC_TRACELINK_LOGGER);
      }
    }
	 @Override
	public void trace(String message) 
	 {
	   logger.info(message);
	 }

	public boolean isDebugEnabled()
	{
	  return logger.isDebugEnabled();
	}

	@Override
	public LoggingEvent createLoggingEvent(Level level)
	{
	  // The event carries an empty message and no throwable, so its content has to come from the
	  // MDC.
	  return new LoggingEvent(FQCN, logger, level, "",null);
	}
	
	@Override
	public void trace(LoggingEvent event)
	  {
	    // Appending directly skips the logger's level and parent appenders, and the appender must
	    // be registered on this logger under "ASYNC_TRACELINK".
	    AsyncAppender appender = (AsyncAppender)logger.getAppender("ASYNC_TRACELINK");
	    appender.append(event);
	  }
}
