/*
 * Represents a generic authorizable object identified by commonID, with an authorization ID, an
 * objectType code, a default name and localized names. The DataSet constructor fixes objectType to
 * the common-privilege code. It then reads the identity, name, creation audit fields and at most
 * one localized name from one row. objectID aliases commonID, and objects sort by localized name,
 * ignoring case.
 */
package com.huawei.bme.system.domain.impl;

import com.huawei.bme.das.DataSet;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.domain.CommonPrivilege;
import com.huawei.bme.system.util.SystemManageUtil;

/**
 * 通用可授权对象，其objectType属性用于区分该可授权对象类型
 */
public class CommonPrivilegeImpl extends AbstractI18nOperation implements CommonPrivilege {
    /**
     *序列号
     */
    private static final long serialVersionUID = 8041872423350166222L;

    /**
     * 授权ID
     */
    private String authID;

    /**
     * 标示编码
     */
    private String commonID;

    /**
     * objectType，用于区分对象类型　
     */
    private String objectType;

    
    /** 
     * 默认构造函数 
     * */
    public CommonPrivilegeImpl() {
    }

    /**
     * 
     * @param dataSet CommonPrivilegeDS
     */
    public CommonPrivilegeImpl(DataSet dataSet) {
        // Assigned before the columns are read, so row-built objects carry the common-privilege
        // type code; setObjectType may replace it.
        this.objectType = SystemManageConstants.AttrType.commonPrivilege.getCode();
        this.authID = dataSet.getString(SystemManageConstants.PrivilegeTable.authID.name());
        this.commonID = dataSet.getString(SystemManageConstants.CommonPrivTable.commonID.name());
        this.name = dataSet.getString(SystemManageConstants.CommonPrivTable.name.name());
        this.createDate = SystemManageUtil.getUtilDate(dataSet.getTimestamp(SystemManageConstants.CommonPrivTable.createDate.name()));
        // Only the creation fields come from the row; updateDate and updateOperID stay null unless
        // set later.
        this.createOperID = dataSet.getString(SystemManageConstants.CommonPrivTable.createOperID.name());
        String i18nName = dataSet.getString(SystemManageConstants.I18nTable.message.name());
        String locale = dataSet.getString(SystemManageConstants.I18nTable.locale.name());
        // Skipping a null locale matters because setI18nName with a null locale would overwrite
        // the default name read just above.
        if (null != i18nName && null != locale) {
            setI18nName(i18nName, locale);
        }
    }



    /**
     * 获取commonID的值
     * 
     * @return commonID的值
     * 
     */
    public String getCommonID() {
        return commonID;
    }

    /**
     * sets
     * 
     * @param commonID String
     */
    public void setCommonID(String commonID) {
        this.commonID = commonID;
    }

    /**
     * getAuthID
     * 
     * @return String
     */
    public String getAuthID() {
        return authID;
    }

    /**
     * setAuthID
     * 
     * @param authID String
     */
    public void setAuthID(String authID) {
        this.authID = authID;
    }

    /**
     * 获取objectID
     * 
     * @return objectID
     * 
     */
    public String getObjectID() {
        // Same value as getCommonID; setObjectID writes that field too.
        return this.getCommonID();
    }

    /**
     * 获取objectType
     * 
     * @return objectType
     * 
     */
    public String getObjectType() {
        return this.objectType;
    }

    /**
     * setObjectID
     * 
     * @param id String
     */
    public void setObjectID(String id) {
        this.setCommonID(id);

    }

    /**
     * setObjectType
     * 
     * @param type String
     */
    public void setObjectType(String type) {
        this.objectType = type;
    }

    /**
     * compareTo
     * 
     * @param compareObj CommonPrivilege
     * @return int
     */
    public int compareTo(CommonPrivilege compareObj) {
        // Since no constructor sets locale, getI18nName returns the default name here unless
        // setLocale has been called, so for example "Roles" and "roles" compare as 0.
        return this.getI18nName().compareToIgnoreCase(compareObj.getI18nName());
    }

}
