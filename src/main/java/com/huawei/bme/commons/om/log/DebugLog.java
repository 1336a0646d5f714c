/*
 * Defines a leveled logging contract with debug, info, warn, error and fatal, each in eight forms.
 * These forms combine a message with an optional String[][] of parameters, an optional Throwable
 * and an optional event string. The is...Enable methods report whether a level is on, setLevel and
 * getLevel read and change the threshold as an int, and isTraceEnable asks about a trace level
 * that has no logging method here.
 */
package com.huawei.bme.commons.om.log;

public interface DebugLog {

	void debug(String message);

	void debug(String message, String[][] parames);

	void debug(String message, Throwable t);

	void debug(String message, String[][] parames, Throwable t);

	/**
	 * A literal null as the second argument matches the String[][], Throwable and String
	 * two-argument forms alike and does not compile, so cast it to pick one; the same holds for
	 * each level.
	 */
	void debug(String buffer, String event);

	void debug(String message, String[][] parames, String event);

	void debug(String message, Throwable t, String event);

	void debug(String message, String[][] parames, Throwable t, String event);

	void info(String message);

	void info(String message, String[][] parames);

	void info(String message, Throwable t);

	void info(String message, String[][] parames, Throwable t);

	void info(String buffer, String event);

	void info(String message, String[][] parames, String event);

	void info(String message, Throwable t, String event);

	void info(String message, String[][] parames, Throwable t, String event);

	void error(String message);

	void error(String message, String[][] parames);

	void error(String message, Throwable t);

	void error(String message, String[][] parames, Throwable t);

	void error(String buffer, String event);

	void error(String message, String[][] parames, String event);

	void error(String message, Throwable t, String event);

	void error(String message, String[][] parames, Throwable t, String event);

	void warn(String message);

	void warn(String message, String[][] parames);

	void warn(String message, Throwable t);

	void warn(String message, String[][] parames, Throwable t);

	void warn(String buffer, String event);

	void warn(String message, String[][] parames, String event);

	void warn(String message, Throwable t, String event);

	void warn(String message, String[][] parames, Throwable t, String event);

	void fatal(String message);

	void fatal(String message, String[][] strings);

	void fatal(String message, Throwable t);

	void fatal(String message, String[][] strings, Throwable t);

	void fatal(String buffer, String event);

	void fatal(String message, String[][] strings, String event);

	void fatal(String message, Throwable t, String event);

	void fatal(String message, String[][] strings, Throwable t, String event);

	boolean isDebugEnable();

	boolean isInfoEnable();

	boolean isErrorEnable();

	boolean isWarnEnable();

	boolean isFatalEnable();

	void setLevel(int level);

	int getLevel();

	boolean isTraceEnable();

}
