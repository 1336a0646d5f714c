/*
 * Records authentication failures for one client: its ID and IP, the count of failed attempts, and
 * the login name and time of the last failure. The DataSet constructor fills these fields from one
 * CLIENT row, and the setters let callers update the record. Dates are copied in and out, so
 * outside code never shares the stored Date.
 */
package com.huawei.bme.system.domain.impl;

import com.huawei.bme.das.DataSet;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.domain.Client;
import com.huawei.bme.system.util.SystemManageUtil;

import java.util.Date;

/**
 * 
 * 客户端信息，记录客户端的认证失败情况
 * 
 */
public class ClientImpl extends AbstractExtCommon implements Client {
    /** 序列号. */
    private static final long serialVersionUID = 2530729213546524477L;

    /**
     * Stays -1 for a client built with the no-argument constructor until it is set; the DataSet
     * constructor replaces it with the stored value.
     */
    private int authFailedCount = -1;

    private String clientID;

    private String clientIP;

    /**
     * Kept private and exchanged only as clones, because Date is mutable.
     */
    private Date lastFailedDate;

    /**
     * Login name used in the most recent failed attempt, as stored by setLastFailedName.
     */
    private String lastFailedName;

    /**
     * 默认构造函数
     */
    public ClientImpl() {
    }

    /**
     * 从数据库查询(表CLIENT)的dataset结果集
     * 
     * @param dataSet DataSet
     */
    public ClientImpl(DataSet dataSet) {
        this.clientID = dataSet.getString(SystemManageConstants.ClientTable.clientID.name());
        this.clientIP = dataSet.getString(SystemManageConstants.ClientTable.clientIP.name());
        this.lastFailedName = dataSet.getString(SystemManageConstants.ClientTable.lastFailedName.name());
        this.lastFailedDate = SystemManageUtil.getUtilDate(dataSet.getTimestamp(SystemManageConstants.ClientTable.lastFailedDate.name()));
        this.authFailedCount = dataSet.getInt(SystemManageConstants.ClientTable.authFailedCount.name());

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
     * 获取 clientID的值
     * 
     * @return clientID<br>
     * 
     */
    public String getClientID() {
        return clientID;
    }

    /**
     * 功能描述获取客户端IP<br>
     * 输入参数<br>
     * 输出参数 @return <br>
     * 返回类型 @see com.huawei.bme.system.domain.Client#getClientIP()
     */
    public String getClientIP() {
        return clientIP;
    }

    /**
     * getLastFailedDate
     * 
     * @return Date
     */
    public Date getLastFailedDate() {
        // A null date returns null; otherwise it returns a copy, so changing the returned Date
        // leaves this record unchanged.
        return null == this.lastFailedDate ? null : (Date) this.lastFailedDate.clone();
    }

    /**
     * setAuthFailedCount
     * 
     * @param authFailedCount int
     */
    public void setAuthFailedCount(int authFailedCount) {
        this.authFailedCount = authFailedCount;
    }

    /**
     * 
     * sets
     * @param clientID String
     */
    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    /**
     * 功能描述 设置客户端IP<br>
     * 输入参数 @param clientIP 客户端ip
     * 输出参数<br>
     * 返回类型 @see com.huawei.bme.system.domain.Client#setClientIP(java.lang.String)
     */
    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    /**
     * 
     * sets
     * @param date Date
     */
    public void setLastFailedDate(Date date) {
        // Stores a copy, so later changes to the caller's Date do not alter the recorded failure
        // time.
        this.lastFailedDate = null == date ? null : (Date) date.clone();
    }

    /**
     * getlastFailedName
     * @return String
     */
    public String getLastFailedName() {
        return this.lastFailedName;
    }

    /**
     * 
     * sets
     * @param loginName String
     */
    public void setLastFailedName(String loginName) {
        this.lastFailedName = loginName;
    }
}
