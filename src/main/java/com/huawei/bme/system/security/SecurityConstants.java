/*
 * Names the configuration keys and defaults for the password and lockout rules, plus the lock-mode
 * enum. The string constants are property names, not values: DefaultSecurityConfig looks up
 * AUTO_LOCK_PERIOD, MAX_AUTH_FALIED_TIMES and AUTO_LOCK_MODE in BMEConfig and falls back to the
 * matching DEFAULT_ number when a lookup fails. DEFAULT_AUTO_LOCK_MODE is 1, the same code as
 * lockUser.
 */
package com.huawei.bme.system.security;

/**
 * <p>Title: SecurityConstants</p>
 * <p>Description: 安全常量定义</p>
 *
 */

public interface SecurityConstants {
    //---------------密码过期时间、长度、复杂度规则-----------
    /** 最小密码长度 */
    public static final String MIN_PASSWORD_LEN = "minPasswordLen";
    /** 最大密码长度 */
    public static final String MAX_PASSWORD_LEN = "maxPasswordLen";
    /** 密码允许的特殊字符 */
    public static final String SPECIAL_CHAR_SET = "specialCharSet";
    /** 是否必须包含有特殊字符 */
    public static final String NEED_SPECIAL_CHAR = "needSpecialChar";
    /** 用户名、密码中允许包含的最大重复字符数 */
    public static final String MAX_CHAR_REPEAT_TIMES = "maxCharRepeatTimes";
    /** 密码最小有效期 */
    public static final String MIN_VALID_PERIOD = "minValidPeriod";
    /** 密码最大有效期 */
    public static final String MAX_VALID_PERIOD = "maxValidPeriod";
    
    /** 认证失败次数 */
    public static final String MAX_AUTH_FALIED_TIMES = "maxAuthFailedTimes";
    /** 锁定时间段(密码锁定或IP锁) */
    public static final String AUTO_LOCK_PERIOD = "autoLockPeriod";
    /** 自动锁定方式(IP、用户或2者同时锁定) */
    public static final String AUTO_LOCK_MODE = "autoLockMode";
    /** 保留密码个数 */
    public static final String FORMER_PSW_COUNT = "formerPasswordCount";

    /** 默认密码锁定或IP锁的时间(分钟) */
    public static final int DEFAULT_AUTO_LOCK_PERIOD = 30;
    /** 默认认证失败次数 */
    public static final int DEFAULT_MAX_AUTH_FALIED_TIMES = 5;
    /** 默认自动锁定方式(IP、用户或2者同时锁定) */
    public static final int DEFAULT_AUTO_LOCK_MODE = 1;
    
    /**
     * <p>Title: SecurityConstants.AutoLockMode</p>
     * <p>Description: 自动锁定方式(IP、用户或2者同时锁定)</p>
     *
     */
    public enum AutoLockMode{
    	/** 锁定用户 */
    	lockUser(1),
    	/** 锁定用户主机 */
    	lockClient(2),
    	/** 同时锁定用户和主机 */
    	lockUserClient(3);
    	
    	/** 锁定方式的常量值 */
    	int code;
    	
    	AutoLockMode(){}
    	/**
    	 * Each constant passes its code here, so lockUser, lockClient and lockUserClient hold 1, 2
    	 * and 3.
    	 */
    	AutoLockMode(int code){
    		this.code = code;
    	}
    	/**
    	 * Gives the int form kept under AUTO_LOCK_MODE; for example, lockClient.getCode() returns
    	 * 2.
    	 */
    	public int getCode() {
    		return code;
    	}
    	
    }
}
