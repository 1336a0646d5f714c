/*
 * Writes security audit entries through a log4j logger and, when reporting is configured, also
 * publishes them as events. Each logSecurity call first checks the level for the SECURITY log
 * type. It then fills the thread's log4j MDC with operation, module, address and resource fields,
 * taken from the thread's data context and the module configuration, and logs an event whose
 * layout reads those MDC keys. The debug, info and error overloads pass fixed numeric levels (7, 6
 * and 3) into that same path. setAppender and setLevel change the log4j logger itself, so every
 * instance that obtained the same logger name sees the change.
 */
package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.bme.commons.om.log.SecurityLog;
import com.huawei.bme.commons.om.log.cbb.BMEAppender;
import com.huawei.bme.commons.om.log.cbb.BMELevel;
import com.huawei.bme.commons.om.log.cbb.LogConfigConstants;
import com.huawei.bme.commons.om.log.cbb.LogType;
import com.huawei.bme.commons.om.log.event.SecurityLogEventPublisher;
import com.huawei.bme.commons.om.util.ModuleConfigInfo;
import com.huawei.bme.commons.om.util.OMConfig;
import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.container.control.ContextRegistry;
import com.huawei.bme.context.DataContextHolder;

import java.util.Date;
import java.util.Enumeration;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.MDC;

/**
 *<p>
 * The Class SecurityLogImpl.
 *</p>
 * Used to record the security log
 */
public class SecurityLogImpl implements SecurityLog,LogConfigConstants
{
  /**
   * constant.
   */
  private static final String SECURITY_LOGGER = "SecurityLog";
  /**
   * Prepended to the module name to build a per-module logger name in class mode, so each module
   * gets its own log4j logger with its own level and appenders.
   */
  private static final String SECURITY_PREFIX = "Security@";
  
  /**
   * Assigned once in the constructor and never reassigned; all output, level checks and appender
   * changes go through it.
   */
  private Logger logger = null;
  /**
   * Normalised module name, empty when constructed with null. It is written to the MDC, used to
   * look up module configuration and passed to the per-module check that gates event reporting.
   */
  private String moduleName = null;
  /**
   * Read once when the class loads, so a later change to Global.IsReport is not seen.
   * Boolean.valueOf gives true only for a case-insensitive "true" and false for anything else,
   * including null.
   */
  private static boolean isReport = Boolean.valueOf(
      LogUtils.getConfigItem("Global.IsReport"));
  /**
   * Also fixed at class load; both this flag and isReport must be true before logSecurity
   * publishes an event.
   */
  private static boolean isClassTypeReport = LogUtils.reportMode();
  /**
   * Constructor, accept module name as parameter.
   * @param moduleName
   *        Module name(can be class name, URL, etc...)
   */
  public SecurityLogImpl(String moduleName)
  {
    // A null name stores an empty module name and uses the shared "SecurityLog" logger.
    if(null == moduleName)
    {
      this.moduleName = "";
      logger = Logger.getLogger(SECURITY_LOGGER);
      return;
    }
    else
      this.moduleName = LogUtils.getModuleName(moduleName);
    // The logger name uses the constructor argument as passed, while the stored moduleName is the
    // normalised form.
    if(LogUtils.isClassMode())
    {
      logger = Logger.getLogger(SECURITY_PREFIX+moduleName);
    }
    else  
    {
      // Outside class mode every instance shares one logger, so a level or appender set through
      // any instance applies to all of them.
      logger = Logger.getLogger(SECURITY_LOGGER);
    }
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.SecurityLog#debug(java.lang.String)
   */
  @Override
  public void debug(String message) 
  {
    logger.debug(message);
  }
 /* (non-Javadoc)
  * @see com.huawei.bme.commons.om.log.SecurityLog#debug(java.lang.String, java.lang.Throwable)
  */
 @Override
 public void debug(String message, Throwable e)
 {
   logger.debug(message, e);
 }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.SecurityLog#logSecurity(int, long, java.lang.String, java.lang.String[][], java.lang.Throwable, boolean)
   */
  @Override
  public void logSecurity(int level, long resourceID, String operationRes,
      String[][] appInfo, Throwable e, boolean isEncrypt)
  {
    // Returns before reading the data context when LogUtils.checkLevel rejects the level for the
    // SECURITY type, so nothing is logged and no event is published.
    if(!LogUtils.checkLevel(LogType.SECURITY,level))
      return;
    // Read outside the enabled check because both the log entry and the published event carry the
    // operator id.
    String operID = DataContextHolder.getDataContext().getOperationId();
    String clientIP = DataContextHolder.getDataContext().getAccessorAddress();
    BMELevel bmeLevel = LogUtils.convertLevel(level);
    // This logger check gates only the written entry; event publishing below is decided
    // separately, so a disabled logger can still report an event.
    if(logger.isEnabledFor(bmeLevel))
    {
      String resource = String.valueOf(resourceID);

      // When no module configuration exists, moduleIP and neID stay null and are written to the
      // MDC as empty strings.
      ModuleConfigInfo moduleCfgInf = OMConfig.getInstance().getModuleConfigInfoByModuleName(moduleName);
      String moduleIP = null;
      String neID = null;
      if(moduleCfgInf != null)
      {
          moduleIP = moduleCfgInf.getIP();
          neID = moduleCfgInf.getNetEleName();
      }
      // MDC values are stored per thread; the layout of this logger reads them when the event is
      // formatted, because the event message itself is null.
      MDC.put("logTime", new Date());
      MDC.put("level4NMS", level);
      MDC.put("level", bmeLevel.toString());
      MDC.put("logCode", LogType.SECURITY.getCode());
      MDC.put("moduleName", moduleName);
      MDC.put("logType", "LogSecInfo");
      MDC.put("resourceID", resource);
      // The resource id doubles as an i18n key; when no translation exists an empty string is
      // stored.
      MDC.put("resource",LogUtils.getI18NMessage(resource, ""));
      MDC.put("moduleIP", (moduleIP == null ? "" : moduleIP));
      MDC.put("localIP",(SystemUtil.getIPAddr() == null? "":SystemUtil.getIPAddr()));
      // The isEncrypt flag is handed to LogUtils, which decides how the application fields are
      // rendered.
      String appendInfo = LogUtils.formAppendInfo(appInfo, isEncrypt);
      MDC.put("appendInfo", appendInfo);
      MDC.put("neID", (neID == null ? "" : neID));
      MDC.put("userID", (operID == null ? "" : operID));
      MDC.put("clientIP", (clientIP == null ? "" : clientIP));
      // The raw operation result is the fallback when no translation exists, and is also stored
      // untranslated under the result key.
      String res = LogUtils.getI18NMessage(operationRes, operationRes);
      MDC.put("operationRes", res);
      MDC.put("result", ((operationRes == null) ? "" : operationRes));
      // A null message is passed because all content travels in the MDC set above.
      logger.log(null, bmeLevel, null, e);
    }
    
    // Publishing needs both class-load flags plus a per-module level check, whether or not the
    // entry was written above.
    if(isReport && isClassTypeReport && LogUtils.isLevelLogged(moduleName, LogType.SECURITY, level))
    {
      // The publisher bean is looked up on each publishing call.
      SecurityLogEventPublisher eventPublisher = (SecurityLogEventPublisher)ContextRegistry.getContextHolder().
                                                 getBean("securityLogPublisher");
      eventPublisher.publishLogEvent(level, resourceID, operationRes, 
          appInfo,isEncrypt,operID,moduleName);
    }
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.SecurityLog#isDebugEnabled()
   */
  @Override
  public boolean isDebugEnabled()
  {
    return logger.isEnabledFor(Level.DEBUG);
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.SecurityLog#isErrorEnabled()
   */
  @Override
  public boolean isErrorEnabled() 
  {
    return logger.isEnabledFor(Level.ERROR);
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.SecurityLog#isInfoEnabled()
   */
  @Override
  public boolean isInfoEnabled()
  {
    return logger.isEnabledFor(Level.INFO);
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.SecurityLog#isDebugEnable()
   */
  @Override
  public boolean isDebugEnable() 
  {
      return logger.isDebugEnabled();
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.SecurityLog#setAppender(com.huawei.bme.commons.om.log.cbb.BMEAppender)
   */
  @Override
  public void setAppender(BMEAppender appender)
  {
    if(null == appender)
      return;
    // An appender is added only when the logger has none, so repeated calls never attach
    // duplicates, and the given appender is ignored when any appender is already attached.
    Enumeration enums = logger.getAllAppenders();
    if (!enums.hasMoreElements())
    {
      logger.addAppender(appender);
    }
    // Additivity off stops entries from also reaching parent loggers' appenders; level ALL then
    // overrides any earlier setLevel on this logger.
    logger.setAdditivity(false);
    logger.setLevel(Level.ALL);
  }

  public void debug(long resourceID, String operationRes, String[][] appInfo, boolean isEncrypt)
  {
    // 7 is the level every debug overload passes; the error overloads pass 3 and the info
    // overloads pass 6, each converted by LogUtils.convertLevel.
    logSecurity(7, resourceID, operationRes, appInfo, null, isEncrypt);
  }

  public void debug(long resourceID, String operationRes, String[][] appInfo,
      Throwable e, boolean isEncrypt)
  {
    logSecurity(7, resourceID, operationRes, appInfo, e, isEncrypt);
  }

  public void debug(long resourceID, String operationRes, String[][] appInfo)
  {
    logSecurity(7, resourceID, operationRes, appInfo, null, false);
  }

  public void error(long resourceID, String operationRes, String[][] appInfo, boolean isEncrypt)
  {
    logSecurity(3, resourceID, operationRes, appInfo, null, isEncrypt);
  }

  public void error(long resourceID, String operationRes, String[][] appInfo,
      Throwable e, boolean isEncrypt)
  {
    logSecurity(3, resourceID, operationRes, appInfo, e, isEncrypt);
  }

  public void error(long resourceID, String operationRes, String[][] appInfo)
  {
    logSecurity(3, resourceID, operationRes, appInfo, null, false);
  }

  public void info(long resourceID, String operationRes, String[][] appInfo, boolean isEncrypt)
  {
    logSecurity(6, resourceID, operationRes, appInfo, null, isEncrypt);
  }

  public void info(long resourceID, String operationRes, String[][] appInfo,
      Throwable e, boolean isEncrypt)
  {
    logSecurity(6, resourceID, operationRes, appInfo, e, isEncrypt);
  }

  public void info(long resourceID, String operationRes, String[][] appInfo)
  {
    logSecurity(6, resourceID, operationRes, appInfo, null, false);
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.SecurityLog#logSecurity(int, long, java.lang.String, java.lang.String[][])
   */
  @Override
  public void logSecurity(int level, long resourceID, String operationRes, String[][] appInfo)
  {
    logSecurity(level, resourceID, operationRes, appInfo, null, false);
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.SecurityLog#logSecurity(int, long, java.lang.String, java.lang.String[][], boolean)
   */
  @Override
  public void logSecurity(int level, long resourceID, String operationRes,
      String[][] appInfo, boolean isEncrypt)
  {
    logSecurity(level, resourceID, operationRes, appInfo, null, isEncrypt);
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.SecurityLog#setOperID(java.lang.String)
   */
  @Override
  public void setOperID(String operID)
  {
    // Stored in the thread's data context, so later logSecurity calls on the same thread write
    // this id as userID and pass it to the published event.
    DataContextHolder.getDataContext().setOperationId(operID);
  }
  
  
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.SecurityLog#setSerialsID(java.lang.String)
   */
  @Override
  public void setSerialsID(String sID)
  {
    DataContextHolder.getDataContext().setTraceID(sID);
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.SecurityLog#getLevel()
   */
  @Override
  public int getLevel()
  {
    // Converts only the logger's own level; log4j returns null here when none was set on this
    // logger.
    return LogUtils.convertLevel(logger.getLevel());
  }
  /* (non-Javadoc)
   * @see com.huawei.bme.commons.om.log.SecurityLog#setLevel(int)
   */
  @Override
  public void setLevel(int level)
  {
    logger.setLevel(LogUtils.convertLevel(level));
  }
}
