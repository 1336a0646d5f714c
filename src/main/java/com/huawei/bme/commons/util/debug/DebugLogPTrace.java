/*
 * Each of debug, info, warn, error and fatal has four overloads ending in packageName, crossing
 * optional appInfo rows with an optional throwable; trace has those four plus the same four
 * without packageName. Only signatures are fixed here, so the behaviour of every overload depends
 * on the implementation.
 */
package com.huawei.bme.commons.util.debug;

/**
 * A DebugLog that also writes trace records and logs on behalf of a given package.
 */
public interface DebugLogPTrace extends DebugLog
{
	void debug(String message, String packageName);

	/**
	 * appInfo is a two-dimensional String array; the signature sets no shape for its rows.
	 */
	void debug(String message, String[][] appInfo, String packageName);

	void debug(String message, Throwable e, String packageName);

	void debug(String message, String[][] appInfo, Throwable e, String packageName);

	void info(String message, String packageName);

	void info(String message, String[][] appInfo, String packageName);

	void info(String message, Throwable e, String packageName);

	void info(String message, String[][] appInfo, Throwable e, String packageName);

	void warn(String message, String packageName);

	void warn(String message, String[][] appInfo, String packageName);

	void warn(String message, Throwable e, String packageName);

	void warn(String message, String[][] appInfo, Throwable e, String packageName);

	void error(String message, String packageName);

	void error(String message, String[][] appInfo, String packageName);

	void error(String message, Throwable e, String packageName);

	void error(String message, String[][] appInfo, Throwable e, String packageName);

	void fatal(String message, String packageName);

	void fatal(String message, String[][] appInfo, String packageName);

	void fatal(String message, Throwable e, String packageName);

	void fatal(String message, String[][] appInfo, Throwable e, String packageName);

	/**
	 * Trace overloads with no packageName are declared only for trace.
	 */
	void trace(String message);

	void trace(String message, String[][] appInfo);

	void trace(String message, Throwable e);

	void trace(String message, String[][] appInfo, Throwable e);

	void trace(String message, String packageName);

	void trace(String message, String[][] appInfo, String packageName);

	void trace(String message, Throwable e, String packageName);

	void trace(String message, String[][] appInfo, Throwable e, String packageName);

	/**
	 * Both checks return boolean and take no arguments, so they do not depend on a package name.
	 */
	boolean isTraceEnable();

	boolean isTraceDebugEnable();

	/**
	 * The level is a plain int code rather than a log4j Level, read and written through this pair.
	 */
	int getLevel();

	void setLevel(int levelCode);
}
