package com.huawei.bme.commons.om.log;

import com.huawei.bme.commons.om.log.cbb.BMEAppender;

/**
 * Messages can be buffered. beginBuffer starts buffering, commitBuffer submits and clears the
 * buffer, rollbackBuffer rolls it back, and isBuffer reports the state. error and info are
 * overloaded on Throwable, String[][] and Object[][] second arguments. A bare null second argument
 * is therefore ambiguous and does not compile until it is cast.
 */
public interface StateLog extends com.huawei.bme.commons.util.proxy.log.StateLog {

	/**
	 * 一次性运行日志
	 * 
	 * @param message
	 */
	void errorOnce(String message);

	/**
	 * 一次性运行日志
	 * 
	 * @param message
	 * @param e
	 */
	void errorOnce(String message, Throwable e);

	/**
	 * 一次性运行日志
	 * 
	 * @param message
	 */
	public void warnOnce(String message);

	/**
	 * 记录运行日志
	 * 
	 * @param message
	 */
	void error(String message);

	/**
	 * 记录运行日志
	 * 
	 * @param message
	 * @param t
	 */
	void error(String message, Throwable t);

	/**
	 * 记录运行日志
	 * 
	 * @param message
	 * @param replacements
	 */
	void error(String message, String[][] replacements);

	/**
	 * 记录运行日志
	 * 
	 * @param message
	 * @param replacements
	 * @param t
	 */
	void error(String message, String[][] replacements, Throwable t);

	/**
	 * 记录运行日志
	 * 
	 * @param message
	 * @param extend
	 * @param s
	 */
	void error(String message, Object[][] extend, String... s);

	/**
	 * 记录运行日志
	 * 
	 * @param message
	 * @param extend
	 * @param t
	 * @param s
	 */
	void error(String message, Object[][] extend, Throwable t, String... s);

	/**
	 * 记录运行日志
	 * 
	 * @param message
	 */
	void info(String message);

	/**
	 * 记录运行日志
	 * 
	 * @param message
	 * @param extend
	 */
	void info(String message, String[][] extend);

	/**
	 * 记录运行日志
	 * 
	 * @param message
	 * @param extend
	 * @param s
	 */
	void info(String message, Object[][] extend, String... s);

	/**
	 * 记录运行日志
	 * 
	 * @param message
	 * @param t
	 */
	void info(String message, Throwable t);

	/**
	 * 记录运行日志
	 * 
	 * @param message
	 * @param extend
	 * @param t
	 */
	void info(String message, String[][] extend, Throwable t);

	/**
	 * 记录运行日志
	 * 
	 * @param message
	 */
	void warn(String message);

	/**
	 * 记录运行日志
	 * 
	 * @param message
	 * @param t
	 */
	void warn(String message, Throwable t);

	/**
	 * 记录运行日志
	 * 
	 * @param message
	 * @param extend
	 */
	void warn(String message, String[][] extend);

	/**
	 * 记录运行日志
	 * 
	 * @param message
	 * @param extend
	 * @param s
	 */
	public void warn(String message, Object[][] extend, String... s);

	/**
	 * 记录运行日志
	 * 
	 * @param message
	 * @param extend
	 * @param t
	 */
	public void warn(String message, String[][] extend, Throwable t);

	/**
	 * 设置打印器
	 * 
	 */
	void setAppender(BMEAppender appender);

	/**
	 * 判断是否开启warn级别的日志
	 * */
	boolean isWarnEnabled();

	/**
	 * 判断是否开启info级别的日志
	 * */
	boolean isInfoEnabled();

	/**
	 * 判断是否开启error级别的日志
	 * */
	boolean isErrorEnabled();

	/**
	 * 返回是否处于buffer状态
	 * 
	 * @return boolean
	 */
	boolean isBuffer();

	/**
	 * 开启buffer
	 * 
	 */
	void beginBuffer();

	/**
	 * 回滚buffer
	 * 
	 */
	void rollbackBuffer();

	/**
	 * 提交buffer,并清空buffer
	 * 
	 */
	void commitBuffer();

	/**
	 * 填充消息到DebugLog
	 * 
	 */
	void fillDebugLog();

	/**
	 * 设置日志级别
	 * 
	 * @param level
	 */
	void setLevel(int level);

	/**
	 * 获得日志级别
	 * 
	 * @return int
	 */
	int getLevel();
}
