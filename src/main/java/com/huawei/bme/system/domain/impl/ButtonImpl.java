/*
 * Represents a button as an authorizable object: button code, owning menu ID, authorization ID,
 * status, default and localized names, audit fields and extended attributes. The DataSet and
 * ResultSet constructors map one query row the same way. They fix objectType to the button type
 * code and take authID from the privilege table's column. objectID is an alias for buttonCode, so
 * setObjectID and setButtonCode change the same field. Buttons sort by localized name, ignoring
 * case.
 */
package com.huawei.bme.system.domain.impl;

import com.huawei.bme.das.DataSet;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.domain.Button;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 按钮操作类
 */
public class ButtonImpl extends AbstractI18nExtOper implements Button {
    /**
     *序列号
     */
    private static final long serialVersionUID = -795229654453441632L;

    /**
     * 按钮编码
     */
    private String buttonCode;

    private String menuID;

    /**
     * 授权ID
     */
    private String authID;

    /**
     * objectType类型
     */
    private String objectType;


    /**
     * 按钮状态
     */
    private int status = -1;

    /**
     * 默认构造函数
     */
    public ButtonImpl() {
    }

    /**
     * 带参数构造函数
     * 
     * @param dataSet 从数据库查询的dataset结果集
     */
    public ButtonImpl(DataSet dataSet) {
        // Set before any column is read, so every row-built button reports the button type code
        // whatever the row holds; setObjectType can still change it afterwards.
        this.objectType = SystemManageConstants.AttrType.button.getCode();

        this.authID = dataSet.getString(SystemManageConstants.PrivilegeTable.authID.name());
        this.buttonCode = dataSet.getString(SystemManageConstants.ButtonTable.buttonCode.name());
        this.name = dataSet.getString(SystemManageConstants.ButtonTable.name.name());
        this.menuID = dataSet.getString(SystemManageConstants.ButtonTable.menuID.name());
        // Overwrites the -1 default that buttons built with the no-argument constructor keep.
        this.status = dataSet.getInt(SystemManageConstants.ButtonTable.status.name());

        this.createDate = SystemManageUtil.getUtilDate(dataSet.getTimestamp(SystemManageConstants.ButtonTable.createDate.name()));
        this.createOperID = dataSet.getString(SystemManageConstants.ButtonTable.createOperID.name());
        this.updateDate = SystemManageUtil.getUtilDate(dataSet.getTimestamp(SystemManageConstants.ButtonTable.updateDate.name()));
        this.updateOperID = dataSet.getString(SystemManageConstants.ButtonTable.updateOperID.name());

        String name = dataSet.getString(SystemManageConstants.ExtAttributeTable.attrName.name());
        String value = dataSet.getString(SystemManageConstants.ExtAttributeTable.attrValue.name());
        // Only a row with both an attribute name and a value adds an attribute, and
        // addExtAttribute replaces any earlier one of that name.
        if (null != name && null != value) {
            addExtAttribute(name, value);
        }

        String i18nName = dataSet.getString(SystemManageConstants.I18nTable.message.name());
        String locale = dataSet.getString(SystemManageConstants.I18nTable.locale.name());
        // A null locale is skipped because setI18nName would then overwrite the default name read
        // from ButtonTable.
        if (null != i18nName && null != locale) {
            setI18nName(i18nName, locale);
        }
    }

    /**
     * 带参数构造函数
     * 
     * @param rs 从数据库查询的resultset结果集
     * @throws SQLException 抛给外层
     */
    public ButtonImpl(ResultSet rs) throws SQLException {
        this.objectType = SystemManageConstants.AttrType.button.getCode();

        // ResultSet.getString throws SQLException if the label is not in the result, so the query
        // has to select the privilege table's authID column.
        this.authID = rs.getString(SystemManageConstants.PrivilegeTable.authID.name());
        this.buttonCode = rs.getString(SystemManageConstants.ButtonTable.buttonCode.name());
        this.name = rs.getString(SystemManageConstants.ButtonTable.name.name());
        this.menuID = rs.getString(SystemManageConstants.ButtonTable.menuID.name());
        // JDBC getInt yields 0 for SQL NULL, so a null status arrives as 0, not -1.
        this.status = rs.getInt(SystemManageConstants.ButtonTable.status.name());

        this.createDate = SystemManageUtil.getUtilDate(rs.getTimestamp(SystemManageConstants.ButtonTable.createDate.name()));
        this.createOperID = rs.getString(SystemManageConstants.ButtonTable.createOperID.name());
        this.updateDate = SystemManageUtil.getUtilDate(rs.getTimestamp(SystemManageConstants.ButtonTable.updateDate.name()));
        this.updateOperID = rs.getString(SystemManageConstants.ButtonTable.updateOperID.name());

        String name = rs.getString(SystemManageConstants.ExtAttributeTable.attrName.name());
        String value = rs.getString(SystemManageConstants.ExtAttributeTable.attrValue.name());
        if (null != name && null != value) {
            addExtAttribute(name, value);
        }

        String i18nName = rs.getString(SystemManageConstants.I18nTable.message.name());
        String locale = rs.getString(SystemManageConstants.I18nTable.locale.name());
        if (null != i18nName && null != locale) {
            setI18nName(i18nName, locale);
        }
    }

    /**
     * 
     * @return buttonCode
     */
    public String getButtonCode() {
        return buttonCode;
    }

    /**
     * 功能描述 获取所属菜单ID<br>
     * 输入参数<br>
     * 输出参数 @return 菜单ID<br>
     */
    public String getMenuID() {
        return this.menuID;
    }

    /**
     * sets
     * 
     * @param buttonCode 按钮code
     */
    public void setButtonCode(String buttonCode) {
        this.buttonCode = buttonCode;
    }

    /**
     * 功能描述 设置所属菜单ID<br>
     * 输入参数 @param menuID 菜单ID<br>
     */
    public void setMenuID(String menuID) {
        this.menuID = menuID;
    }

    /**
     * 获取
     * 
     * @return 返回 authID
     */
    public String getAuthID() {
        return authID;
    }

    /**
     * sets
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
        // Delegates to getButtonCode, so the object ID and the button code are always the same
        // value.
        return this.getButtonCode();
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
     * sets
     * 
     * @param id objectID
     */
    public void setObjectID(String id) {
        // Writes buttonCode through its setter; there is no separate object ID field.
        this.setButtonCode(id);

    }

    /**
     * sets
     * 
     * @param type objectType 操作对象Type
     */
    public void setObjectType(String type) {
        this.objectType = type;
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
     * 
     * @param status 按钮状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 按钮根据国际化名称排序
     */
    public int compareTo(Button compareObj) {
        // getI18nName uses this.locale, which neither constructor sets, so row-built buttons
        // compare by their default name until setLocale is called. For example, "Save" and "save"
        // compare equal, and "Add" sorts before "delete".
        return this.getI18nName().compareToIgnoreCase(compareObj.getI18nName());
    }

}
