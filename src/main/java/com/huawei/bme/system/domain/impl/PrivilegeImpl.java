/*
 * Holds one privilege grant as three strings read from the privilege columns of a query row: the
 * authorization ID, and the type and ID of the object it is granted on. It does not extend the
 * i18n base classes, so it carries no name, dates or extension attributes.
 */
package com.huawei.bme.system.domain.impl;

import com.huawei.bme.das.DataSet;
import com.huawei.bme.system.SystemManageConstants.PrivilegeTable;
import com.huawei.bme.system.domain.Privilege;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 权限实现
 * @see Privilege
 *
 */
public class PrivilegeImpl implements Privilege
{
    private static final long serialVersionUID = -1433397803371882494L;

    /**
     * 根据对象的不同类型授权ID授权对象的具体实例的唯一标识
     */
    private String objectID;

    /**
     * 用于表示权限所授予的对象类型
     */
    private String objectType;

    /**
     * 该条目权限的唯一标识
     */
    private String authID;

    public PrivilegeImpl()
    {
        // Default Constructor
    }

    /**
     * This reads only objectType, objectID and authID, which are the only fields this class
     * declares.
     */
    public PrivilegeImpl(DataSet rs)
    {
        super();
        this.objectType = rs.getString(PrivilegeTable.objectType.name());
        this.objectID = rs.getString(PrivilegeTable.objectID.name());
        this.authID = rs.getString(PrivilegeTable.authID.name());
    }

    /**
     * The JDBC version propagates any SQLException from its three column reads.
     */
    public PrivilegeImpl(ResultSet rs) throws SQLException
    {
        super();
        this.objectType = rs.getString(PrivilegeTable.objectType.name());
        this.objectID = rs.getString(PrivilegeTable.objectID.name());
        this.authID = rs.getString(PrivilegeTable.authID.name());
    }

    public String getObjectID()
    {
        return this.objectID;
    }

    public String getObjectType()
    {
        return this.objectType;
    }

    public String getAuthID()
    {
        return this.authID;
    }

    public void setObjectID(String id)
    {
        this.objectID = id;
    }

    public void setObjectType(String type)
    {
        this.objectType = type;
    }

    public void setAuthID(String id)
    {
        this.authID = id;
    }

}
