/*
 * Holds one area record: its ID, code, level, parent ID, default and localized names, audit fields
 * and extended attributes. Two constructors map a query row, from either a DataSet or a JDBC
 * ResultSet, onto these fields using the same column names from the AreaTable, ExtAttributeTable
 * and I18nTable constants. A single row supplies at most one extended attribute and one localized
 * name; callers that need more must add them afterwards. Areas sort by ID.
 */
package com.huawei.bme.system.domain.impl;

import com.huawei.bme.das.DataSet;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.domain.Area;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * 区域，可有父区域
 */
public class AreaImpl extends AbstractI18nExtOper implements Area, SystemManageConstants {
    /**
     *序列号
     */
    private static final long serialVersionUID = 891265783732267016L;
    /**
     * 地区编码
     */
    private String areaCode;

    /**
     * 区域ID
     */
    private String areaID;

    /**
     * 区域级别
     */
    private int areaLevel;

    /**
     * 父区域ID
     */
    private String parentAreaID;

    /**
     * 默认构造函数
     */
    public AreaImpl() {
    }

    /**
     * 构造函数入参是从数据库查询的结果集
     * 
     * @param dataSet 传入的结果集
     */
    public AreaImpl(DataSet dataSet) {
        this.areaCode = dataSet.getString(AreaTable.areaCode.name());
        this.areaID = dataSet.getString(AreaTable.areaID.name());
        this.areaLevel = dataSet.getInt(AreaTable.areaLevel.name());
        // The default name comes from the area table, and getI18nName falls back to it whenever no
        // localized name matches.
        this.name = dataSet.getString(AreaTable.areaName.name());
        this.parentAreaID = dataSet.getString(AreaTable.parentID.name());

        this.createDate = SystemManageUtil.getUtilDate(dataSet.getTimestamp(AreaTable.createDate.name()));
        this.createOperID = dataSet.getString(AreaTable.createOperID.name());
        this.updateDate = SystemManageUtil.getUtilDate(dataSet.getTimestamp(AreaTable.updateDate.name()));
        this.updateOperID = dataSet.getString(AreaTable.updateOperID.name());

        String name = dataSet.getString(ExtAttributeTable.attrName.name());
        String value = dataSet.getString(ExtAttributeTable.attrValue.name());
        // The attribute is kept only when both name and value are present, so a row with no
        // attribute leaves the map null.
        if (null != name && null != value) {
            addExtAttribute(name, value);
        }

        String i18nName = dataSet.getString(I18nTable.message.name());
        String locale = dataSet.getString(I18nTable.locale.name());
        // Both message and locale must be non-null. With a locale, setI18nName stores into the
        // per-locale map and leaves the default name untouched, whereas a null locale would
        // instead overwrite the default name read above.
        if (null != i18nName && null != locale) {
            setI18nName(i18nName, locale);
        }

    }

    /**
     * 构造函数入参是从sql select的查询结果集
     * 
     * @param rs 传入的结果集
     * @throws SQLException 抛给外层
     */
    public AreaImpl(ResultSet rs) throws SQLException {
        this.areaCode = rs.getString(AreaTable.areaCode.name());
        this.areaID = rs.getString(AreaTable.areaID.name());
        // JDBC getInt returns 0 for SQL NULL, so a missing level becomes level 0.
        this.areaLevel = rs.getInt(AreaTable.areaLevel.name());
        this.name = rs.getString(AreaTable.areaName.name());

        this.parentAreaID = rs.getString(AreaTable.parentID.name());
        this.createDate = SystemManageUtil.getUtilDate(rs.getTimestamp(AreaTable.createDate.name()));
        this.createOperID = rs.getString(AreaTable.createOperID.name());
        this.updateDate = SystemManageUtil.getUtilDate(rs.getTimestamp(AreaTable.updateDate.name()));
        this.updateOperID = rs.getString(AreaTable.updateOperID.name());

        String name = rs.getString(ExtAttributeTable.attrName.name());
        String value = rs.getString(ExtAttributeTable.attrValue.name());
        if (null != name && null != value) {
            addExtAttribute(name, value);
        }

        String i18nName = rs.getString(I18nTable.message.name());
        String locale = rs.getString(I18nTable.locale.name());
        if (null != i18nName && null != locale) {
            setI18nName(i18nName, locale);
        }
    }

    /**
     * 获取
     * 
     * @return 返回 areaCode
     */
    public String getAreaCode() {
        return areaCode;
    }

    /**
     * 获取areaID的值
     * 
     * @return areaID的值
     * 
     */
    public String getID() {
        return areaID;
    }

    /**
     * 获取
     * 
     * @return 返回 areaLevel
     */
    public int getLevel() {
        return areaLevel;
    }

    /**
     * 功能描述 获取parentAreaId<br>
     * 输入参数<br>
     * 输出参数 @return 父区域ID<br>
     */
    public String getParentID() {
        return parentAreaID;
    }

    /**
     * 
     * 
     * sets
     */
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * 
     * 
     * sets
     */
    public void setID(String id) {
        this.areaID = id;
    }

    /**
     * 
     * 
     * sets
     */
    public void setLevel(int areaLevel) {
        this.areaLevel = areaLevel;
    }

    /**
     * 功能描述设置父区域ID<br>
     * 输入参数 @param parentAreaId 父区域ID<br>
     */
    public void setParentID(String parentAreaId) {
        this.parentAreaID = parentAreaId;
    }

    /**
     * 功能描述 区域可按areaId排序<br>
     * 输入参数 @param o 区域obj 输出参数 @return 返回areaid的排序结果<br>
     * 返回类型 @see Comparable#compareTo(Object)
     */
    public int compareTo(Area o) {
        // IDs compare as strings, case-sensitively and character by character, so "10" sorts
        // before "9" because '1' is less than '9'.
        return this.getID().compareTo(o.getID());
    }

}
