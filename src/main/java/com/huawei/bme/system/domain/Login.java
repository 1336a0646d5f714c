package com.huawei.bme.system.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * A login account record. The login ID is separate from the login name. The last failed IP, the
 * last failed date and the failure count mirror the fields in Client, but here they are kept per
 * account rather than per client. The session ID is cached with the account. The node code names
 * the managing node the account belongs to. The status is an int whose values are not defined in
 * this type.
 */
public interface Login extends Serializable, ExtAttributeCommon
{
    /**
     * 获得登录ID
     * 
     * @return String
     * @see
     */
    String getLoginID();

    /**
     * 设置登录ID
     * 
     * @param loginID
     * @see
     */
    void setLoginID(String loginID);

    /**
     * 获得登录名
     * 
     * @return String
     * @see
     */
    String getLoginName();

    /**
     * 设置登录名
     * 
     * @param loginName
     * @see
     */
    void setLoginName(String loginName);

    /**
     * 获取登录密码
     * 
     * @return String
     * @see
     */
    String getPassword();

    /**
     * 设置登录密码
     * 
     * @param password
     * @see
     */
    void setPassword(String password);

    /**
     * 获得上次登录IP
     * 
     * @return String
     * @see
     */
    String getLastLoginIP();

    /**
     * 设置上次登录IP
     * 
     * @param lastLoginIP
     * @see
     */
    void setLastLoginIP(String lastLoginIP);

    /**
     * 获得上次登录时间
     * 
     * @return Date
     * @see
     */
    Date getLastLoginDate();

    /**
     * 设置上次登录时间
     * 
     * @param lastLoginDate
     * @see
     */
    void setLastLoginDate(Date lastLoginDate);

    /**
     * 获得上次登录失败IP
     * 
     * @return String
     * @see
     */
    String getLastFailedIP();

    /**
     * 设置上次登录失败IP
     * 
     * @param lastFailedIP
     * @see
     */
    void setLastFailedIP(String lastFailedIP);

    /**
     * 获得最后上次登录失败时间
     * 
     * @return Date
     * @see
     */
    Date getLastFailedDate();

    /**
     * 设置最后上次登录失败时间
     * 
     * @param lastFailedDate
     * @see
     */
    void setLastFailedDate(Date lastFailedDate);

    /**
     * 获得认证失败次数
     * 
     * @return int
     * @see
     */
    int getAuthFailedCount();

    /**
     * 设置认证失败次数
     * 
     * @param authFailedCount
     * @see
     */
    void setAuthFailedCount(int authFailedCount);

    /**
     * 获得缓存的session ID
     * 
     * @return String
     * @see
     */
    String getSessionID();

    /**
     * 设置用于缓存的session ID
     * 
     * @param sessionID
     * @see
     */
    void setSessionID(String sessionID);

    /**
     * 获得状态
     * 
     * @return int
     * @see
     */
    int getStatus();

    /**
     * 设置状态
     * 
     * @param status
     * @see
     */
    void setStatus(int status);

    /**
     * 获得所属管理节点编码
     * 
     * @return String
     * @see
     */
    String getNodeCode();

    /**
     * 设置所属管理节点编码
     * 
     * @param nodeCode
     * @see
     */
    void setNodeCode(String nodeCode);
}
