package com.huawei.bme.system.domain;

import java.io.Serializable;

/**
 * A button is a privilege tied to one menu through getMenuID.
 */
public interface Button extends Serializable, Privilege, I18nCommon, ExtAttributeCommon, OperationRecord, Comparable<Button>
{
    /**
     * 获取按钮编号
     * 
     * @return String
     * @see
     */
    String getButtonCode();

    /**
     * 设置按钮编号
     * 
     * @param buttonCode
     * @see
     */
    void setButtonCode(String buttonCode);

    /**
     * 获取菜单ID
     * 
     * @return String
     * @see
     */
    String getMenuID();

    /**
     * 设置菜单ID
     * 
     * @param menuID
     * @see
     */
    void setMenuID(String menuID);

    /**
     * 获取按钮状态
     * 
     * @return int
     * @see
     */
    int getStatus();

    /**
     * Sets the int status that getStatus returns.
     */
    void setStatus(int status);
}
