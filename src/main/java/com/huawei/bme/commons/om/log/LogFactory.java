/*
 * Static entry point that hands out loggers by class or by name. A class is reduced to its fully
 * qualified name, so the Class and String overloads of each getter give the same result. Plain Log
 * objects are cached per name, debug loggers are built fresh on each call, and the other log kinds
 * come from LogContainer. The Log, debug and openLogLog paths first run InitLog4j.init.
 */
package com.huawei.bme.commons.om.log;

import com.huawei.bme.commons.om.log.cbb.LogContainer;
import com.huawei.bme.commons.om.log.cbb.impl.DebugLogImpl;
import com.huawei.bme.commons.om.log.cbb.impl.LogImpl;
import com.huawei.bme.commons.util.debug.InitLog4j;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.helpers.LogLog;

public class LogFactory {

	private static final Object LOCK_LOG = new Object();

	/**
	 * Holds one LogImpl per non-blank name; entries are only added here, so a name yields the same
	 * instance on each later call.
	 */
	private static Map<String, Log> logMap = Collections.synchronizedMap(new HashMap<String, Log>());

	public static Log getLog(Class clazz) {
		String moduleName = getModuleName(clazz);
		return getLog(moduleName);
	}

	public static Log getLog(String name) {
		
		//初始化log4j
	    InitLog4j.init();
	    
		// The unlocked check skips the lock for cached names, and the recheck under LOCK_LOG stops
		// two threads that both missed from each storing a new LogImpl for one name.
		if (!logMap.containsKey(name)) {
			// Null or blank names are never stored, so for them the final get returns null.
			if ((name != null) && (name.trim().length() != 0)) {
				synchronized (LOCK_LOG) {
					if (!logMap.containsKey(name))
						logMap.put(name, new LogImpl(name));
				}
			}
		}
		return logMap.get(name);
	}

	/**
	 * 
	 * @param clazz
	 * @return OperationLog  
	 */
	public static OperationLog getOperationLog(Class clazz) {
		String moduleName = getModuleName(clazz);
		return getOperationLog(moduleName);
	}

	public static OperationLog getOperationLog(String moduleName) {
		return LogContainer.getOperationLog(moduleName);
	}

	public static RuntimeLog getRuntimeLog(Class clazz) {
		String moduleName = getModuleName(clazz);
		return getRuntimeLog(moduleName);
	}

	public static RuntimeLog getRuntimeLog(String moduleName) {
		return LogContainer.getRuntimeLog(moduleName);
	}

	public static SecurityLog getSecurityLog(Class clazz) {
		String moduleName = getModuleName(clazz);
		return getSecurityLog(moduleName);
	}

	public static SecurityLog getSecurityLog(String moduleName) {
		return LogContainer.getSecurityLog(moduleName);
	}

	public static UserLog getUserLog(Class clazz) {
		String moduleName = getModuleName(clazz);
		return getUserLog(moduleName);
	}

	public static UserLog getUserLog(String moduleName) {
		return LogContainer.getUserLog(moduleName);
	}

	public static DebugLog getDebugLog(Class clazz) {
		
		//初始化log4j
	    InitLog4j.init();
		
		// No caching here, so two calls with the same class return two distinct DebugLogImpl
		// objects.
		return new DebugLogImpl(clazz);
	}

	public static DebugLog getDebugLog(String moduleName) {
		
		//初始化log4j
	    InitLog4j.init();
	    
		return new DebugLogImpl(moduleName);
	}

	public static StateLog getStateLog(Class clazz) {
		String moduleName = getModuleName(clazz);
		return getStateLog(moduleName);
	}

	public static StateLog getStateLog(String moduleName) {
		return LogContainer.getSstateLog(moduleName);
	}

	public static MsgTraceLog getMsgTraceLog(Class clazz) {
		String moduleName = getModuleName(clazz);
		return getMsgTraceLog(moduleName);
	}

	public static MsgTraceLog getMsgTraceLog(String moduleName) {
		return LogContainer.getMsgTraceLog(moduleName);
	}

	public static InterfaceLog getInterfaceLog(Class clazz) {
		String moduleName = getModuleName(clazz);
		return getInterfaceLog(moduleName);
	}

	public static InterfaceLog getInterfaceLog(String moduleName) {
		return LogContainer.getInterfaceLog(moduleName);
	}

	/**
	 * 打开log4j调试模式
	 */
	public static void openLogLog() {
		//初始化log4j
	    InitLog4j.init();
		// Turning quiet mode off and internal debugging on makes log4j print its own setup
		// messages.
		LogLog.setQuietMode(false);
		LogLog.setInternalDebugging(true);
	}

	private static String getModuleName(Class clazz) {
		// A null class gives a null name, which getLog turns into a null result; the LogContainer
		// getters receive that null as is.
		return (clazz != null ? clazz.getName() : null);
	}
	
	

	// 横向追踪日志
	public static TraceLinkLog getTraceLinkLog(Class clazz) {
		String moduleName = LogFactory.getModuleName(clazz);
		return getTraceLinkLog(moduleName);
	}

	// 横向追踪日志
	public static TraceLinkLog getTraceLinkLog(String moduleName) {
		return LogContainer.getTraceLinkLog(moduleName);
	}

}
