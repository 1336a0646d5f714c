/*
 * Holds one menu entry and fills it from a single query row, either through the DataSet wrapper or
 * a JDBC ResultSet; both constructors read the same columns into the same fields. The row combines
 * menu, privilege, extension-attribute and i18n columns, and the optional extension pair and
 * localized name are applied only when both of their halves are present. The menu ID doubles as
 * the privilege object ID, and the row constructors fix the object type to the menu code.
 * Instances sort by menu order alone.
 */
package com.huawei.bme.system.domain.impl;

import com.huawei.bme.das.DataSet;
import com.huawei.bme.system.SystemManageConstants.AttrType;
import com.huawei.bme.system.SystemManageConstants.ExtAttributeTable;
import com.huawei.bme.system.SystemManageConstants.I18nTable;
import com.huawei.bme.system.SystemManageConstants.MenuTable;
import com.huawei.bme.system.SystemManageConstants.PrivilegeTable;
import com.huawei.bme.system.domain.Button;
import com.huawei.bme.system.domain.Menu;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * 菜单条目实现
 * @see Menu
 *
 */
public class MenuImpl extends AbstractI18nExtOper implements Menu
{

    private static final long serialVersionUID = -6735438960639140065L;

    /**
     * 菜单对应的action
     */
    private String action;

    // 菜单配置对应的按钮资源
    private List<Button> buttons;

    /**
     * 菜单所赋予的权限ID
     */
    private String authID;

    /**
     * 菜单所属目录的层级
     */
    private int level;

    /**
     * 菜单的外部标识
     */
    private String menuID;

    /**
     * 菜单所属目录的排序号
     */
    private int menuOrder;

    /**
     * 菜单所属的目录ID
     */
    private String parentID;

    /**
     * 菜单所拥有的权限类型
     */
    private String objectType;

    /**
     * 菜单的叶子节点标识
     */
    private boolean leafFlag;
    
    /**
     * 用于标识当前menu是否使用https
     */
    private boolean isHttps = false;

    /**
     * 菜单的系统标识
     */
    private boolean systemFlag;

    /**
     * This stays -1 for instances from the no-argument constructor until setStatus is called. Both
     * row constructors overwrite it with the status column.
     */
    private int status = -1;

    /**
     * Unlike the row constructors, this leaves objectType null, status at -1 and all other
     * declared fields at their defaults until the setters are used.
     */
    public MenuImpl()
    {
        // Default Constructor
    }

    public MenuImpl(DataSet rs)
    {
        super();

        // This is set before any column read, so every row-built menu reports the menu attribute
        // code as its object type whatever the row contains.
        this.objectType = AttrType.menu.getCode();

        this.authID = rs.getString(PrivilegeTable.authID.name());
        this.menuID = rs.getString(MenuTable.menuID.name());
        this.name = rs.getString(MenuTable.name.name());

        this.action = rs.getString(MenuTable.action.name());
        // Only the value 1 counts as true, and 0 or any other number gives false. The same rule
        // decides systemFlag and isHttps.
        this.leafFlag = (rs.getInt(MenuTable.isLeaf.name()) == 1) ? true
                : false;
        this.level = rs.getInt(MenuTable.menuLevel.name());
        this.parentID = rs.getString(MenuTable.parentID.name());
        this.menuOrder = rs.getInt(MenuTable.menuOrder.name());
        this.systemFlag = (rs.getInt(MenuTable.isSystem.name()) == 1) ? true
                : false;
        this.status = rs.getInt(MenuTable.status.name());

        // Timestamp columns pass through SystemManageUtil.getUtilDate before being stored in the
        // inherited date fields.
        this.createDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(MenuTable.createDate.name()));
        this.createOperID = rs.getString(MenuTable.createOperID.name());
        this.updateDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(MenuTable.updateDate.name()));
        this.updateOperID = rs.getString(MenuTable.updateOperID.name());
        this.isHttps =(rs.getInt(MenuTable.isHttps.name())==1)?true:false;

        String attrName = rs.getString(ExtAttributeTable.attrName.name());
        String attrValue = rs.getString(ExtAttributeTable.attrValue.name());

        // A row carries at most one extension attribute. It is added only when both the name and
        // value columns are non-null, and a row lacking either adds nothing.
        if (null != attrName && null != attrValue)
        {
            this.addExtAttribute(attrName, attrValue);
        }

        String message = rs.getString(I18nTable.message.name());
        String locale = rs.getString(I18nTable.locale.name());

        // The localized name is recorded only when both the message and its locale are present. If
        // either is null, this step is skipped.
        if (null != message && null != locale)
        {
            this.setI18nName(message, locale);
        }
    }

    /**
     * This mirrors the DataSet constructor column for column. Any SQLException from a column read
     * propagates to the caller, and no instance is produced.
     */
    public MenuImpl(ResultSet rs) throws SQLException
    {
        super();

        this.objectType = AttrType.menu.getCode();

        this.authID = rs.getString(PrivilegeTable.authID.name());
        this.menuID = rs.getString(MenuTable.menuID.name());
        this.name = rs.getString(MenuTable.name.name());
        this.action = rs.getString(MenuTable.action.name());
        this.leafFlag = (rs.getInt(MenuTable.isLeaf.name()) == 1) ? true
                : false;
        this.level = rs.getInt(MenuTable.menuLevel.name());
        this.parentID = rs.getString(MenuTable.parentID.name());
        this.menuOrder = rs.getInt(MenuTable.menuOrder.name());
        this.systemFlag = (rs.getInt(MenuTable.isSystem.name()) == 1) ? true
                : false;
        this.status = rs.getInt(MenuTable.status.name());
        this.createDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(MenuTable.createDate.name()));
        this.createOperID = rs.getString(MenuTable.createOperID.name());
        this.updateDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(MenuTable.updateDate.name()));
        this.updateOperID = rs.getString(MenuTable.updateOperID.name());
        this.isHttps =(rs.getInt(MenuTable.isHttps.name())==1)?true:false;

        String attrName = rs.getString(ExtAttributeTable.attrName.name());
        String attrValue = rs.getString(ExtAttributeTable.attrValue.name());

        if (null != attrName && null != attrValue)
        {
            this.addExtAttribute(attrName, attrValue);
        }

        String message = rs.getString(I18nTable.message.name());
        String locale = rs.getString(I18nTable.locale.name());

        if (null != message && null != locale)
        {
            this.setI18nName(message, locale);
        }
    }

    public String getAction()
    {
        return this.action;
    }

    /**
     * This returns null until setButtons is called, because neither row constructor fills buttons.
     */
    public List<Button> getButtons()
    {
        return buttons;
    }

    public int getLevel()
    {
        return this.level;
    }

    public String getID()
    {
        return this.menuID;
    }

    public int getOrder()
    {
        return this.menuOrder;
    }

    public String getParentID()
    {
        return this.parentID;
    }

    public boolean isLeaf()
    {
        return leafFlag;
    }

    public boolean isSystem()
    {
        return systemFlag;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public void setButtons(List<Button> buttons)
    {
        this.buttons = buttons;
    }

    public void setLeaf(boolean isLeaf)
    {
        this.leafFlag = isLeaf;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public void setID(String id)
    {
        this.menuID = id;
    }

    public void setOrder(int order)
    {
        this.menuOrder = order;
    }

    public void setParentID(String parentID)
    {
        this.parentID = parentID;
    }

    public void setSystem(boolean isSystem)
    {
        this.systemFlag = isSystem;
    }

    /**
     * This returns the locale field inherited from the base class; this class declares no locale
     * of its own.
     */
    @Override
    public String getLocale()
    {
        return locale;
    }

    public String getAuthID()
    {
        return this.authID;
    }

    public void setAuthID(String id)
    {
        this.authID = id;
    }

    /**
     * Object ID and menu ID share the menuID field, so changing either one through setObjectID or
     * setID changes both.
     */
    public String getObjectID()
    {
        return getID();
    }

    public String getObjectType()
    {
        return this.objectType;
    }

    public void setObjectID(String id)
    {
        setID(id);
    }

    public void setObjectType(String type)
    {
        this.objectType = type;
    }

    /**
     * Orders by menuOrder only, using comparisons instead of subtraction so extreme int values
     * cannot overflow. For example, order 3 against 5 gives -1. Order 5 against 5 gives 0 even
     * when the menu IDs differ, so two different menus with the same order compare as equal.
     */
    public int compareTo(Menu arg0)
    {
        if (getOrder() < arg0.getOrder())
        {
            return -1;
        }
        else if (getOrder() == arg0.getOrder())
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }

    public int getStatus()
    {
        return this.status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }


    /**
     * 
     * @return the isHttps
     * @see com.huawei.bme.system.domain.Menu#isHttps()
     */
    public boolean isHttps()
    {
        return isHttps;
    }


    /**
     * @param isHttps the isHttps to set
     */
    public void setHttps(boolean isHttps)
    {
        this.isHttps = isHttps;
    }

}
