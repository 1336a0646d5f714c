package com.huawei.bme.commons.om.log;

import com.huawei.bme.commons.om.log.cbb.BMEAppender;

/**
 * Each logOperation call takes operType, success (0 success, 1 failed, though typed long), info
 * text and a locInfo table. Variants add a Throwable, a flag to use the logged-in user's info, and
 * an explicit operator name, client IP and free-form extra fields. Implementations must provide
 * both isDebugEnable and isDebugEnabled.
 */
public interface OperationLog extends
		com.huawei.bme.commons.util.proxy.log.OperationLog {
	/**
	 * 纪录操作日志
	 * 
	 * @param operType
	 *            操作类型 <li>参考{@link com.huawei.bme.commons.util.proxy.log.OperType}
	 * @param success
	 *            0-success, 1-failed
	 * @param info
	 *            操作内容
	 * @param locInfo
	 *            操作位置,(资源号:xxxx等)
	 */
	void logOperation(int operType, long success, String info, String[][] locInfo);

	/**
	 * 纪录操作日志
	 * 
	 * @param operType
	 *            操作类型 <li>参考{@link com.huawei.bme.commons.util.proxy.log.OperType}
	 * @param success
	 *            0-success, 1-failed
	 * @param info
	 *            操作内容
	 * @param locInfo
	 *            操作位置,(资源号:xxxx等)
	 * @param operName
	 *            操作客户名
	 * @param clientIp
	 *            操作客户端IP
	 * @param filedPara
	 *            扩展参数，自由定义
	 * 
	 */
	void logOperation(int operType, long success, String info,
			String[][] locInfo, String operName, String clientIp,
			String... filedPara);

	/**
	 * 纪录操作日志
	 * 
	 * @param operType
	 *            操作类型 <li>参考{@link com.huawei.bme.commons.util.proxy.log.OperType}
	 * @param success
	 *            0-success, 1-failed
	 * @param info
	 *            操作内容
	 * @param locInfo
	 *            操作位置,(资源号:xxxx等)
	 * @param clientinfo
	 *            是否使用登录者信息
	 */
	void logOperation(int operType, long success, String info,
			String[][] locInfo, boolean clientinfo);

	/**
	 * 纪录操作日志
	 * 
	 * @param operType
	 *            操作类型 <li>参考{@link com.huawei.bme.commons.util.proxy.log.OperType}
	 * @param success
	 *            0-success, 1-failed
	 * @param info
	 *            操作内容
	 * @param locInfo
	 *            操作位置,(资源号:xxxx等)
	 * @param clientinfo
	 *            是否使用登录者信息
	 * @param operName
	 *            操作客户名
	 * @param clientIp
	 *            操作客户端IP
	 * @param filedPara
	 *            扩展参数，自由定义
	 */
	void logOperation(int operType, long success, String info,
			String[][] locInfo, boolean clientinfo, String operName,
			String clientIp, String... filedPara);

	/**
	 * 纪录操作日志
	 * 
	 * @param operType
	 *            操作类型 <li>参考{@link com.huawei.bme.commons.util.proxy.log.OperType}
	 * @param success
	 *            0-success, 1-failed
	 * @param info
	 *            操作内容
	 * @param locInfo
	 *            操作位置,(资源号:xxxx等)
	 * @param e
	 *            异常
	 * @param clientinfo
	 *            是否使用登录者信息
	 */
	void logOperation(int operType, long success, String info,
			String[][] locInfo, Throwable e, boolean clientinfo);

	/**
	 * 纪录操作日志
	 * 
	 * @param operType
	 *            操作类型 <li>参考{@link com.huawei.bme.commons.util.proxy.log.OperType}
	 * @param success
	 *            0-success, 1-failed
	 * @param info
	 *            操作内容
	 * @param locInfo
	 *            操作位置,(资源号:xxxx等)
	 * @param e
	 *            异常
	 * @param clientinfo
	 *            是否使用登录者信息
	 * @param operName
	 *            操作客户名
	 * @param clientIp
	 *            操作客户端IP
	 * @param filedPara
	 *            扩展参数，自由定义
	 */
	void logOperation(int operType, long success, String info,
			String[][] locInfo, Throwable e, boolean clientinfo,
			String operName, String clientIp, String... filedPara);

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
	 * Serial ID, operator ID and client IP are set on the logger object, not passed to each
	 * logOperation call.
	 */
	void setSerialsID(String id);

	void setOperID(String id);

	/**
	 * Client IP can also be passed directly through the overloads that take operName and clientIp.
	 */
	void setClientIP(String clientIP);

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
