package com.huawei.bme.system.domain.impl;

import com.huawei.bme.das.DataSet;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.domain.I18n;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * I18n类，id对应特定的<locale ,msg>的I18n实体
 * 
 */
public class I18nImpl extends AbstractOperationRecord implements I18n, SystemManageConstants {
    /**
     *序列号
     */
    private static final long serialVersionUID = -1426243220196784334L;

    /**
     * 标示码
     */
    private String id;

    /**
     * 语言地区
     */
    private String locale;

    /**
     * 用于国际化的多语言
     */
    private String msg;

    /**
     * 国际化对象类型
     */
    private String type;

    /**
     * 默认构造函数
     */
    public I18nImpl() {
    }

    /**
     * 有参构造函数
     * 
     * @param dataSet 根据 ID查询的数据
     */
    public I18nImpl(DataSet dataSet) {
        // One object holds a single id, locale and message. The table enums are used unqualified
        // because the class implements SystemManageConstants.
        this.id = dataSet.getString(I18nTable.i18nID.name());
        this.type = dataSet.getString(I18nTable.i18nType.name());
        this.locale = dataSet.getString(I18nTable.locale.name());
        this.msg = dataSet.getString(I18nTable.message.name());

        // Both dates are converted from the row's timestamps.
        this.createDate = SystemManageUtil.getUtilDate(dataSet.getTimestamp(I18nTable.createDate.name()));
        this.createOperID = dataSet.getString(I18nTable.createOperID.name());
        this.updateDate = SystemManageUtil.getUtilDate(dataSet.getTimestamp(I18nTable.updateDate.name()));
        this.updateOperID = dataSet.getString(I18nTable.updateOperID.name());

    }
    /**
     * 有参构造函数
     * 
     * @param rs 根据 ID查询的数据
     * @throws SQLException 抛给外层
     */
    public I18nImpl(ResultSet rs) throws SQLException {
        // Same columns as the DataSet constructor; any SQLException goes to the caller and no
        // object is built.
        this.id = rs.getString(I18nTable.i18nID.name());
        this.type = rs.getString(I18nTable.i18nType.name());
        this.locale = rs.getString(I18nTable.locale.name());
        // The message column holds the text for this one locale; there is no fallback name here.
        this.msg = rs.getString(I18nTable.message.name());

        this.createDate = SystemManageUtil.getUtilDate(rs.getTimestamp(I18nTable.createDate.name()));
        this.createOperID = rs.getString(I18nTable.createOperID.name());
        this.updateDate = SystemManageUtil.getUtilDate(rs.getTimestamp(I18nTable.updateDate.name()));
        this.updateOperID = rs.getString(I18nTable.updateOperID.name());

    }

    /**
     * 获取 id
     * 
     * @return id
     */
    public String getID() {
        return id;
    }

    /**
     * 获取locale
     * 
     * @return 返回语言地区
     */
    public String getLocale() {
        return locale;
    }

    /**
     * 获取msg字段值
     * 
     * @return 返回多语言名
     */
    public String getMessage() {
        return msg;
    }

    /**
     * 获取 type
     * 
     * @return 返回国际化对象类型
     */
    public String getType() {
        return type;
    }

    /**
     * 功能描述 设置id<br>
     * 输入参数 @param ID 国际化id 输出参数<br>
     * 返回类型<br>
     */
    public void setID(String ID) {
        this.id = ID;
    }

    /**
     * 功能描述 设置国际化地区<br>
     * 输入参数 @param locale 国际化地区 输出参数<br>
     * 返回类型<br>
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * setMsg
     * @param msg String
     */
    public void setMessage(String msg) {
        this.msg = msg;
    }

    /**
     * 功能描述 设置国际化对象类型<br>
     * 输入参数 @param type 国际化记录的对象类型 输出参数<br>
     */
    public void setType(String type) {
        this.type = type;
    }
}
