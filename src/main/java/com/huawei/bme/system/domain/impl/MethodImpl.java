/*
 * Holds one method resource and fills it from a query row through either a DataSet or a JDBC
 * ResultSet; both constructors read the same method, privilege and i18n columns. Unlike the menu
 * entry, it takes no extension attribute. Its object type comes from the field initializer, so
 * every construction path starts with the method code. The method ID serves as the privilege
 * object ID, and instances sort by order and then by class name.
 */
package com.huawei.bme.system.domain.impl;

import com.huawei.bme.das.DataSet;
import com.huawei.bme.system.SystemManageConstants.AttrType;
import com.huawei.bme.system.SystemManageConstants.I18nTable;
import com.huawei.bme.system.SystemManageConstants.MethodTable;
import com.huawei.bme.system.SystemManageConstants.PrivilegeTable;
import com.huawei.bme.system.domain.Method;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 方法实现
 * @see Method
 *
 */
public class MethodImpl extends AbstractI18nOperation implements Method
{
    private static final long serialVersionUID = -4669602454879786893L;

    /**
     * 方法所赋予的权限ID
     */
    private String authID;

    /**
     * 方法所对应的类名
     */
    private String className;

    /**
     * 方法资源所拥有的权限类型
     */
    private String objectType = AttrType.method.getCode();

    /**
     * 方法的外部标识
     */
    private String methodID;

    /**
     * 方法所属的模块
     */
    private String module;

    /**
     * 方法资源所属模块的排序号
     */
    private int order;

    /**
     * 方法资源的类型
     */
    private String type;

    public MethodImpl()
    {
        // Default Constructor
    }

    public MethodImpl(DataSet rs)
    {
        super();
        this.authID = rs.getString(PrivilegeTable.authID.name());
        this.methodID = rs.getString(MethodTable.methodID.name());
        this.name = rs.getString(MethodTable.name.name());
        this.className = rs.getString(MethodTable.className.name());
        this.type = rs.getString(MethodTable.type.name());
        this.module = rs.getString(MethodTable.module.name());
        // The methodOrder column becomes the order that compareTo checks first.
        this.order = rs.getInt(MethodTable.methodOrder.name());
        this.createDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(MethodTable.createDate.name()));
        this.createOperID = rs.getString(MethodTable.createOperID.name());
        this.updateDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(MethodTable.updateDate.name()));
        this.updateOperID = rs.getString(MethodTable.updateOperID.name());
        
        String message = rs.getString(I18nTable.message.name());
        String locale = rs.getString(I18nTable.locale.name());
        
        // The localized name is recorded only when both the message and locale columns are
        // non-null. Otherwise, only the plain name from the name column is set here.
        if (null != message && null != locale)
        {
            this.setI18nName(message, locale);
        }
    }

    /**
     * Any SQLException from reading a column propagates and aborts construction.
     */
    public MethodImpl(ResultSet rs) throws SQLException
    {
        super();
        this.authID = rs.getString(PrivilegeTable.authID.name());
        this.methodID = rs.getString(MethodTable.methodID.name());
        this.name = rs.getString(MethodTable.name.name());
        this.className = rs.getString(MethodTable.className.name());
        this.type = rs.getString(MethodTable.type.name());
        this.module = rs.getString(MethodTable.module.name());
        this.order = rs.getInt(MethodTable.methodOrder.name());
        this.createDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(MethodTable.createDate.name()));
        this.createOperID = rs.getString(MethodTable.createOperID.name());
        this.updateDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(MethodTable.updateDate.name()));
        this.updateOperID = rs.getString(MethodTable.updateOperID.name());
        
        String message = rs.getString(I18nTable.message.name());
        String locale = rs.getString(I18nTable.locale.name());
        
        if (null != message && null != locale)
        {
            this.setI18nName(message, locale);
        }
    }

    public String getClassName()
    {
        return this.className;
    }

    public String getID()
    {
        return this.methodID;
    }

    public String getModule()
    {
        return this.module;
    }

    public int getOrder()
    {
        return this.order;
    }

    public String getType()
    {
        return this.type;
    }

    public void setClassName(String className)
    {
        this.className = className;
    }

    public void setID(String id)
    {
        this.methodID = id;
    }

    public void setModule(String module)
    {
        this.module = module;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getAuthID()
    {
        return this.authID;
    }

    /**
     * This reads methodID directly, and setObjectID goes through setID, so the object ID and the
     * method ID always refer to the same field.
     */
    public String getObjectID()
    {
        return this.methodID;
    }

    public String getObjectType()
    {
        return this.objectType;
    }

    public void setAuthID(String id)
    {
        this.authID = id;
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
     * Sorts by order first with explicit comparisons, then breaks ties by class name ignoring
     * case, so both class names must be non-null when the orders match. For example, order 2 with
     * class b.Foo against order 2 with A.Bar compares 'b' with 'a' and returns a positive value.
     * Order 1 against order 2 returns -1 without looking at the names.
     */
    public int compareTo(Method arg0)
    {
        if (getOrder() < arg0.getOrder())
        {
            return -1;
        }
        else if (getOrder() == arg0.getOrder())
        {
            return getClassName().compareToIgnoreCase(arg0.getClassName());
        }
        else
        {
            return 1;
        }
    }

}
