package com.huawei.bme.commons.om.log;

import com.huawei.bme.commons.om.log.cbb.BMEAppender;

/**
 * Levels run from 1 (most severe, such as disk or database failures) to 5 (debug), so a lower
 * number means more severe. infor is a numeric code, not text. The Emergency to Notice checks are
 * separate from the debug, info and error checks.
 */
public interface RuntimeLog extends
		com.huawei.bme.commons.util.proxy.log.RuntimeLog {
	/**
	 * 记录运行日志
	 * 
	 * @param level
	 *            日志级别 <li> 1： 非常严重的错误，如磁盘错误，数据库断链等。
	 * <li> 2： 发现了问题，需要用户尽快处理。
	 * <li> 3： 关键操作或修改状态等消息。
	 * <li> 4： 一般操作消息。
	 * <li> 5： 调试信息。
	 * @param infor
	 *            运行信息
	 * @param param
	 */
	void logRuntime(int level, long infor, String[][] param);

	/**
	 * 纪录运行日志
	 * 
	 * @param level
	 *            日志级别
	 * <li> 1： 非常严重的错误，如磁盘错误，数据库断链等。
	 * <li> 2： 发现了问题，需要用户尽快处理。
	 * <li> 3： 关键操作或修改状态等消息。
	 * <li> 4： 一般操作消息。
	 * <li> 5： 调试信息。
	 * @param infor
	 *            运行信息
	 * @param param
	 * @param flag
	 */
	void logRuntime(int level, long infor, String[][] param, boolean flag);

	/**
	 * 记录运行日志
	 * 
	 * @param level
	 * @param infor
	 * @param param
	 * @param t
	 * @param flag
	 */
	void logRuntime(int level, long infor, String[][] param, Throwable t,
			boolean flag);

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
	 * 判断是否开启Emergency级别的日志 除非系统运行故障,否则不要修改此级别日志记录
	 * 
	 * @return boolean
	 */
	boolean isEmergencyEnabled();

	/**
	 * 判断是否开启Alert级别的日志 关键业务异常,如应用程序无法提供服务,相关节点应该触发通报告警
	 * 
	 * @return boolean
	 */
	boolean isAlertEnabled();

	/**
	 * 判断是否开启Critical级别的日志 
	 * 影响业务,不能提供相关业务功能,但是不影响其他组件业务处理,这种级别的影响范围不会影响整个系统业务
	 * @return boolean
	 */
	boolean isCriticalEnabled();

	/**
	 * 判断是否开启Warn级别的日志 一般性错误,不影响业务处理的错误Notice
	 * 一般告警,一般运行状态通知,需网管人员关注,但是可以接受和容忍
	 * 
	 * @return boolean
	 */
	boolean isWarnEnabled();

	/**
	 * 判断是否开启Notice级别的日志 特殊情况下,请求结束状态,重大事件通知
	 * 
	 * @return boolean
	 */
	boolean isNoticeEnabled();

	/**
	 * Only the serial ID is held on the logger here. There is no operator ID or client IP setter,
	 * unlike OperationLog.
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
