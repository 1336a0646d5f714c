/*
 * Writes module status entries at error, warn and info levels through a log4j logger, and mirrors
 * each call as text to a debug log. Every public error, warn and info overload funnels into one
 * variant taking Object[][] and a format array. That variant checks the logger level and builds a
 * StateLogInfo in doBuffer, which either writes it at once through writeEntry or appends it to a
 * per-thread LogBuffer. beginBuffer, commitBuffer and rollbackBuffer manage that buffer: entries
 * gathered between beginBuffer and commitBuffer are written together, and rollbackBuffer drops
 * them. The buffer is static and thread-local, so all instances used on one thread share it.
 */
package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.bme.commons.om.log.StateLog;
import com.huawei.bme.commons.om.log.cbb.BMEAppender;
import com.huawei.bme.commons.om.log.cbb.BMELevel;
import com.huawei.bme.commons.om.log.cbb.LogConfigConstants;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.Enumeration;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.MDC;

/**
 * <p>
 * The Class StateLogImpl.
 * </p>
 * Used to record the status log of the module
 */
public class StateLogImpl implements StateLog,LogConfigConstants
{
  /**
   * constant.
   */
  private static final String STATE_LOGGER = "StateLog";
  /**
   * Prefix that forms the per-module logger name in class mode.
   */
  private static final String STATE_PREFIX = "StateLog@";
  /**
   * One buffer per thread, shared by every instance on that thread; initialValue supplies a new
   * LogBuffer on first use and whenever get runs after remove.
   */
  private static ThreadLocal<LogBuffer> stateLogBuffer =new ThreadLocal<LogBuffer>(){
	    @Override
	    protected synchronized LogBuffer initialValue() {
		    return new LogBuffer();
	    }
	};
	/**
	 * Assigned once in the constructor; it carries the state entries, level checks and appender
	 * changes.
	 */
	private Logger logger = null;
  private String moduleName = null;
  /**
   * Second sink: each enabled error, warn or info call is also sent here as the static text plus
   * the rendered application info.
   */
  private DebugLog debugLogger = null;
  /**
   * Constructor, accept module name as parameter.
   * @param moduleName
   *        Module name(can be class name, URL, etc...)
   */
  public StateLogImpl(String moduleName)
  {
    // A null name leaves moduleName empty and uses the shared "StateLog" logger.
    if(null == moduleName)
    { 
      this.moduleName = "";
      logger = Logger.getLogger(STATE_LOGGER);
      debugLogger = LogFactory.getDebugLog(STATE_LOGGER);
      return;
    }
    if(LogUtils.isClassMode())
    {
    	 // The logger name and the debug log use the constructor argument as passed, while
    	 // moduleName stores the normalised form.
    	 logger = Logger.getLogger(STATE_PREFIX+moduleName);//lint !e1258
    }
    else
    {  
    		logger = Logger.getLogger(STATE_LOGGER);//lint !e1258
    }
    this.moduleName = LogUtils.getModuleName(moduleName);
    debugLogger = LogFactory.getDebugLog(moduleName);
    
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#beginBuffer()
   */
  @Override
  public void beginBuffer()
  {
    //If current logger is already in buffering status, the buffer is discarded.
    if(isBuffer())
    {
      // remove drops the buffer and its pending entries; the next get on this thread creates a
      // fresh LogBuffer through initialValue.
      stateLogBuffer.remove();
      return;
    }
    (stateLogBuffer.get()).setBuffer(true);
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#commitBuffer()
   */
  @Override
  public void commitBuffer()
  {
	  // Reads this thread's pending entries. When the array is null nothing is written and remove
	  // is skipped, so the thread keeps its current buffer state.
	  StateLogInfo[] stateLogColl =  (stateLogBuffer.get()).getLogBuffer();
    StateLogInfo unit = null;
    if(stateLogColl != null)
    {
      for(int i = 0; i<stateLogColl.length; i++)
      {
    	  unit = stateLogColl[i];
        // Null slots in the array are skipped.
        if(null != unit)
        {
            writeEntry(unit);
        	unit = null;
        }
      }
      // Removal comes after the loop, so if writeEntry throws, the buffer and its entries remain
      // on the thread.
      stateLogBuffer.remove();
    }
  }

  /**
   * Fills the MDC with this entry's fields and logs an empty message, so the layout builds the
   * line from the MDC. Only levels 4, 6 and 3 are logged; any other level sets the MDC but writes
   * nothing.
   */
  private void writeEntry(StateLogInfo unit)
  {
    BMELevel bmeLevel = LogUtils.convertLevel(unit.getLogLevel());
    MDC.put("level", bmeLevel.toString());
    MDC.put("moduleName", moduleName);
    MDC.put("staticText", (unit.getStaticText()==null?"":unit.getStaticText()));
    // Uses the entry's own format array, which is null when the call came through an overload
    // without a format.
    String appendInfo = LogUtils.formAppendInfo(unit.getAppInfo(), unit.getFormat(),false); 
    MDC.put("appendInfo", appendInfo);
    // The trace id was captured when the StateLogInfo was created, so a buffered entry keeps the
    // id current at buffering time, not at commit.
    MDC.put("traceID", (unit.getTraceID()==null?"":unit.getTraceID()));
    // 4 is the level the warn path passes, 6 the info path and 3 the error path.
    if(4 == unit.getLogLevel())
    {
        logger.log(null, bmeLevel, "", unit.getExceptionInfo());
    }
    else if(6 == unit.getLogLevel())
    {
        logger.log(null, bmeLevel, "", unit.getExceptionInfo());
    }
    else if(3 == unit.getLogLevel())
    {
        logger.log(null, bmeLevel, "", unit.getExceptionInfo());
    }
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#error(java.lang.String)
   */
  @Override
  public void error(String staticText)
  {
    error(staticText,(String[][])null,(Throwable)null); 
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#error(java.lang.String, java.lang.Throwable)
   */
  @Override
  public void error(String staticText, Throwable e)
  {
    error(staticText,(String[][])null,e);
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#error(java.lang.String, java.lang.String[][])
   */
  @Override
  public void error(String staticText, String[][] appInfo)
  {
    error(staticText,appInfo,(Throwable)null);
  }
  

  
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#error(java.lang.String, java.lang.String[][], java.lang.Throwable)
   */
  @Override
  public void error(String staticText, String[][] appInfo, Throwable e)
  {
    error(staticText, appInfo, e, (String[])null);
  }
  
  
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#error(java.lang.String, java.lang.Object[][], java.lang.String[])
   */
  @Override
  public void error(String staticText, Object[][] appInfo, String... format)
  {
    error(staticText, appInfo, (Throwable)null, format);
  }
  
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#error(java.lang.String, java.lang.Object[][], java.lang.Throwable, java.lang.String[])
   */
  @Override
  public void error(String staticText, Object[][] appInfo,Throwable e, String... format)
  {
    if(!isErrorEnabled())
      return;    
    // Outside a buffer the entry is written at once; the debug log also receives this call.
    doBuffer(3, staticText, appInfo, e, format);
    // The debug log has its own level check and is written at once even while the state entry is
    // buffered, so rollbackBuffer does not undo it.
    if(debugLogger.isErrorEnable())
    {
    	String appendInfo = LogUtils.formAppendInfo(appInfo, format,false);
    	// The text and the rendered application info are joined by a pipe; for text "start" and
    	// rendered info "x" the message is "start|x".
    	debugLogger.error(staticText+"|"+appendInfo, e);
    }
  }
  
  /**
   * Builds one entry and keeps it while this thread is buffering, to be written later by
   * commitBuffer; otherwise the entry is written at once.
   */
  private void doBuffer(int level, String staticText, Object[][] appInfo, Throwable e, String... format)
  {
	  StateLogInfo unit = new StateLogInfo();
    unit.setLogLevel(level);
    unit.setModuleName(moduleName);
    unit.setStaticText(staticText);
    unit.setAppInfo(appInfo);
    unit.setFormat(format);
    unit.setExceptionInfo(e);
    // The buffer state is checked per entry, so entries made before beginBuffer or after
    // commitBuffer are written at once.
    if(isBuffer())
    {
      (stateLogBuffer.get()).add(unit);
    }
    else
    {
      writeEntry(unit);
    }
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#fillDebugLog()
   */
  @Override
  public void fillDebugLog()//lint !e1570
  {
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#getLevel()
   */
  @Override
  public int getLevel()
  {
    // Returns the converted level of this logger only, as last set by setLevel or setAppender.
    return LogUtils.convertLevel(logger.getLevel());
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#info(java.lang.String)
   */
  @Override
  public void info(String staticText)
  {
    info(staticText, (String[][])null, (Throwable)null);
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#info(java.lang.String, java.lang.String[][])
   */
  @Override
  public void info(String staticText, String[][] appInfo)
  {
    info(staticText, appInfo, (Throwable)null);
  }
  
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#info(java.lang.String, java.lang.Object[][], java.lang.String[])
   */
  @Override
  public void info(String staticText, Object[][] appInfo, String... format)
  {
    info(staticText, appInfo, (Throwable)null, format);
  }
  
  
  
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#info(java.lang.String, java.lang.Throwable)
   */
  @Override
  public void info(String staticText, Throwable e)
  {
    info(staticText, (String[][])null, e);
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#info(java.lang.String, java.lang.String[][], java.lang.Throwable)
   */
  @Override
  public void info(String staticText, String[][] appInfo, Throwable e)
  {
    info(staticText, appInfo, e, (String[])null);
  }
  
  /**
   * Target of every info overload; level 6 is what writeEntry logs as info.
   */
  public void info(String staticText, Object[][] objects,Throwable e, String... format)
  {
    if(!isInfoEnabled())
      return;
    doBuffer(6, staticText, objects, e, format);
    if(debugLogger.isInfoEnable())
    {
    	String appendInfo = LogUtils.formAppendInfo(objects, format,false);
    	debugLogger.info(staticText+"|"+appendInfo, e);
    }
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#isBuffer()
   */
  @Override
  public boolean isBuffer()
  {
    // Calling get creates a buffer for this thread if none exists, so even this query allocates
    // one.
    return (stateLogBuffer.get()).isBuffer();
  }

  public boolean isDebugEnabled()
  {
    return logger.isDebugEnabled();
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#isErrorEnabled()
   */
  @Override
  public boolean isErrorEnabled()
  {
    return logger.isEnabledFor(Level.ERROR);
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#isInfoEnabled()
   */
  @Override
  public boolean isInfoEnabled()
  {
    return logger.isInfoEnabled();
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#isWarnEnabled()
   */
  @Override
  public boolean isWarnEnabled()
  {
    return logger.isEnabledFor(Level.WARN);
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#rollbackBuffer()
   */
  @Override
  public void rollbackBuffer()
  {
    // Discards this thread's pending entries without writing them; copies already sent to the
    // debug log stay.
    stateLogBuffer.remove();
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#setAppender(com.huawei.bme.commons.om.log.cbb.BMEAppender)
   */
  @Override
  public void setAppender(BMEAppender appender)
  {
    if(null == appender)
      return;
    // The appender is added only when none is attached. Additivity is then turned off and the
    // level set to ALL, which overrides any earlier setLevel.
    Enumeration enums = logger.getAllAppenders();
    if (!enums.hasMoreElements())
    {
      logger.addAppender(appender);
    }
    logger.setAdditivity(false);
    logger.setLevel(Level.ALL);
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#setLevel(int)
   */
  @Override
  public void setLevel(int level)
  {
    logger.setLevel(LogUtils.convertLevel(level));
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#warn(java.lang.String)
   */
  @Override
  public void warn(String staticText)
  {
    warn(staticText,(String[][])null, (Throwable)null);
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#warn(java.lang.String, java.lang.Throwable)
   */
  @Override
  public void warn(String staticText, Throwable e)
  {
    warn(staticText, (String[][])null, e);
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#warn(java.lang.String, java.lang.String[][])
   */
  @Override
  public void warn(String staticText, String[][] appInfo)
  {
    warn(staticText, appInfo, (Throwable)null);
  }
  
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#warn(java.lang.String, java.lang.Object[][], java.lang.String[])
   */
  @Override
  public void warn(String staticText, Object[][] appInfo, String... format)
  {
    warn(staticText,appInfo,(Throwable)null, format);
  }
  
  
  
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#warn(java.lang.String, java.lang.String[][], java.lang.Throwable)
   */
  @Override
  public void warn(String staticText, String[][] appInfo, Throwable e)
  {
    warn(staticText, appInfo, e, (String[])null);
  }
  
  /**
   * Target of every warn overload; it passes level 4 to doBuffer.
   */
  public void warn(String staticText, Object[][] objects,Throwable e, String... format)
  {
    if(!isWarnEnabled())
      return;
    doBuffer(4, staticText, objects, e, format);
    if(debugLogger.isWarnEnable())
    {
    	String appendInfo = LogUtils.formAppendInfo(objects, format,false);
    	debugLogger.warn(staticText+"|"+appendInfo, e);
    }
  }

  
  
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#errorOnce(java.lang.String)
   */
  @Override
  public void errorOnce(String staticText) 
  {
    // Delegates straight to error, so every call is logged and none is suppressed.
    error(staticText);
  }

  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#errorOnce(java.lang.String, java.lang.Throwable)
   */
  @Override
  public void errorOnce(String staticText, Throwable e)
  {
    error(staticText, e);
  }
  
  
  
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.StateLog#warnOnce(java.lang.String)
   */
  @Override
  public void warnOnce(String staticText) {
    warn(staticText);
  }
}
