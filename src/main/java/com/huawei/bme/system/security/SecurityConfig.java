package com.huawei.bme.system.security;

/**
 * <p>Title: SecurityConfig</p>
 * <p>Description: 安全配置上下文</p>
 *
 */

public interface SecurityConfig {
	/**
	 * 获得认证失败次数
	 * @return 认证失败次数
	 */
	public int getMaxAuthFailedTimes();

	/**
	 * 重新设置认证失败次数
	 * @param times 失败次数
	 */
	public void setMaxAuthFailedTimes(int times);

	/**
	 * 获得锁定时间段(密码锁定或IP锁)
	 * @return 锁定时间段
	 */
	public int getAutoLockPeriod();

	/**
	 * 重新设置锁定时间段(密码锁定或IP锁)
	 * @param period 锁定时间段
	 */
	public void setAutoLockPeriod(int period);

	/**
	 * 获得自动锁定方式(IP、用户或2者同时锁定)
	 * @return 锁定方式
	 */
	public int getAutoLockMode();

	/**
	 * 重新设置自动锁定方式(IP、用户或2者同时锁定)
	 * @param mode 自动锁定方式(IP、用户或2者同时锁定)
	 */
	public void setAutoLockMode(int mode);
}
