/*
 * Declares a logging contract with five levels (debug, info, error, warn, fatal). Each level has
 * four overloads: message alone, with a String[][] appInfo, with a Throwable, or both. A matching
 * isXxxEnable check per level lets callers test before building messages, and two further methods
 * reload the log4j XML and set the record-local-info flag.
 */
package com.huawei.bme.commons.util.debug;

public interface DebugLog {
	void debug(String message);
	
	void debug(String message, String[][] appInfo);
	
	void debug(String message, Throwable e);

	void debug(String message, String[][] appInfo, Throwable e);

	void info(String message);
	
	void info(String message,String[][] appInfo);
	
	void info(String message, Throwable e);
	
	void info(String message,String[][] appInfo, Throwable e);

	void error(String message);
	
	void error(String message,String[][] appInfo);
	
	void error(String message,Throwable e);
	
	void error(String message,String[][] appInfo,Throwable e);
	
	void warn(String message);
	
	void warn(String message,String[][] appInfo);
	
	void warn(String message, Throwable e);
	
	void warn(String message, String[][] appInfo, Throwable e);
	
	void fatal(String message);
	
	void fatal(String message,String[][] appInfo);
	
	void fatal(String message, Throwable e);
	
	void fatal(String message, String[][] appInfo, Throwable e);

	boolean isDebugEnable();

	boolean isInfoEnable();
	
	boolean isErrorEnable();

	boolean isWarnEnable();

	boolean isFatalEnable();

	void reLoadLog4jXml();
	
	void setRecLocalInfo(boolean isRecLocInfo);
}
