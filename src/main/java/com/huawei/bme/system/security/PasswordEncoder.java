package com.huawei.bme.system.security;

/**
 * <p>Title: PasswordEncoder</p>
 * <p>Description: 密码加密器接口</p>
 *
 */

public interface PasswordEncoder {
    /**
     * 加密要存储的密码
     * @param loginName 用户名
     * @param plainPwd 加密前密码
     * @return 加密后密码
     */
    public String encodePassword(String loginName, String plainPwd);

    /**
     * 检查密码是否合法
     * @param plainPwd 密码
     * @return 密码是否合法
     */
    public boolean isPasswordValid(String plainPwd);
}
