/*
 * Writes interface-call records whose content travels through the log4j MDC rather than a message
 * string. Each severity method passes a number from 0 to 7 to logInterface. logInterface drops the
 * call unless LogUtils.checkLevel accepts it and the logger is enabled for the converted BMELevel.
 * It then copies the InterfaceLogInfo fields into MDC keys and logs an event with no message text.
 * getMessage trims the message by result code and configured size, and setAppender can attach a
 * dedicated appender and open the logger to all levels.
 */
package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.bme.commons.om.log.InterfaceLog;
import com.huawei.bme.commons.om.log.cbb.BMEAppender;
import com.huawei.bme.commons.om.log.cbb.BMELevel;
import com.huawei.bme.commons.om.log.cbb.InterfaceLogInfo;
import com.huawei.bme.commons.om.log.cbb.LogConfigConstants;
import com.huawei.bme.commons.om.log.cbb.LogType;

import java.util.Enumeration;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.MDC;

public class InterfaceLogImpl implements InterfaceLog, LogConfigConstants {
    /**
     * Chosen once in the constructor: a per-module logger in class mode, otherwise the shared one.
     */
    private Logger logger = null;

    private static final String INTERFACE_LOGGER = "InterfaceLog";

    private static final String INTERFACE_PREFIX = "Interface@";

    private String moduleName = null;

    /**
     * Fallback cut-off, in characters, used when Global.messageMaxSize is negative.
     */
    private static final int MAX_MESSAGE_SIZE = 4000;

    /**
     * A null name leaves the name empty and uses the shared "InterfaceLog" logger.
     */
    public InterfaceLogImpl(String moduleName) {
        if (null == moduleName) {
            this.moduleName = "";
            logger = Logger.getLogger(INTERFACE_LOGGER);
            return;
        }
        this.moduleName = LogUtils.getModuleName(moduleName);
        if (LogUtils.isClassMode()) {
            // The logger name uses the raw argument, not the LogUtils-processed field; for example
            // "order" gives "Interface@order".
            logger = Logger.getLogger(INTERFACE_PREFIX + moduleName);
        } else {
            logger = Logger.getLogger(INTERFACE_LOGGER);
        }
    }

    /**
     * Severity numbers run from 0, the most severe, to 7: emergency 0, alert 1, critical 2, error
     * 3, warn 4, notice 5, info 6, debug 7.
     */
    public void debug(InterfaceLogInfo logInfo) {
        logInterface(7, logInfo);
    }

    public void info(InterfaceLogInfo logInfo) {
        logInterface(6, logInfo);
    }

    public void notice(InterfaceLogInfo logInfo) {
        logInterface(5, logInfo);
    }

    public void warn(InterfaceLogInfo logInfo) {
        logInterface(4, logInfo);
    }

    public void error(InterfaceLogInfo logInfo) {
        logInterface(3, logInfo);
    }

    public void alert(InterfaceLogInfo logInfo) {
        logInterface(1, logInfo);
    }

    public void critical(InterfaceLogInfo logInfo) {
        logInterface(2, logInfo);
    }

    public void emergency(InterfaceLogInfo logInfo) {
        logInterface(0, logInfo);
    }

    /**
     * Converts between the logger's log4j Level and the int scale through LogUtils.
     */
    public int getLevel() {
        return LogUtils.convertLevel(logger.getLevel());
    }

    public void setLevel(int level) {
        logger.setLevel(LogUtils.convertLevel(level));
    }

    public void logInterface(int level, InterfaceLogInfo logInfo) {
        if (!LogUtils.checkLevel(LogType.RUNTIME, level)) {
            return;
        }
        BMELevel bmeLevel = LogUtils.convertLevel(level);
        if (logger.isEnabledFor(bmeLevel)) {
            String appendInfo = LogUtils.formAppendInfo(logInfo
                    .getAppendInfo(), false);
            String message = getMessage(logInfo.getMessage(), logInfo
                    .getReturnCode());
            // MDC values belong to the current thread, and null fields are stored as "", so every
            // key is set for each logged record.
            MDC.put("level", bmeLevel.toString());
            MDC.put("moduleName", moduleName);
            MDC.put("logCode", LogType.RUNTIME.getCode());
            MDC.put("appendInfo", appendInfo);
            MDC.put("dest", logInfo.getDest() == null ? "" : logInfo
                    .getDest());
            MDC.put("interfaceName",
                    logInfo.getInterfaceName() == null ? "" : logInfo
                            .getInterfaceName());
            MDC.put("interfaceType",
                    logInfo.getInterfaceType() == null ? "" : logInfo
                            .getInterfaceType());
            MDC.put("message", message == null ? "" : message);
            MDC.put("returnCode", logInfo.getReturnCode() == null ? ""
                    : logInfo.getReturnCode());
            MDC.put("source", logInfo.getSource() == null ? "" : logInfo
                    .getSource());
            MDC.put("transID", logInfo.getTransID() == null ? "" : logInfo
                    .getTransID());
            MDC.put("uniqueID", logInfo.getUniqueID() == null ? "" : logInfo
                    .getUniqueID());
            // Both the message and the Throwable are null, so the event carries no text of its
            // own; its content is only in the MDC keys set above.
            logger.log(null, bmeLevel, null, null);
        }
    }

    // The message is kept only for a non-"0" result or when the message switch is on, cut to the configured size.
    private String getMessage(String message, String result) {
        // For example, result "0" with the switch off gives "", while result "E1" with a
        // 6000-character message and messageMaxSize 4000 gives the message's first 4000
        // characters.
        String msgStr = "";
        boolean messageSwitch = Boolean.valueOf(
                LogUtils.getConfigItem("Global.messageSwitch")).booleanValue();
        if (!"0".equals(result) || true == messageSwitch) {
            Integer maxMessageSize = Integer.valueOf(
                    LogUtils.getConfigItem("Global.messageMaxSize"));
            // A configured 0 is kept and empties every message, while a negative value falls back
            // to MAX_MESSAGE_SIZE.
            if (null == maxMessageSize || 0 > maxMessageSize) {
                maxMessageSize = MAX_MESSAGE_SIZE;
            }
            Integer length = 0;
            // A null message counts as length 0, so it is returned as null, and logInterface then
            // stores it as "".
            if (null != message) {
                length = message.length();
            }
            if (maxMessageSize >= length) {
                msgStr = message;
            } else {
                msgStr = message.substring(0, maxMessageSize);
            }
        }
        return msgStr;
    }

    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    public boolean isInfoEnabled() {
        return logger.isInfoEnabled();
    }

    /**
     * Notice, alert, critical and emergency use BMELevel; the others use standard log4j levels.
     */
    public boolean isNoticeEnabled() {
        return logger.isEnabledFor(BMELevel.NOTICE);
    }

    public boolean isWarnEnabled() {
        return logger.isEnabledFor(Level.WARN);
    }

    public boolean isErrorEnabled() {
        return logger.isEnabledFor(Level.ERROR);
    }

    public boolean isAlertEnabled() {
        return logger.isEnabledFor(BMELevel.ALERT);
    }

    public boolean isCriticalEnabled() {
        return logger.isEnabledFor(BMELevel.CRITICAL);
    }

    public boolean isEmergencyEnabled() {
        return logger.isEnabledFor(BMELevel.EMERGENCY);
    }

    /**
     * A null appender changes nothing. Otherwise the appender is added only when the logger has
     * none, while additivity off and the ALL level are set on every call, which stops events from
     * reaching parent loggers' appenders.
     */
    public void setAppender(BMEAppender appender) {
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
}
