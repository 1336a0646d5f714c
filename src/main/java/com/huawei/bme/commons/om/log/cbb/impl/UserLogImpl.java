/*
 * Writes user-log records through a log4j Logger and, when reporting is switched on, also
 * publishes them as Spring events. Each debug, info and error overload passes a fixed numeric
 * level into the six-argument logUser. That method checks the level, fills the thread's MDC with
 * the record's fields and logs an empty message. It then hands the same data to the
 * userLogPublisher bean. The constructor picks the logger once; setAppender and setLevel change
 * that named logger, which log4j shares with every instance using the same name.
 */
package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.bme.commons.om.log.UserLog;
import com.huawei.bme.commons.om.log.cbb.BMEAppender;
import com.huawei.bme.commons.om.log.cbb.BMELevel;
import com.huawei.bme.commons.om.log.cbb.LogConfigConstants;
import com.huawei.bme.commons.om.log.cbb.LogType;
import com.huawei.bme.commons.om.log.event.UserLogEventPublisher;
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
 * <p>
 * Description: 用户日志实现类
 * </p>
 * 
 */
public class UserLogImpl implements UserLog, LogConfigConstants
{
    //用户日志的USER_LOGGER的名称
    private final static String USER_LOGGER = "UserLog";
    //用户日志的USER_LOGGER的前缀
    private static final String USER_PREFIX = "User@";
    private Logger logger = null;
    private String moduleName = null;
    
    /**
     * Read once at class load; Boolean.valueOf gives true only for the text "true" in any case, so
     * any other value, or null, leaves reporting off.
     */
    private static boolean isReport = Boolean.valueOf(LogUtils.getConfigItem("Global.IsReport"));
    //Class类型用户日志的上报模式
    private static boolean isClassTypeReport = LogUtils.reportMode();

    /**
     * A null module name leaves the name empty and uses the shared "UserLog" logger.
     */
    public UserLogImpl(String moduleName)
    {
        if (null == moduleName)
        {
            this.moduleName = ""; 
            logger = Logger.getLogger(USER_LOGGER);
            return;
        }

        // The resolved name is stored and used for the OMConfig lookup and the event, while the
        // class-mode logger name below is built from the argument as given: for example "User@"
        // plus "order" gives "User@order".
        this.moduleName = LogUtils.getModuleName(moduleName);
        
        if (LogUtils.isClassMode())
        {
            logger = Logger.getLogger(USER_PREFIX + moduleName);
        }
        else
        {
            logger = Logger.getLogger(USER_LOGGER);
        }
    }

    public void debug(long resourceID, String userID, String[][] appInfo, boolean isEncrypt)
    {
        // These overloads send 7 for debug, 6 for info and 3 for error; those without isEncrypt
        // pass false and those without a throwable pass null.
        logUser(7, resourceID, userID, appInfo,  null, isEncrypt);
    }

    public void debug(long resourceID, String userID, String[][] appInfo, Throwable e, boolean isEncrypt)
    {
        logUser(7, resourceID, userID, appInfo, e, isEncrypt);
    }

    public void debug(long resourceID, String userID, String[][] appInfo)
    {
        logUser(7, resourceID, userID, appInfo, null, false);
    }
    
    public void info(long resourceID, String userID, String[][] appInfo, boolean isEncrypt)
    {
        logUser(6, resourceID, userID, appInfo, null, isEncrypt);
    }

    public void info(long resourceID, String userID, String[][] appInfo, Throwable e, boolean isEncrypt)
    {
        logUser(6, resourceID, userID, appInfo, e, isEncrypt);
    }

    public void info(long resourceID, String userID, String[][] appInfo)
    {
        logUser(6, resourceID, userID, appInfo, null, false);
    }

    public void error(long resourceID, String userID, String[][] appInfo, boolean isEncrypt)
    {
        logUser(3, resourceID, userID, appInfo, null, isEncrypt);
    }

    public void error(long resourceID, String userID, String[][] appInfo, Throwable e, boolean isEncrypt)
    {
        logUser(3, resourceID, userID, appInfo, e, isEncrypt);
    }

    public void error(long resourceID, String userID, String[][] appInfo)
    {
        logUser(3, resourceID, userID, appInfo, null, false);
    }

    public void logUser(int level, long resourceID, String userID, String[][] appInfo)
    {
        logUser(level, resourceID, userID, appInfo, null, false);
    }
    
    public void logUser(int level, long resourceID, String userID, String[][] appInfo, boolean isEncrypt)
    {
        logUser(level, resourceID, userID, appInfo, null, isEncrypt);
    }

    /**
     * If checkLevel fails, nothing is logged and no event is published. Past that check, local
     * logging and event publishing are decided separately, so an event can still go out when the
     * logger is disabled for the level.
     */
    public void logUser(int level, long resourceID, String userID, String[][] appInfo, Throwable e, boolean isEncrypt)
    {
        if (!LogUtils.checkLevel(LogType.USER, level))
        {
            return;
        }
        BMELevel bmeLevel = LogUtils.convertLevel(level);
                
        if (logger.isEnabledFor(bmeLevel)) 
        {
            String resource = String.valueOf(resourceID);
            
            String appendInfo = LogUtils.formAppendInfo(appInfo, isEncrypt);
            
            //从OMConfig中获取模块IP，网元等信息
            ModuleConfigInfo moduleCfgInf = OMConfig.getInstance().getModuleConfigInfoByModuleName(moduleName);
            // Stay null when the module has no config entry; the MDC puts below turn each null
            // into an empty string.
            String moduleIP = null;
            String neID = null;
            
            if (moduleCfgInf != null)
            {
                moduleIP = moduleCfgInf.getIP();
                neID = moduleCfgInf.getNetEleName();
            }
            
            // The record's content goes into log4j's per-thread MDC rather than the message, so it
            // reaches output only through layouts that read these keys.
            MDC.put("logTime", new Date()); 
            MDC.put("logType", "LogUserInfo");
            MDC.put("moduleName", moduleName);
            MDC.put("userID", userID == null ? "" : userID);
            MDC.put("resourceID", resource);
            MDC.put("resource", LogUtils.getI18NMessage(resource, ""));
            
            // level4NMS keeps the caller's number, for example 6 for info, while level holds the
            // converted level's text.
            MDC.put("level4NMS", level);
            MDC.put("level", bmeLevel.toString());
            MDC.put("logCode", LogType.USER.getCode());
            
            MDC.put("appendInfo", appendInfo);
            MDC.put("moduleIP", moduleIP == null ? "" : moduleIP);
            MDC.put("localIP", SystemUtil.getIPAddr() == null ? "" : SystemUtil.getIPAddr());
            
            MDC.put("neID", neID == null ? "" : neID);
            // The message is empty and the FQCN argument is null; e, which may be null, is
            // attached as the throwable.
            logger.log(null, bmeLevel, "", e);
        }
        
        // 发送事件
        if (isReport && isClassTypeReport && LogUtils.isLevelLogged(moduleName, 
                LogType.USER, level))
        {
            // Looked up by name on each reporting call; a bean of another type under that name
            // throws ClassCastException at this cast.
            UserLogEventPublisher eventPublisher = (UserLogEventPublisher) ContextRegistry.getContextHolder().getBean("userLogPublisher");
            // The event carries the raw appInfo and the isEncrypt flag, not the formatted
            // appendInfo string.
            eventPublisher.publishLogEvent(level, resourceID, appInfo, isEncrypt, moduleName, userID);
        }
        
        
    }

    public boolean isDebugEnabled()
    {
        // isEnabledFor uses the effective level, so a level inherited from a parent logger counts
        // when none is set on this one.
        return logger.isEnabledFor(Level.DEBUG);
    }

    public boolean isErrorEnabled()
    {
        return logger.isEnabledFor(Level.ERROR);
    }

    public boolean isInfoEnabled()
    {
        return logger.isEnabledFor(Level.INFO);
    }

    public void debug(String message)
    {
        logger.debug(message);
    }

    public void debug(String message, Throwable e)
    {
        logger.debug(message, e);
    }

    public boolean isDebugEnable()
    {
        return logger.isDebugEnabled();
    }

    public void setSerialsID(String sID)
    {
        // Stores sID as the trace ID of the current DataContextHolder context; the logger is not
        // touched.
        DataContextHolder.getDataContext().setTraceID(sID);
    }

    /**
     * 设置日志Appender
     */
    public void setAppender(BMEAppender appender)
    {
        if (null == appender)
        {
            return;
        }
        
        @SuppressWarnings("rawtypes")
        Enumeration enums = logger.getAllAppenders();
        
        // A logger that already has any appender keeps its appenders unchanged, so repeated calls
        // do not stack appenders.
        if (!enums.hasMoreElements())
        {
            logger.addAppender(appender);
        }
        
        // Applied even when no appender was added: additivity false stops records from reaching
        // parent loggers' appenders, and ALL replaces any level set earlier.
        logger.setAdditivity(false);
        logger.setLevel(Level.ALL);
    }

	public int getLevel()
	{
		// Maps the logger's log4j level back to an int through LogUtils.
		return LogUtils.convertLevel(logger.getLevel());
	}

	public void setLevel(int level)
	{
		// Changes the shared named logger, so every instance bound to it is affected.
		logger.setLevel(LogUtils.convertLevel(level));
	}

}
