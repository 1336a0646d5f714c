/*
 * Holds one role as a mutable domain object: its ID, name and type, the inherited audit fields
 * createDate, createOperID, updateDate and updateOperID, an optional extension attribute, a
 * privilege list and the login names linked to it. Two constructors fill it from one row of a
 * DataSet or a JDBC ResultSet, reading the same columns by name. The privilege list and the user
 * list are set only afterwards, through setters. The four list getters filter the privilege list
 * by object-type code, and compareTo orders roles by type and then by name.
 */
package com.huawei.bme.system.domain.impl;

import com.huawei.bme.das.DataSet;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.domain.Privilege;
import com.huawei.bme.system.domain.Role;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 角色域实现类。
 * 
 */
public class RoleImpl extends AbstractExtOperation implements Role {

    /**
     * <code>serialVersionUID</code>
     */
    private static final long serialVersionUID = -9163946048526650064L;

    /**
     * 角色名称。
     */
    private String roleName;

    /**
     * 角色ID。
     */
    private String roleID;

    /**
     * 权限列表。
     */
    private List<Privilege> privList;

    /**
     * 该角色于哪些操作员相关。
     */
    private List<String> userList;

    /**
     * 角色类型。
     */
    private int roleType = -1;

    /**
     * 无参构造。
     */
    public RoleImpl() {
        super();
    }

    /**
     * 根据dataSet创建角色。
     * 
     * @param rs
     */
    public RoleImpl(DataSet rs) {
        super();
        // Every column is looked up by the name() of a SystemManageConstants enum constant, so the
        // row must carry columns with exactly those labels; this constructor and the ResultSet one
        // read the same set.
        roleID = rs.getString(SystemManageConstants.RoleTable.roleID.name());
        roleName = rs.getString(SystemManageConstants.RoleTable.name.name());
        roleType = rs.getInt(SystemManageConstants.RoleTable.type.name());
        // Timestamp columns go through SystemManageUtil.getUtilDate before they are stored in the
        // inherited date fields.
        createDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(SystemManageConstants.RoleTable.createDate
                        .name()));
        createOperID = rs
                .getString(SystemManageConstants.RoleTable.createOperID.name());
        updateDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(SystemManageConstants.RoleTable.updateDate
                        .name()));
        updateOperID = rs.getString(SystemManageConstants.RoleTable.updateOperID
                .name());
        // The extension columns use ExtAttributeTable names, so one row yields at most one
        // name/value pair; it is added only when both are non-null, and otherwise the role gets no
        // attribute from this row.
        String name = rs
                .getString(SystemManageConstants.ExtAttributeTable.attrName
                        .name());
        String value = rs
                .getString(SystemManageConstants.ExtAttributeTable.attrValue
                        .name());
        if (null != name && null != value) {
            this.addExtAttribute(name, value);
        }

    }

    /**
     * Reads the same columns as the DataSet constructor from the current row of a JDBC ResultSet;
     * any failed column read propagates as SQLException.
     */
    public RoleImpl(ResultSet rs) throws SQLException {
        super();
        roleID = rs.getString(SystemManageConstants.RoleTable.roleID.name());
        roleName = rs.getString(SystemManageConstants.RoleTable.name.name());
        // ResultSet.getInt returns 0 for an SQL NULL, so a missing type becomes 0 here rather than
        // the field default of -1.
        roleType = rs.getInt(SystemManageConstants.RoleTable.type.name());
        createDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(SystemManageConstants.RoleTable.createDate
                        .name()));
        createOperID = rs
                .getString(SystemManageConstants.RoleTable.createOperID.name());
        updateDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(SystemManageConstants.RoleTable.updateDate
                        .name()));
        updateOperID = rs.getString(SystemManageConstants.RoleTable.updateOperID
                .name());
        String name = rs
                .getString(SystemManageConstants.ExtAttributeTable.attrName
                        .name());
        String value = rs
                .getString(SystemManageConstants.ExtAttributeTable.attrValue
                        .name());
        if (null != name && null != value) {
            this.addExtAttribute(name, value);
        }

    }

    /**
     * 获取角色拥有的菜单列表。
     * 
     * @see com.huawei.bme.system.domain.Role#getMenuList()
     */
    public List<String> getMenuList() {
        // Returns null when no privilege list has been set, but an empty list when the list is set
        // and holds no menu entries, so callers must handle both; order follows the privilege list
        // and duplicate object IDs are kept.
        List<String> idList = null;

        if (null != this.privList) {
            idList = new ArrayList<String>();
            String objType = SystemManageConstants.AttrType.menu.getCode();
            for (Privilege priv : this.privList) {
                // Null entries are skipped, and the constant code is the receiver of equals, so a
                // privilege with a null object type simply does not match; the same filter with a
                // different AttrType code drives the three getters below.
                if (null != priv && objType.equals(priv.getObjectType())) {
                    idList.add(priv.getObjectID());
                }
            }
        }

        return idList;
    }

    /**
     * 获取角色拥有的按钮列表。
     * 
     * @see com.huawei.bme.system.domain.Role#getButtonList()
     */
    public List<String> getButtonList() {
        List<String> buttonList = null;

        // Same null-versus-empty contract as getMenuList, matching on the button type code.
        if (null != this.privList) {
            buttonList = new ArrayList<String>();
            String objType = SystemManageConstants.AttrType.button.getCode();
            for (Privilege priv : this.privList) {
                if (null != priv && objType.equals(priv.getObjectType())) {
                    buttonList.add(priv.getObjectID());
                }
            }
        }

        return buttonList;
    }

    /**
     * 获取角色拥有的公共权限列表。
     * 
     * @see com.huawei.bme.system.domain.Role#getCommonPrivilegeList()
     */
    public List<String> getCommonPrivilegeList() {
        List<String> commopPrivList = null;

        // Same pattern, matching the commonPrivilege code; a privilege whose type matches none of
        // the four codes appears in none of these lists.
        if (null != this.privList) {
            commopPrivList = new ArrayList<String>();
            String objType = SystemManageConstants.AttrType.commonPrivilege
                    .getCode();
            for (Privilege priv : this.privList) {
                if (null != priv && objType.equals(priv.getObjectType())) {
                    commopPrivList.add(priv.getObjectID());
                }
            }
        }

        return commopPrivList;
    }

    /**
     * 获取角色拥有的方法列表。
     * 
     * @see com.huawei.bme.system.domain.Role#getMethodList()
     */
    public List<String> getMethodList() {
        List<String> methodList = null;

        // Same pattern, matching the method code.
        if (null != this.privList) {
            methodList = new ArrayList<String>();
            String objType = SystemManageConstants.AttrType.method.getCode();
            for (Privilege priv : this.privList) {
                if (null != priv && objType.equals(priv.getObjectType())) {
                    methodList.add(priv.getObjectID());
                }
            }
        }

        return methodList;
    }

    /**
     * 获取角色名称。
     * 
     * @see com.huawei.bme.system.domain.Role#getName()
     */
    public String getName() {
        return roleName;
    }

    /**
     * 获取角色ID。
     * 
     * @see com.huawei.bme.system.domain.Role#getRoleID()
     */
    public String getRoleID() {
        return roleID;
    }

    /**
     * 获取该角色所关联的用户列表。
     * 
     * @see com.huawei.bme.system.domain.Role#getRoleUserList()
     */
    public List<String> getRoleUserList() {
        return userList;
    }

    /**
     * 获取角色类型。
     * 
     * @see com.huawei.bme.system.domain.Role#getType()
     */
    public int getType() {
        return roleType;
    }

    /**
     * 设置角色名称。
     * 
     * @see com.huawei.bme.system.domain.Role#setName(java.lang.String)
     */
    public void setName(String name) {
        roleName = name;

    }

    /**
     * 设置角色ID。
     * 
     * @see com.huawei.bme.system.domain.Role#setRoleID(java.lang.String)
     */
    public void setRoleID(String id) {
        roleID = id;

    }

    /**
     * 设置角色对应的操作员。
     * 
     * @see com.huawei.bme.system.domain.Role#setRoleUserList(java.util.List)
     */
    public void setRoleUserList(List<String> loginNameList) {
        // Stores the caller's list reference as given, so later changes to that list show through
        // getRoleUserList.
        userList = loginNameList;

    }

    /**
     * 设置角色类型。
     * 
     * @see com.huawei.bme.system.domain.Role#setType(int)
     */
    public void setType(int type) {
        roleType = type;

    }

    /**
     * @see com.huawei.bme.system.domain.Role#getPrivilegeList()
     */
    @Override
    public List<Privilege> getPrivilegeList() {
        return this.privList;
    }

    /**
     * @see com.huawei.bme.system.domain.Role#setPrivilegeList(java.util.List)
     */
    @Override
    public void setPrivilegeList(List<Privilege> list) {
        // Also stores the reference; the filtering getters read it on each call, so they reflect
        // later changes to it.
        this.privList = list;

    }

    /**
     * Orders first by type, then by name ignoring case. For example a type-1 role named "zeta"
     * sorts before a type-2 role named "alpha" (1 compared with 2 gives -1), while type-1 roles
     * "Admin" and "guest" are compared by name, and 'a' before 'g' gives a negative result.
     */
    public int compareTo(Role o) {
        // 比较角色类型是否相同
        int i = Integer.valueOf(this.getType()).compareTo(
                Integer.valueOf(o.getType()));
        if (0 == i) {
            // 如果角色类型相同，则比较名称。
            i = this.getName().compareToIgnoreCase(o.getName());
        }
        return i;
    }
}
