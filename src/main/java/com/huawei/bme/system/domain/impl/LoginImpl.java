package com.huawei.bme.system.domain.impl;

import com.huawei.bme.das.DataSet;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.domain.Login;
import com.huawei.bme.system.util.SystemManageUtil;

import java.util.Date;

/**
 * 
 * 登陆的用户信息，用于登陆时得到用户的信息
 * 
 */
public class LoginImpl extends AbstractExtCommon implements Login {
    /**
     * 序列号.
     */
    private static final long serialVersionUID = -474577242414095042L;

    /**
     * 该用户上次登录时间
     */
    private Date lastLoginDate;

    /**
     * 上次登陆的ip
     */
    private String lastLoginIP;

    /**
     * 登陆名
     */
    private String loginName;

    /**
     * 用于登陆的pwd密码
     */
    private String pwd;

    /**
     * 该用户登陆后的sessionid
     */
    private String sessionID;

    /**
     * -1 until a row is loaded or a value is set.
     */
    private int authFailedCount = -1;

    private Date lastFailedDate;

    private String lastFailedIP;

    /**
     * Row identifier, separate from the login name.
     */
    private String loginID;

    /**
     * 所属节点标示
     */
    private String nodeCode;

    /**
     * -1 until loaded or set; a row always supplies the stored status.
     */
    private int status = -1;

    /**
     * 默认构造函数
     */
    public LoginImpl() {
    }

    /**
     * 从数据库查询(表LoginDS)的DataSet结果集 带参数构造函数
     * 
     * @param dataSet 从数据库查询返回的dataset结果集
     * 
     */
    public LoginImpl(DataSet dataSet) {
        // Only login columns are read. Extended attributes are left null and are not filled from
        // the row.
        this.loginID = dataSet.getString(SystemManageConstants.LoginTable.loginID.name());
        // The name column fills loginName.
        this.loginName = dataSet.getString(SystemManageConstants.LoginTable.name.name());
        // The password column is kept exactly as read and returned unchanged by getPassword.
        this.pwd = dataSet.getString(SystemManageConstants.LoginTable.password.name());
        this.lastLoginIP = dataSet.getString(SystemManageConstants.LoginTable.lastLoginIP.name());
        // Converted from the row's timestamp; getters and setters copy this date.
        this.lastLoginDate = SystemManageUtil.getUtilDate(dataSet.getTimestamp(SystemManageConstants.LoginTable.lastLoginDate.name()));

        this.sessionID = dataSet.getString(SystemManageConstants.LoginTable.sessionID.name());
        this.status = dataSet.getInt(SystemManageConstants.LoginTable.status.name());
        this.nodeCode = dataSet.getString(SystemManageConstants.LoginTable.nodeCode.name());
        this.lastFailedIP = dataSet.getString(SystemManageConstants.LoginTable.lastFailedIP.name());

        this.lastFailedDate = SystemManageUtil.getUtilDate(dataSet.getTimestamp(SystemManageConstants.LoginTable.lastFailedDate.name()));
        // Failure count, last failure date and last failure IP all come from the same row.
        this.authFailedCount = dataSet.getInt(SystemManageConstants.LoginTable.authFailedCount.name());

    }

    /**
     * getLastLoginDate
     * @return Date 返回副本
     */
    public Date getLastLoginDate() {
        // Returns a copy so callers cannot change the stored date.
        return null == this.lastLoginDate ? null : (Date) this.lastLoginDate.clone();
    }

    /**
     * 获取 lastLoginIP
     * 
     * @return lastLoginIP
     */
    public String getLastLoginIP() {
        return lastLoginIP;
    }

    /**
     * 
     * 返回登陆名
     * @return loginName
     */
    public String getLoginName() {
        return loginName;
    }

    /**
     * getpassword
     * @return String
     */
    public String getPassword() {
        return pwd;
    }

    /**
     * 
     * getSessionID
     * @return String
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * setLastLoginDate
     * @param lastLoginDate Date
     */
    public void setLastLoginDate(Date lastLoginDate) {
        // Stores a copy; null stays null.
        this.lastLoginDate = null == lastLoginDate ? null : (Date) lastLoginDate.clone();
    }

    /**
     * setLastLoginIP
     * @param lastLoginIP String
     */
    public void setLastLoginIP(String lastLoginIP) {
        this.lastLoginIP = lastLoginIP;
    }

    /**
     * 
     * 设置登陆名name
     * @param loginName
     */
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * setpassword
     * @param password String
     */
    public void setPassword(String password) {
        this.pwd = password;
    }

    /**
     * setSessionID
     * @param sessionID String
     */
    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    /**
     * 获取 status
     * 
     * @return 返回 status
     */
    public int getStatus() {
        return status;
    }

    /**
     * 功能描述 设置用户账号状态<br>
     * 输入参数 @param status 用户账号状态 输出参数<br>
     * 返回类型<br>
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 获取 nodeCode
     * 
     * @return 返回 nodeCode
     */
    public String getNodeCode() {
        return nodeCode;
    }

    /**
     * 
     * 设置 nodeCode
     */
    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    /**
     * 获取 authFailedCount
     * 
     * @return 返回 authFailedCount
     */
    public int getAuthFailedCount() {
        return authFailedCount;
    }

    /**
     * 获取 lastFailedDate
     * 
     * @return 返回 lastFailedDate
     */
    public Date getLastFailedDate() {
        // Copy on read, like lastLoginDate.
        return null == this.lastFailedDate ? null : (Date) this.lastFailedDate.clone();
    }

    /**
     * 获取 lastFailedIP
     * 
     * @return 返回 lastFailedIP
     */
    public String getLastFailedIP() {
        return lastFailedIP;
    }

    /**
     * 功能描述 设置认证失败的累计次数<br>
     * 输入参数 @param authFailedCount 认证累计失败次数 输出参数 返回类型<br>
     */
    public void setAuthFailedCount(int authFailedCount) {
        this.authFailedCount = authFailedCount;
    }

    /**
     * 功能描述 设置认证失败的最后时间<br>
     * 输入参数 @param lastFailedDate 最后失败的时间 输出参数<br>
     * 返回类型<br>
     */
    public void setLastFailedDate(Date lastFailedDate) {
        // Stores a copy, so later changes to the caller's Date do not reach this object.
        this.lastFailedDate = null == lastFailedDate ? null : (Date) lastFailedDate.clone();
    }

    /**
     * 功能描述 设置认证失败的最后IP<br>
     * 输入参数 @param lastFailedIP 最后失败的IP 输出参数<br>
     * 返回类型<br>
     */
    public void setLastFailedIP(String lastFailedIP) {
        this.lastFailedIP = lastFailedIP;

    }

    /**
     * 获取
     * 
     * @return 返回 loginID
     */
    public String getLoginID() {
        return loginID;
    }

    /**
     * 
     * sets
     */
    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

}
