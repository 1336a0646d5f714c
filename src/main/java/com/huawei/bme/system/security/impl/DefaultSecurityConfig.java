/*
 * Reads and writes three lockout settings in the BMEConfig default configuration under the key
 * names from SecurityConstants. Each getter parses the stored text and then passes it through the
 * matching Validate check, so a caller always receives either an accepted value or the DEFAULT_
 * constant. Each setter stores a value as its decimal string only when Validate accepts it;
 * otherwise nothing is written and a debug message is logged. The instance keeps no state of its
 * own.
 */
package com.huawei.bme.system.security.impl;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.system.security.SecurityConfig;
import com.huawei.bme.system.security.SecurityConstants;

/**
 * <p>Title: DefaultSecurityConfig</p>
 * <p>Description: 默认的安全配置上下文</p>
 *
 */

public class DefaultSecurityConfig implements SecurityConfig, SecurityConstants{
	private static final DebugLog DEBUGGER = LogFactory.getDebugLog(DefaultSecurityConfig.class); 
	
	/**
     * 根据配置的参数名称获得配置参数对象
     * @param name -配置参数名称
     * @param defaultValue -默认值
     * @return  int类型配置参数对象值
     */
	private int getUConfigInt(String name,int defaultValue){
    	// A missing property (null) or text that is not an integer makes Integer.valueOf throw
    	// NumberFormatException, which lands in the catch below; exceptions from BMEConfig are
    	// caught the same way.
    	try{
	        //获得配置项
	        String value = BMEConfig.getDefaultConfig().getProperty(name);
	        //转换为int形式，如果不是数字则返回默认值
	        return Integer.valueOf(value);
    	}
    	catch (Exception e) {
    		return defaultValue;
        }
    }
    
    /**
     * 根据配置的参数名称保存配置参数名及其对应的值
     * @param name -配置参数名称 
     * @param value -参数值
     */
	private void saveUConfig(String name,String value)
    {
        //保存配置项
        BMEConfig.getDefaultConfig().setProperty(name,value);
    }
    
    /**
     * 获得锁定时间段(密码锁定或IP锁)
     * @return 锁定时间段
     */
	public int getAutoLockPeriod() {
		int period = getUConfigInt(AUTO_LOCK_PERIOD,DEFAULT_AUTO_LOCK_PERIOD);
		// Second fallback: a stored "45" parses to 45; if Validate rejects 45 the method returns
		// DEFAULT_AUTO_LOCK_PERIOD (30), otherwise 45.
		return Validate.checkAutoLockPeriod(period) ? period : DEFAULT_AUTO_LOCK_PERIOD;
	}
	
	/**
	 * 获得认证失败次数
	 * @return 认证失败次数
	 */
	public int getMaxAuthFailedTimes() {
		int times = getUConfigInt(MAX_AUTH_FALIED_TIMES,DEFAULT_MAX_AUTH_FALIED_TIMES);
		return Validate.checkMaxAuthFailedTimes(times) ? times : DEFAULT_MAX_AUTH_FALIED_TIMES;
	}
	
	/**
	 * 获得自动锁定方式(IP、用户或2者同时锁定)
	 * @return 锁定方式
	 */
	public int getAutoLockMode() {
		int mode = getUConfigInt(AUTO_LOCK_MODE, DEFAULT_AUTO_LOCK_MODE);
		return Validate.checkAutoLockMode(mode) ? mode : DEFAULT_AUTO_LOCK_MODE;
	}

	/**
	 * 重新设置锁定时间段(密码锁定或IP锁)
	 * @param period 锁定时间段
	 */
	public void setAutoLockPeriod(int period) {
		// A rejected value leaves the stored setting untouched and the caller gets no signal, only
		// a debug log when debug is enabled.
		if(Validate.checkAutoLockPeriod(period))
			saveUConfig(AUTO_LOCK_PERIOD,String.valueOf(period));
		else if(DEBUGGER.isDebugEnable()){
        	DEBUGGER.debug("Failed to setAutoLockPeriod. Cause:period["
								+ period + "] is invalid.");
        }
	}

	/**
	 * 重新设置认证失败次数
	 * @param times 失败次数
	 */
	public void setMaxAuthFailedTimes(int times) {
		if(Validate.checkMaxAuthFailedTimes(times))
			saveUConfig(MAX_AUTH_FALIED_TIMES,String.valueOf(times));
		else if(DEBUGGER.isDebugEnable()){
        	DEBUGGER.debug("Failed to setMaxAuthFailedTimes. Cause:times["
								+ times + "] is invalid.");
        }
	}

	/**
	 * 重新设置自动锁定方式(IP、用户或2者同时锁定)
	 * @param mode 自动锁定方式(IP、用户或2者同时锁定)
	 */
	public void setAutoLockMode(int mode) {
		if(Validate.checkAutoLockMode(mode))
			saveUConfig(AUTO_LOCK_MODE,String.valueOf(mode));
		else if(DEBUGGER.isDebugEnable()){
        	DEBUGGER.debug("Failed to setAutoLockMode. Cause:mode["
								+ mode + "] is invalid.");
        }
	}

}
