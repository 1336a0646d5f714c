/*
 * Writes runtime log records through log4j and can also forward them to a runtime event publisher.
 * Every level shortcut and overload ends in the five-argument logRuntime. That method filters by
 * LogUtils.checkLevel, fills MDC keys and logs an empty message when the logger is enabled. When
 * both static report flags are set, it also publishes the unmodified appInfo, independently of the
 * local logging. The constructor picks a shared or per-module logger, so level and appender
 * changes can reach other instances.
 */
package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.bme.commons.om.log.RuntimeLog;
import com.huawei.bme.commons.om.log.cbb.BMEAppender;
import com.huawei.bme.commons.om.log.cbb.BMELevel;
import com.huawei.bme.commons.om.log.cbb.LogConfigConstants;
import com.huawei.bme.commons.om.log.cbb.LogType;
import com.huawei.bme.commons.om.log.event.RuntimeLogEventPublisher;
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
 * 运行期日志输出类
 */
public class RuntimeLogImpl implements RuntimeLog, LogConfigConstants {
	private static final long serialVersionUID = 1L;

	/**
	 * Logger name shared by instances with a null module name, or by all instances when class mode
	 * is off.
	 */
	private static final String RUNTIME_LOGGER = "RuntimeLog";

	/**
	 * Prefix for per-module logger names in class mode, prepended to the raw constructor argument.
	 */
	private static final String RUNTIME_PREFIX = "Runtime@";

	private Logger logger = null;
	
	private String moduleName = null;
	
	/**
	 * Read once at class load; false unless the config item is "true", ignoring case.
	 */
	private static boolean isReport = Boolean
    		.valueOf(LogUtils.getConfigItem("Global.IsReport"));
    
    private static boolean isClassTypeReport = LogUtils.reportMode();

	/**
	 * 构造函数
	 * 
	 * @param moduleName
	 */
	public RuntimeLogImpl(String moduleName) {
		// A null name leaves moduleName empty and uses the shared runtime logger.
		if (null == moduleName) {
			this.moduleName = "";
			logger = Logger.getLogger(RUNTIME_LOGGER);
			return;
		}

		this.moduleName = LogUtils.getModuleName(moduleName);

		if (LogUtils.isClassMode()) {
			// Uses the raw argument because the parameter shadows the field; the normalized name
			// in this.moduleName drives config lookup and reporting.
			logger = Logger.getLogger(RUNTIME_PREFIX + moduleName);
		} else {
			logger = Logger.getLogger(RUNTIME_LOGGER);
		}
	}

	/**
	 * Shortcut level numbers: debug 7, info 6, notice 5, warn 4, error 3, critical 2, alert 1,
	 * emergency 0. Forms without a throwable pass null, and forms without isEncrypt pass false.
	 */
	public void debug(long resourceID, String[][] appInfo, boolean isEncrypt) {
		logRuntime(7, resourceID, appInfo, null, isEncrypt);
	}

	public void debug(long resourceID, String[][] appInfo, Throwable e,
			boolean isEncrypt) {
		logRuntime(7, resourceID, appInfo, e, isEncrypt);
	}

	public void debug(long resourceID, String[][] appInfo) {
		logRuntime(7, resourceID, appInfo, null, false);
	}

	public void info(long resourceID, String[][] appInfo, boolean isEncrypt) {
		logRuntime(6, resourceID, appInfo, null, isEncrypt);
	}

	public void info(long resourceID, String[][] appInfo, Throwable e,
			boolean isEncrypt) {
		logRuntime(6, resourceID, appInfo, e, isEncrypt);
	}

	public void info(long resourceID, String[][] appInfo) {
		logRuntime(6, resourceID, appInfo, null, false);
	}

	public void notice(long resourceID, String[][] appInfo, boolean isEncrypt) {
		logRuntime(5, resourceID, appInfo, null, isEncrypt);
	}

	public void notice(long resourceID, String[][] appInfo, Throwable e,
			boolean isEncrypt) {
		logRuntime(5, resourceID, appInfo, e, isEncrypt);
	}

	public void notice(long resourceID, String[][] appInfo) {
		logRuntime(5, resourceID, appInfo, null, false);
	}

	public void warn(long resourceID, String[][] appInfo, boolean isEncrypt) {
		logRuntime(4, resourceID, appInfo, null, isEncrypt);
	}

	public void warn(long resourceID, String[][] appInfo, Throwable e,
			boolean isEncrypt) {
		logRuntime(4, resourceID, appInfo, e, isEncrypt);
	}

	public void warn(long resourceID, String[][] appInfo) {
		logRuntime(4, resourceID, appInfo, null, false);
	}

	public void error(long resourceID, String[][] appInfo, boolean isEncrypt) {
		logRuntime(3, resourceID, appInfo, null, isEncrypt);
	}

	public void error(long resourceID, String[][] appInfo, Throwable e,
			boolean isEncrypt) {
		logRuntime(3, resourceID, appInfo, e, isEncrypt);
	}

	public void error(long resourceID, String[][] appInfo) {
		logRuntime(3, resourceID, appInfo, null, false);
	}

	public void critical(long resourceID, String[][] appInfo, boolean isEncrypt) {
		logRuntime(2, resourceID, appInfo, null, isEncrypt);
	}

	public void critical(long resourceID, String[][] appInfo, Throwable e,
			boolean isEncrypt) {
		logRuntime(2, resourceID, appInfo, e, isEncrypt);
	}

	public void critical(long resourceID, String[][] appInfo) {
		logRuntime(2, resourceID, appInfo, null, false);
	}

	public void alert(long resourceID, String[][] appInfo, boolean isEncrypt) {
		logRuntime(1, resourceID, appInfo, null, isEncrypt);
	}

	public void alert(long resourceID, String[][] appInfo, Throwable e,
			boolean isEncrypt) {
		logRuntime(1, resourceID, appInfo, e, isEncrypt);
	}

	public void alert(long resourceID, String[][] appInfo) {
		logRuntime(1, resourceID, appInfo, null, false);
	}

	public void emergency(long resourceID, String[][] appInfo, boolean isEncrypt) {
		logRuntime(0, resourceID, appInfo, null, isEncrypt);
	}

	public void emergency(long resourceID, String[][] appInfo, Throwable e,
			boolean isEncrypt) {
		logRuntime(0, resourceID, appInfo, e, isEncrypt);
	}

	public void emergency(long resourceID, String[][] appInfo) {
		logRuntime(0, resourceID, appInfo, null, false);
	}

	@Override
	public void logRuntime(int level, long resourceID, String[][] appInfo) {
		logRuntime(level, resourceID, appInfo, null, false);
	}

	@Override
	public void logRuntime(int level, long resourceID, String[][] appInfo,
			boolean isEncrypt) {
		logRuntime(level, resourceID, appInfo, null, isEncrypt);
	}

	/**
	 * The level filter, the local log and the report are decided separately, so a record may be
	 * published even when this logger's level suppresses the local write.
	 */
	@Override
	public void logRuntime(int level, long resourceID, String[][] appInfo,
			Throwable e, boolean isEncrypt) {
		// A rejected level skips both the local log and the report.
		if (!LogUtils.checkLevel(LogType.RUNTIME, level)) {
			return;
		}

		BMELevel bmeLevel = LogUtils.convertLevel(level);

		// The MDC is filled only when the logger accepts the level; otherwise appendInfo is never
		// built.
		if (logger.isEnabledFor(bmeLevel)) {
			ModuleConfigInfo moduleCfgInf = OMConfig.getInstance()
					.getModuleConfigInfoByModuleName(moduleName);
			// The same string is used for the resourceID key and, through getI18NMessage with ""
			// as the second argument, for the resource key.
			String resource = String.valueOf(resourceID);

			// 日志打印时间
			MDC.put("logTime", new Date());
			// 4NMS的日志级别
			MDC.put("level4NMS", level);
			// 日志级别
			MDC.put("level", bmeLevel.toString());
			// moduleName
			MDC.put("moduleName", moduleName);
			// 日志类型编码
			MDC.put("logCode", LogType.RUNTIME.getCode());
			// Resource ID
			MDC.put("resourceID", resource);
			// 日志类型
			MDC.put("logType", "LogRunTimeInfo");
			// Resource
			MDC.put("resource", LogUtils.getI18NMessage(
					String.valueOf(resourceID), ""));
			// 日志附加信息
			String appendInfo = LogUtils.formAppendInfo(appInfo, isEncrypt);
			MDC.put("appendInfo", appendInfo);
			// 获取本地IP地址
			MDC.put("localIP", SystemUtil.getIPAddr() == null ? "" : SystemUtil.getIPAddr());

			// Without module config, both values stay null and become empty strings below.
			String moduleIP = null;
			String neID = null;
			if (moduleCfgInf != null) {
				moduleIP = moduleCfgInf.getIP();
				neID = moduleCfgInf.getNetEleName();
			}
			// ModuleIP
			MDC.put("moduleIP", (moduleIP == null) ? "" : moduleIP);
			// NEID
            MDC.put("neID", neID == null ? "" : neID);
			
			// The message is empty, so the layout must draw from the MDC; unlike the operation
			// log, no operator, client IP or object keys are written here.
			logger.log(null, bmeLevel, "", e);
		}

		// Reporting depends on LogUtils.isLevelLogged for this module, not on the logger's level.
		if (isReport && isClassTypeReport) {
            if(LogUtils.isLevelLogged(moduleName, LogType.RUNTIME, level)) {
                // Looked up on every reported call; a bean of another type throws
                // ClassCastException after local logging has already happened.
                RuntimeLogEventPublisher eventPublisher = (RuntimeLogEventPublisher) ContextRegistry.getContextHolder()
                		.getBean("runtimeLogPublisher");
				// Passes the caller's appInfo as given, with no extra rows and no operator or
				// client IP.
				eventPublisher.publishLogEvent(level, resourceID, appInfo,
						isEncrypt, moduleName);
            }
		}
	}

	@Override
	public boolean isDebugEnabled() {
		return logger.isDebugEnabled();
	}

	@Override
	public boolean isErrorEnabled() {
		return logger.isEnabledFor(Level.ERROR);
	}

	@Override
	public boolean isInfoEnabled() {
		return logger.isInfoEnabled();
	}

	@Override
	public void debug(String message) {
		logger.debug(message);
	}

	@Override
	public void debug(String message, Throwable e) {
		logger.debug(message, e);
	}

	@Override
	public boolean isAlertEnabled() {
		// The alert, critical and emergency checks all test FATAL, so these methods cannot tell
		// the three apart.
		return logger.isEnabledFor(Level.FATAL);
	}

	@Override
	public boolean isCriticalEnabled() {
		return logger.isEnabledFor(Level.FATAL);
	}

	@Override
	public boolean isEmergencyEnabled() {
		return logger.isEnabledFor(Level.FATAL);
	}

	@Override
	public boolean isNoticeEnabled() {
		// Notice and warn both test WARN.
		return logger.isEnabledFor(Level.WARN);
	}

	@Override
	public boolean isWarnEnabled() {
		return logger.isEnabledFor(Level.WARN);
	}

	@Override
	public boolean isDebugEnable() {
		return logger.isDebugEnabled();
	}

	@Override
	public void setSerialsID(String sID) {
		// Stores the trace ID in the shared data context; logRuntime does not read it.
		DataContextHolder.getDataContext().setTraceID(sID);
	}

	@Override
	public void setAppender(BMEAppender appender) {
		// A null appender is ignored. The appender is added only when the logger has none, yet
		// additivity is turned off and the level set to ALL for any non-null argument.
		if (null == appender) {
			return;
		}

		Enumeration enums = logger.getAllAppenders();
		if (!enums.hasMoreElements()) {
			logger.addAppender(appender);
		}
		logger.setAdditivity(false);
		logger.setLevel(Level.ALL);
	}

	@Override
	public int getLevel() {
		// Reads only a level set directly on this logger, not an inherited one.
		return LogUtils.convertLevel(logger.getLevel());
	}

	@Override
	public void setLevel(int level) {
		// On a shared logger, this changes the level for every instance using it.
		logger.setLevel(LogUtils.convertLevel(level));
	}
}
