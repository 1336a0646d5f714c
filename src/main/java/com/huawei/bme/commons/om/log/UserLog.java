package com.huawei.bme.commons.om.log;

import com.huawei.bme.commons.om.log.cbb.BMEAppender;

/**
 * logUser takes a level, a numeric info code, uncnfigureId and replacement parameters. The flag
 * variants choose whether client info is used. Both isDebugEnable and isDebugEnabled must be
 * implemented.
 */
public interface UserLog extends com.huawei.bme.commons.util.proxy.log.UserLog {
	/**
	 * 判断是否开启debug级别的日志
	 * */
	boolean isDebugEnabled();

	/**
	 * 判断是否开启info级别的日志
	 * */
	boolean isInfoEnabled();

	/**
	 * 判断是否开启error级别的日志
	 * */
	boolean isErrorEnabled();

	/**
	 * 纪录用户日志
	 * 
	 * @param level
	 *            日志级别
	 * @param infor
	 *            业务信息
	 * @param uncnfigureId
	 * @param replacements
	 *            参数
	 */
	void logUser(int level, long infor, String uncnfigureId,
			String[][] replacements);

	/**
	 * 纪录用户日志
	 * 
	 * @param level
	 *            日志级别
	 * @param infor
	 *            业务信息
	 * @param uncnfigureId
	 * @param replacements
	 *            参数
	 * @param flag
	 *            是否使用clientinfo
	 */
	void logUser(int level, long infor, String uncnfigureId,
			String[][] replacements, boolean flag);

	/**
	 * 纪录用户日志
	 * 
	 * @param level
	 * @param infor
	 * @param uncnfigureId
	 * @param replacements
	 * @param t
	 * @param flag
	 */
	void logUser(int level, long infor, String uncnfigureId,
			String[][] replacements, Throwable t, boolean flag);

	/**
	 * 记录debug日志
	 * 
	 * @param message
	 */
	void debug(String message);

	/**
	 * 记录debug日志
	 * 
	 * @param message
	 * @param t
	 */
	void debug(String message, Throwable t);

	/**
	 * 判断是否开启debug级别的日志
	 * 
	 * @return boolean
	 */

	boolean isDebugEnable();

	/**
	 * The serial ID is held on the logger rather than passed to each logUser call.
	 */
	void setSerialsID(String id);

	/**
	 * 设置打印器
	 * 
	 */
	void setAppender(BMEAppender appender);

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
