package com.huawei.bme.system.listener;

/**
 * Checks and ends logins by the operator ID held in active sessions.
 */
public interface CheckSessionInfo
{
    /**
     * 检查此用户是否已经登录
     * 
     * @param loginID String
     * @return boolean
     */
    boolean checkIsLogin(String loginID);
    
    
    /**
     * 把此用户踢出
     * 
     * @param loginID String
     * @return boolean
     */
    boolean kickoffLogin(String loginID);
}
