package com.huawei.bme.commons.om.log;

import com.huawei.bme.commons.om.log.cbb.BMEAppender;

/**
 * success is 0 for success and 1 for failure, typed long. level follows SecurityOperLevel. flag
 * chooses whether the logged-in user's info is recorded.
 */
public interface SecurityLog extends
		com.huawei.bme.commons.util.proxy.log.SecurityLog {
	/**
	 * 纪录安全日志
	 * 
	 * @param level
	 *            日志级别 <li>参考{@link com.huawei.bme.commons.util.proxy.log.SecurityOperLevel}
	 * @param success
	 *            0-success, 1-failed
	 * @param infor
	 *            安全信息
	 * @param param
	 *            操作位置,(如:资源号)
	 */
	void logSecurity(int level, long success, String infor, String[][] param);

	/**
	 * 纪录安全日志
	 * 
	 * @param level
	 *            日志级别 <li>参考{@link com.huawei.bme.commons.util.proxy.log.SecurityOperLevel}
	 * @param success
	 *            0-success, 1-failed
	 * @param infor
	 *            安全信息
	 * @param param
	 *            操作位置,(如:资源号)
	 * @param flag
	 *            是否使用登录者信息
	 */
	void logSecurity(int level, long success, String infor, String[][] param,
			boolean flag);

	/**
	 * 纪录安全日志
	 * 
	 * @param level
	 *            日志级别 <li>参考{@link com.huawei.bme.commons.util.proxy.log.SecurityOperLevel}
	 * @param success
	 *            0-success, 1-failed
	 * @param infor
	 *            安全信息
	 * @param param
	 *            操作位置,(如:资源号)
	 * @param t
	 *            异常
	 * @param flag
	 *            是否使用登录者信息
	 */
	void logSecurity(int level, long success, String infor, String[][] param,
			Throwable t, boolean flag);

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
	 * Operator and serial IDs are held on the logger, not passed per call. Unlike OperationLog,
	 * there is no client IP setter.
	 */
	void setOperID(String id);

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
}
