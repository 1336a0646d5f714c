/*
 * Writes operation log records through log4j and can also forward them to an event publisher.
 * Every logOperation overload and every debug, error and info shortcut ends in the nine-argument
 * logOperation. That method filters by LogUtils.checkLevel, fills log4j MDC keys, and logs with a
 * null message, so the layout must take its fields from the MDC. Separately, when both static
 * report flags are set, it builds an extended info array and hands it to the bean named
 * operationLogPublisher. Operator and client IP come from the DataContextHolder context, which
 * setOperID and setClientIP write, so those setters must run before the log call they are meant to
 * annotate.
 */
package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.bme.commons.om.log.OperationLog;
import com.huawei.bme.commons.om.log.cbb.BMEAppender;
import com.huawei.bme.commons.om.log.cbb.BMELevel;
import com.huawei.bme.commons.om.log.cbb.LogConfigConstants;
import com.huawei.bme.commons.om.log.cbb.LogType;
import com.huawei.bme.commons.om.log.event.OperationLogEventPublisher;
import com.huawei.bme.commons.om.util.ModuleConfigInfo;
import com.huawei.bme.commons.om.util.OMConfig;
import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.container.control.ContextRegistry;
import com.huawei.bme.context.DataContextHolder;

import java.util.Date;
import java.util.Enumeration;

import org.apache.commons.lang.ArrayUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.MDC;

/**
 * 
 * 操作日志实现
 *
 */
public class OperationLogImpl implements OperationLog, LogConfigConstants {

    /**
     * Logger name shared by every instance built with a null module name, or with any name when
     * LogUtils.isClassMode() is false.
     */
    private static final String OPERATION_LOGGER = "OperationLog";
    
    /**
     * Prefix for per-module logger names in class mode; for example, module "billing" gives logger
     * "Operation@billing".
     */
    private static final String OPERATION_PREFIX = "Operation@";

    /**
     * Number of fixed leading rows in the reported info array: one for the operation name and one
     * for the object type.
     */
    private static final int APP_STATIC_LENGTH = 2;
    
    /**
     * Logger.getLogger returns one instance per name, so instances that share a logger name also
     * share its level, appenders and additivity.
     */
    private Logger logger = null;
    
    private String moduleName = null;
    
    /**
     * Read once when the class loads; Boolean.valueOf yields false for null or for any text other
     * than "true", ignoring case.
     */
    private static boolean isReport = Boolean
    		.valueOf(LogUtils.getConfigItem("Global.IsReport"));
    
    /**
     * Second static switch; reporting runs only when both this and isReport are true.
     */
    private static boolean isClassTypeReport = LogUtils.reportMode();
    
    public OperationLogImpl(String moduleName) {
        // A null name leaves moduleName empty and uses the shared operation logger.
        if (null == moduleName) {
            this.moduleName = "";
            logger = Logger.getLogger(OPERATION_LOGGER);
            return;
        }
        
        this.moduleName = LogUtils.getModuleName(moduleName);
        
        if (LogUtils.isClassMode()) {
        	// Built from the raw constructor argument, because the parameter shadows the field;
        	// config lookup and reporting use the normalized this.moduleName instead.
        	logger = Logger.getLogger(OPERATION_PREFIX + moduleName);
        } else {
        	logger = Logger.getLogger(OPERATION_LOGGER);
        }
    }

    @Override
    public void debug(String message) {
        logger.debug(message);
    }

    @Override
    public void debug(String message, Throwable e) {
        logger.debug(message, e);
    }

    /**
     * Local logging and reporting are decided separately. A record can therefore be reported even
     * when this logger's level suppresses it, and the reverse can also happen.
     */
    @Override
    public void logOperation(int level, long resourceID, String operationRes,
            String[][] appInfo, Throwable e, boolean isEncrypt,
            String operationName, String objectType, String... objectIDs) {
    	
		// Type-wide filter applied before any other work; a rejected level skips both local
		// logging and reporting.
		if (!LogUtils.checkLevel(LogType.OPERATION, level)) {
			return;
		}
    	
		// Read before either branch because both the MDC and the published event use them; the
		// values are whatever setOperID and setClientIP last stored in the data context.
		String operID = DataContextHolder.getDataContext().getOperationId();
        String clientIP = DataContextHolder.getDataContext().getAccessorAddress();
        String resource = String.valueOf(resourceID);
        // Computed before the isEnabledFor check, so it is built even when the logger turns out to
        // be disabled.
        String appendInfo = LogUtils.formAppendInfo(appInfo, isEncrypt);
        
		BMELevel bmeLevel = LogUtils.convertLevel(level);

		// Compares the converted BMELevel against the logger's effective level, which may be
		// inherited or set through setLevel.
		if (logger.isEnabledFor(bmeLevel)) {
			// When no module config exists, moduleIP and neID stay null, and the MDC writes below
			// turn them into empty strings.
			ModuleConfigInfo moduleCfgInf = OMConfig.getInstance()
					.getModuleConfigInfoByModuleName(moduleName);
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
			// 日志打印时间
			MDC.put("logTime", new Date());
			// 4NMS的日志级别
			MDC.put("level4NMS", level);
			// 日志级别
			MDC.put("level", bmeLevel.toString());
			// 日志类型编码
			MDC.put("logCode", LogType.OPERATION.getCode());
			// 模块名
			MDC.put("moduleName", moduleName);
			// Resource ID
			MDC.put("resourceID", resource);
			// Resource
			MDC.put("resource", LogUtils.getI18NMessage(resource, ""));
			// 日志类型
			MDC.put("logType", "LogOperInfo");
			// 日志附加信息
			MDC.put("appendInfo", appendInfo);
			// 获取本地IP地址
			String localIP = SystemUtil.getIPAddr();
			MDC.put("localIP", localIP == null ? "" : localIP);
			// 操作人
			MDC.put("operator", operID == null ? "" : operID);
			// result
			String res = LogUtils.getI18NMessage(operationRes, operationRes);
			// Two forms are kept: the getI18NMessage output for display, and, under result, the
			// unmodified value with null mapped to empty. operationName and objectType below
			// follow the same pattern with a 4DB key.
			MDC.put("operationRes", res);
			MDC.put("result", operationRes == null ? "" : operationRes);
			// 请求消息的IP
			MDC.put("clientIP", clientIP == null ? "" : clientIP);
			// operation name
			String name = LogUtils.getI18NMessage(operationName, operationName);
			MDC.put("operationName", name);
			MDC.put("operationName4DB", operationName == null ? "" : operationName);
			// object type
			String type = LogUtils.getI18NMessage(objectType, objectType);
			MDC.put("objectType", type);
			MDC.put("objectType4DB", objectType == null ? "" : objectType);
			// object ids
			MDC.put("objectIDs", (objectIDs == null || 0 == objectIDs.length) ? ""
					: ArrayUtils.toString(objectIDs));
			// Stores the String[] object itself rather than a string, so readers of objectIDs4DB
			// must handle an array. An empty array stays an array here, unlike in the display key.
			MDC.put("objectIDs4DB", objectIDs == null ? "" : objectIDs);

			// The message is null, so the rendered record depends entirely on the layout reading
			// the MDC keys set above; the throwable, if any, is still attached.
			logger.log(null, bmeLevel, null, e);
		}

        // Both flags are static and read at class load. Reporting then uses LogUtils.isLevelLogged
        // for this module rather than the logger's own level.
        if (isReport && isClassTypeReport) {
            if(LogUtils.isLevelLogged(moduleName, LogType.OPERATION, level)) {
                int appInfoLen = appInfo == null ? 0 : appInfo.length;
                int objectIDLen = objectIDs == null ? 0 : objectIDs.length;
                // Example: 3 object IDs and 2 appInfo rows give 3 + 2 + 2 = 7 rows. Name is at 0,
                // type at 1, ObjectID1..ObjectID3 at 2..4, and appInfo at 5..6.
                int extAppInfoLen = appInfoLen + objectIDLen + APP_STATIC_LENGTH;
                String[][] extAppInfo = new String[extAppInfoLen][];
                int arrayIndex = 0;
                
                if (null != operationName && 0 != operationName.length()) {
                	extAppInfo[arrayIndex++] = new String[] { "OperationName", 
                			LogUtils.getI18NMessage(operationName, operationName) };
                } else {
                    // An empty row keeps the slot filled, so object IDs always start at index 2.
                    extAppInfo[arrayIndex++] = new String[0];
                }
                
                if (null != objectType && 0 != objectType.length()) {
                	extAppInfo[arrayIndex++] = new String[] { "ObjectType", 
                			LogUtils.getI18NMessage(objectType, objectType) };
                } else {
                    extAppInfo[arrayIndex++] = new String[0];
                }
                
                // IDs are labelled from 1 upward, and each value is passed through getI18NMessage
                // with itself as the second argument.
                for (int i = 0; i < objectIDLen; i++) {
                	extAppInfo[arrayIndex++] = new String[] {
                			"ObjectID" + String.valueOf(i + 1), 
                			LogUtils.getI18NMessage(objectIDs[i], objectIDs[i]) };
                }
                
                for (int j = 0; j < appInfoLen; j++) {
                	// Assigns the caller's inner arrays by reference, so the publisher sees the
                	// same row objects that were passed in.
                	extAppInfo[arrayIndex++] = appInfo[j];
                }

                // The bean is fetched from the container on every reported call; a bean of another
                // type throws ClassCastException here, after local logging has already happened.
                OperationLogEventPublisher eventPublisher = (OperationLogEventPublisher) ContextRegistry.getContextHolder()
                		.getBean("operationLogPublisher");
                // The publisher gets the numeric level, the extended array, and the operator and
                // client IP read at the start, not the MDC values.
                eventPublisher.publishLogEvent(level, resourceID, operationRes, extAppInfo, isEncrypt, 
                		operID, clientIP, moduleName);
            }
        }
    }

    /**
     * Short form without operation details: passes null name and type and an empty ID array, so
     * the report gets two empty leading rows and no ObjectID rows.
     */
    @Override
    public void logOperation(int level, long resourceID, String operationRes, 
            String[][] appInfo, Throwable e, boolean isEncrypt) {
        this.logOperation(level, resourceID, operationRes, 
                appInfo, e, isEncrypt, null, null, new String[0]);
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
    public boolean isDebugEnable() {
        return logger.isDebugEnabled();
    }

    /**
     * A null appender is ignored. The appender is added only when the logger has none yet, but
     * additivity is turned off and the level set to ALL for any non-null argument. The logger then
     * stops passing events to parent appenders and lets every level through.
     */
    @Override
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
    
	/**
	 * The debug shortcuts all pass level 7 to logOperation; the error ones pass 3 and the info
	 * ones 6.
	 */
	public void debug(long resourceID, String operationRes,
			String[][] appInfo) {
    	logOperation(7, resourceID, operationRes, appInfo, null, false);
	}
	
	public void debug(long resourceID, String operationRes,
			String[][] appInfo, String operationName, 
			String objectType, String... objectIDs) {
		logOperation(7, resourceID, operationRes, 
				appInfo, null, false, operationName, objectType, objectIDs);
	}

	public void debug(long resourceID, String operationRes,
			String[][] appInfo, boolean isEncrypt) {
		logOperation(7, resourceID, operationRes, appInfo, null,
				isEncrypt);
	}

	public void debug(long resourceID, String operationRes,
			String[][] appInfo, boolean isEncrypt, 
			String operationName, String objectType, String... objectIDs) {
		logOperation(7, resourceID, operationRes, appInfo, null,
				isEncrypt, operationName, objectType, objectIDs);
	}

	public void debug(long resourceID, String operationRes,
			String[][] appInfo, Throwable e, boolean isEncrypt) {
		logOperation(7, resourceID, operationRes, appInfo, e,
				isEncrypt);
	}

	public void debug(long resourceID, String operationRes,
			String[][] appInfo, Throwable e, boolean isEncrypt, 
			String operationName, String objectType, String... objectIDs) {
		logOperation(7, resourceID, operationRes, appInfo, e,
				isEncrypt, operationName, objectType, objectIDs);
	}

	/**
	 * Error shortcuts differ from the debug ones only in the level number passed.
	 */
	public void error(long resourceID, String operationRes,
			String[][] appInfo) {
    	logOperation(3, resourceID, operationRes, appInfo, null, false);
	}
	
	public void error(long resourceID, String operationRes,
			String[][] appInfo, String operationName, 
			String objectType, String... objectIDs) {
		logOperation(3, resourceID, operationRes, 
				appInfo, null, false, operationName, objectType, objectIDs);
	}

	public void error(long resourceID, String operationRes,
			String[][] appInfo, boolean isEncrypt) {
		logOperation(3, resourceID, operationRes, appInfo, null,
				isEncrypt);
	}

	public void error(long resourceID, String operationRes,
			String[][] appInfo, boolean isEncrypt, 
			String operationName, String objectType, String... objectIDs) {
		logOperation(3, resourceID, operationRes, appInfo, null,
				isEncrypt, operationName, objectType, objectIDs);
	}

	public void error(long resourceID, String operationRes,
			String[][] appInfo, Throwable e, boolean isEncrypt) {
		logOperation(3, resourceID, operationRes, appInfo, e,
				isEncrypt);
	}

	public void error(long resourceID, String operationRes,
			String[][] appInfo, Throwable e, boolean isEncrypt, 
			String operationName, String objectType, String... objectIDs) {
		logOperation(3, resourceID, operationRes, appInfo, e,
				isEncrypt, operationName, objectType, objectIDs);
	}

	/**
	 * Info shortcuts pass level 6; forms without a throwable pass null, and forms without
	 * isEncrypt pass false.
	 */
	public void info(long resourceID, String operationRes,
			String[][] appInfo) {
    	logOperation(6, resourceID, operationRes, appInfo, null, false);
	}
	
	public void info(long resourceID, String operationRes,
			String[][] appInfo, String operationName, 
			String objectType, String... objectIDs) {
		logOperation(6, resourceID, operationRes, 
				appInfo, null, false, operationName, objectType, objectIDs);
	}

	public void info(long resourceID, String operationRes,
			String[][] appInfo, boolean isEncrypt) {
		logOperation(6, resourceID, operationRes, appInfo, null,
				isEncrypt);
	}

	public void info(long resourceID, String operationRes,
			String[][] appInfo, boolean isEncrypt, 
			String operationName, String objectType, String... objectIDs) {
		logOperation(6, resourceID, operationRes, appInfo, null,
				isEncrypt, operationName, objectType, objectIDs);
	}

	public void info(long resourceID, String operationRes,
			String[][] appInfo, Throwable e, boolean isEncrypt) {
		logOperation(6, resourceID, operationRes, appInfo, e,
				isEncrypt);
	}

	public void info(long resourceID, String operationRes,
			String[][] appInfo, Throwable e, boolean isEncrypt, 
			String operationName, String objectType, String... objectIDs) {
		logOperation(6, resourceID, operationRes, appInfo, e,
				isEncrypt, operationName, objectType, objectIDs);
	}

    /**
     * These interface overloads fill in null for the throwable and false for isEncrypt where
     * absent, then delegate to the full form.
     */
    @Override
    public void logOperation(int level, long resourceID, String operationRes, 
            String[][] appInfo) {
        this.logOperation(level, resourceID, operationRes, 
                appInfo, null, false, null, null, new String[0]);
    }
    
    @Override
    public void logOperation(int level, long resourceID, String operationRes, 
            String[][] appInfo, String operationName, 
            String objectType, String... objectIDs) {
        this.logOperation(level, resourceID, operationRes, 
                appInfo, null, false, operationName, objectType, objectIDs);
    }

    @Override
    public void logOperation(int level, long resourceID, String operationRes,
            String[][] appInfo, boolean isEncrypt) {
        logOperation(level, resourceID, operationRes, appInfo, null,
                isEncrypt);
    }

    @Override
    public void logOperation(int level, long resourceID, String operationRes,
            String[][] appInfo, boolean isEncrypt, String operationName, 
            String objectType, String... objectIDs) {
        logOperation(level, resourceID, operationRes, appInfo, null,
                isEncrypt, operationName, objectType, objectIDs);
    }
    
    /**
     * Stores the trace ID in the shared data context; logOperation itself does not read it.
     */
    @Override
    public void setSerialsID(String sID) {
        DataContextHolder.getDataContext().setTraceID(sID);
    }

    /**
     * logOperation reads this value back through getAccessorAddress for the clientIP MDC key and
     * the report.
     */
    @Override
    public void setClientIP(String clientIP) {
        DataContextHolder.getDataContext().setAccessorAddress(clientIP);
    }

    @Override
    public void setOperID(String operID) {
        // logOperation reads this value back through getOperationId for the operator MDC key and
        // the report.
        DataContextHolder.getDataContext().setOperationId(operID);
    }

    @Override
    public int getLevel() {
        // log4j getLevel returns only a level set directly on this logger, not an inherited one;
        // LogUtils.convertLevel maps it to the int form.
        return LogUtils.convertLevel(logger.getLevel());
    }

    @Override
    public void setLevel(int level) {
        // On a shared logger (null module name or non-class mode), this changes the level for
        // every instance using that logger.
        logger.setLevel(LogUtils.convertLevel(level));
    }

}
