/*
 * Turns a plain password into its stored form by passing it to EncryptionMgr.encryptByAES, and
 * rejects only null passwords as invalid. The login name is checked for null but never reaches the
 * encryption call. A DefaultSecurityConfig is created at construction and can be replaced through
 * the setter.
 */
package com.huawei.bme.system.security.impl;

import com.huawei.bme.commons.encryption.EncryptionMgr;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.system.security.PasswordEncoder;
import com.huawei.bme.system.security.SecurityConfig;

/**
 * <p>Title: AESPasswordEncoder</p>
 * <p>Description: 使用AES加密</p>
 *
 */

public class AESPasswordEncoder implements PasswordEncoder{
    /** 日志信息 */
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(PasswordEncoderImpl.class);
    /** 安全配置上下文 */
    private SecurityConfig securityConfig;
    
    /**
     * 创建密码加密器
     */
    public AESPasswordEncoder(){
        super();
        // 创建默认的安全配置上下文
        securityConfig = new DefaultSecurityConfig();
    }

    /**
     * 获得安全配置上下文
     * @return the securityConfig
     */
    public SecurityConfig getSecurityConfig() {
        return securityConfig;
    }

    /**
     * 设置安全配置上下文
     * @param securityConfig 安全配置上下文对象
     */
    public void setSecurityConfig(SecurityConfig securityConfig) {
        this.securityConfig = securityConfig;
    }

    /**
     * 加密要存储的密码
     * @param loginName 用户名
     * @param plainPwd 加密前密码
     * @return 加密后密码
     */
    public String encodePassword(String loginName, String plainPwd) {
        // Either null argument makes the method log and return null, so callers must be ready for
        // a null result.
        if((loginName == null) || (plainPwd == null)){
        	if(DEBUGGER.isErrorEnable()){
        		// 不输出密码明文
        		DEBUGGER.error("Failed to encodePassword. Cause:loginName["
										+ loginName + "] or plainPwd[" + (plainPwd == null ? "null" : "******")
										+ "] is null.");
        	}
            return null;
        }

        // Only plainPwd is encrypted, so two users with the same password pass the same input.
        return EncryptionMgr.encryptByAES(plainPwd);
    }

    /**
     * 检查密码是否合法
     * @param plainPwd 密码
     * @return 密码是否合法
     */
    public boolean isPasswordValid(String plainPwd) {
        if( plainPwd == null){
        	DEBUGGER.error("Failed to check whether the password is valid. Cause:plainPwd is null.");
            return false;
        }
        // Any non-null string is accepted; no length or character rule is applied here.
        return true;
    }
}
