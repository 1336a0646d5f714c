/*
 * Holds one operator account as a mutable domain object: ID, login name, password, language,
 * origin link, status, type, validity window, staff first and last name, the inherited audit
 * fields and an optional extension attribute. Two constructors fill these from one row of a
 * DataSet or a JDBC ResultSet. That row carries both user-table columns and the staff name
 * columns. The role list and the authorized area list are never read from the row and are set only
 * through setters. The effective and expiry times are cloned on every get and set, and compareTo
 * orders users by type, origin type and then name.
 */
package com.huawei.bme.system.domain.impl;

import com.huawei.bme.das.DataSet;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.domain.User;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * 用户域实现类。
 * 
 */
public class UserImpl extends AbstractExtOperation implements User {

    /**
     * <code>serialVersionUID</code>
     */
    private static final long serialVersionUID = -6459477972245913736L;

    /**
     * 语言。
     */
    private String language;

    /**
     * 操作员名称。
     */
    private String userName;

    /**
     * 操作员ID。
     */
    private String operID;

    /**
     * 该操作员与外部对象的关联对象ID。
     */
    private String originID;

    /**
     * 该操作员与外部对象的关联的对象类型。
     */
    private String originType;

    /**
     * 员工/用户的名。
     */
    private String staffFirstName;

    /**
     * 员工/用户的姓。
     */
    private String staffLastName;

    /**
     * 密码。
     */
    private String pwd;

    /**
     * 用户状态。
     */
    private int userStatus = -1;

    /**
     * 操作员类型
     */
    private int userType = -1;

    /**
     * 该用户拥有的角色列表。
     */
    private List<String> roleList;

    /**
     * 该用户可以看到的Area范围
     */
    private List<String> areaIDs;

    /**
     * 操作员生效时间。
     */
    private Date effTime;

    /**
     * 操作员失效时间。
     */
    private Date expTime;

    /**
     * 无参构造函数。
     */
    public UserImpl() {
        // Leaves status and type at -1 and every other field declared here null.
        super();
    }

    /**
     * Unlike the role and staff constructors, this one has no explicit super(); Java still runs
     * the superclass's no-argument constructor first.
     */
    public UserImpl(DataSet rs) {
        operID = rs.getString(SystemManageConstants.UserTable.operID.name());
        userName = rs.getString(SystemManageConstants.UserTable.name.name());
        // The password column is kept in pwd exactly as read, and getPassword returns it
        // unchanged.
        pwd = rs.getString(SystemManageConstants.UserTable.password.name());
        language = rs.getString(SystemManageConstants.UserTable.language
                .name());
        originType = rs.getString(SystemManageConstants.UserTable.originType
                .name());
        originID = rs.getString(SystemManageConstants.UserTable.originID.name());
        // Status and type come from integer columns and replace the -1 defaults.
        userStatus = rs.getInt(SystemManageConstants.UserTable.status.name());
        userType = rs.getInt(SystemManageConstants.UserTable.type.name());

        // The staff names are read under StaffTable column names, so the query behind this row has
        // to include those columns alongside the UserTable ones.
        staffFirstName = rs
                .getString(SystemManageConstants.StaffTable.firstName.name());
        staffLastName = rs
                .getString(SystemManageConstants.StaffTable.lastName.name());

        createDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(SystemManageConstants.UserTable.createDate
                        .name()));
        createOperID = rs
                .getString(SystemManageConstants.UserTable.createOperID.name());
        updateDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(SystemManageConstants.UserTable.updateDate
                        .name()));
        updateOperID = rs.getString(SystemManageConstants.UserTable.updateOperID
                .name());
        // The validity window comes from the effectiveTime and expiredTime columns, converted
        // through SystemManageUtil.getUtilDate and assigned directly rather than through the
        // cloning setters.
        effTime = SystemManageUtil.getUtilDate(rs
                .getTimestamp(SystemManageConstants.UserTable.effectiveTime
                        .name()));
        expTime = SystemManageUtil.getUtilDate(rs
                .getTimestamp(SystemManageConstants.UserTable.expiredTime
                        .name()));

        // At most one extension attribute per row, added only when both its name and value are
        // non-null.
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
     * Same column mapping as the DataSet constructor on the current ResultSet row; failed column
     * reads surface as SQLException.
     */
    public UserImpl(ResultSet rs) throws SQLException {
        operID = rs.getString(SystemManageConstants.UserTable.operID.name());
        userName = rs.getString(SystemManageConstants.UserTable.name.name());
        pwd = rs.getString(SystemManageConstants.UserTable.password.name());
        language = rs.getString(SystemManageConstants.UserTable.language
                .name());
        originType = rs.getString(SystemManageConstants.UserTable.originType
                .name());
        originID = rs.getString(SystemManageConstants.UserTable.originID.name());
        // ResultSet.getInt returns 0 for an SQL NULL, so a null status or type becomes 0, not -1.
        userStatus = rs.getInt(SystemManageConstants.UserTable.status.name());
        userType = rs.getInt(SystemManageConstants.UserTable.type.name());

        staffFirstName = rs
                .getString(SystemManageConstants.StaffTable.firstName.name());
        staffLastName = rs
                .getString(SystemManageConstants.StaffTable.lastName.name());

        createDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(SystemManageConstants.UserTable.createDate
                        .name()));
        createOperID = rs
                .getString(SystemManageConstants.UserTable.createOperID.name());
        updateDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(SystemManageConstants.UserTable.updateDate
                        .name()));
        updateOperID = rs.getString(SystemManageConstants.UserTable.updateOperID
                .name());
        effTime = SystemManageUtil.getUtilDate(rs
                .getTimestamp(SystemManageConstants.UserTable.effectiveTime
                        .name()));
        expTime = SystemManageUtil.getUtilDate(rs
                .getTimestamp(SystemManageConstants.UserTable.expiredTime
                        .name()));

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
     * 获取生效时间。
     * 
     * @see com.huawei.bme.system.domain.User#getEffectiveTime()
     */
    public Date getEffectiveTime() {
        // Returns a clone, or null if unset, so callers cannot shift the stored start time through
        // the returned object.
        return (null == this.effTime ? null : (Date) effTime.clone());
    }

    /**
     * 获取用户失效时间。
     * 
     * @see com.huawei.bme.system.domain.User#getExpiredTime()
     */
    public Date getExpiredTime() {
        // Same copy-on-read rule as the effective time.
        return (null == this.expTime ? null : (Date) expTime.clone());
    }

    /**
     * 获取语言。
     * 
     * @see com.huawei.bme.system.domain.User#getLanguage()
     */
    public String getLanguage() {
        return this.language;
    }

    /**
     * 获取用户名称。
     * 
     * @see com.huawei.bme.system.domain.User#getName()
     */
    public String getName() {
        return this.userName;
    }

    /**
     * 获取外部对象ID。
     * 
     * @see com.huawei.bme.system.domain.User#getOriginID()
     */
    public String getOriginID() {
        return originID;
    }

    /**
     * 获取外部对象类型。
     * 
     * @see com.huawei.bme.system.domain.User#getOriginType()
     */
    public String getOriginType() {
        return originType;
    }

    /**
     * 获取用户密码。
     * 
     * @see com.huawei.bme.system.domain.User#getPassword()
     */
    public String getPassword() {
        return pwd;
    }

    /**
     * 获取用户的角色列表。
     * 
     * @see com.huawei.bme.system.domain.User#getRoleList()
     */
    public List<String> getRoleList() {
        // Returns the stored reference itself; only setRoleList fills it, never the constructors.
        return roleList;
    }

    /**
     * 获取用户状态。
     * 
     * @see com.huawei.bme.system.domain.User#getStatus()
     */
    public int getStatus() {
        return userStatus;
    }

    /**
     * 获取用户类型。
     * 
     * @see com.huawei.bme.system.domain.User#getType()
     */
    public int getType() {
        return userType;
    }

    /**
     * 设置用户生效时间。
     * 
     * @see com.huawei.bme.system.domain.User#setEffectiveTime(java.util.Date)
     */
    public void setEffectiveTime(Date time) {
        // Clones the argument so the caller's Date stays separate from the stored one; null clears
        // the time.
        effTime = (null == time ? null : (Date) time.clone());

    }

    /**
     * 设置用户失效时间。
     * 
     * @see com.huawei.bme.system.domain.User#setExpiredTime(java.util.Date)
     */
    public void setExpiredTime(Date time) {
        expTime = (null == time ? null : (Date) time.clone());

    }

    /**
     * 设置用户语言。
     * 
     * @see com.huawei.bme.system.domain.User#setLanguage(java.lang.String)
     */
    public void setLanguage(String lang) {
        language = lang;

    }

    /**
     * 设置用户名称。
     * 
     * @see com.huawei.bme.system.domain.User#setName(java.lang.String)
     */
    public void setName(String name) {
        userName = name;

    }

    /**
     * 设置外部对象ID。
     * 
     * @see com.huawei.bme.system.domain.User#setOriginID(java.lang.String)
     */
    public void setOriginID(String id) {
        originID = id;

    }

    /**
     * 设置外部对象类型。
     * 
     * @see com.huawei.bme.system.domain.User#setOriginType(java.lang.String)
     */
    public void setOriginType(String type) {
        originType = type;

    }

    /**
     * 设置用户密码。
     * 
     * @see com.huawei.bme.system.domain.User#setPassword(java.lang.String)
     */
    public void setPassword(String pswd) {
        // Stores the value exactly as passed, with no transformation.
        pwd = pswd;

    }

    /**
     * 设置用户对应的角色。
     * 
     * @see com.huawei.bme.system.domain.User#setRoleList(java.util.List)
     */
    public void setRoleList(List<String> list) {
        // Keeps the caller's list reference, not a copy.
        roleList = list;

    }

    /**
     * 设置用户状态。
     * 
     * @see com.huawei.bme.system.domain.User#setStatus(int)
     */
    public void setStatus(int status) {
        userStatus = status;

    }

    /**
     * 设置用户类型。
     * 
     * @see com.huawei.bme.system.domain.User#setType(int)
     */
    public void setType(int type) {
        userType = type;

    }

    @Override
    public String getStaffFirstName() {
        return this.staffFirstName;
    }

    @Override
    public String getStaffLastName() {
        return this.staffLastName;
    }

    @Override
    public void setStaffFirstName(String firstName) {
        this.staffFirstName = firstName;

    }

    @Override
    public void setStaffLastName(String lastName) {
        this.staffLastName = lastName;

    }

    @Override
    public String getOperID() {
        return operID;
    }

    @Override
    public void setOperID(String operID) {
        this.operID = operID;

    }

    @Override
    public List<String> getAuthorizedAreaList() {
        // Null until setAuthorizedAreaList is called, because no constructor fills it.
        return areaIDs;
    }

    @Override
    public void setAuthorizedAreaList(List<String> areaList) {
        this.areaIDs = areaList;

    }

    /**
     * Orders by type, then by origin type ignoring case, then by name ignoring case. For example,
     * two type-1 users with origin types "HR" and "crm" compare 'h' against 'c', which is
     * positive, so the first sorts later regardless of names.
     */
    @Override
    public int compareTo(User o) {
        int i = Integer.valueOf(this.getType()).compareTo(
                Integer.valueOf(o.getType()));
        if (0 == i) {

            String thisType = this.getOriginType();
            String oType = o.getOriginType();

            /*
             * null先转为空字符串。
             */
            thisType = (null == thisType) ? "" : thisType;
            // Mapping null to the empty string lets a user without an origin type compare without
            // a NullPointerException, and it sorts before any user of the same type with a
            // non-empty origin type.
            oType = (null == oType) ? "" : oType;

            // 忽略大小写比较外部对象类型。
            i = thisType.compareToIgnoreCase(oType);
        }
        // Reached only when both type and origin type tie; the name is the last key, so two users
        // differing only in the case of their names compare as equal.
        if (0 == i) {
            // 忽略大小写比较名称。
            i = this.getName().compareToIgnoreCase(o.getName());
        }
        return i;
    }
}
