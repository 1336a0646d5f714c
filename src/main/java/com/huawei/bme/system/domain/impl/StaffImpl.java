/*
 * Holds one staff member as a mutable domain object: identifiers, organisation ID, personal and
 * contact details, the inherited audit fields and an optional extension attribute. Two
 * constructors fill every field from one row of a DataSet or a JDBC ResultSet by the same column
 * names; the rest of the class is getters and setters. Birthday and hire date are cloned by their
 * getters and setters, so a Date passed to a setter or returned by a getter is not the stored
 * instance. String fields are stored as given.
 */
package com.huawei.bme.system.domain.impl;

import com.huawei.bme.das.DataSet;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.domain.Staff;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * 员工域实现类。
 * 
 */
public class StaffImpl extends AbstractExtOperation implements Staff {

    /**
     * <code>serialVersionUID</code>
     */
    private static final long serialVersionUID = -2300334962827756617L;

    /**
     * 员工地址。
     */
    private String addr;

    /**
     * 员工出生日期。
     */
    private Date birthday;

    /**
     * 员工电子邮箱。
     */
    private String email;

    /**
     * 员工名。
     */
    private String firstName;


    /**
     * 员工姓。
     */
    private String lastName;

    /**
     * 员工入职日期。
     */
    private Date hireDate;

    /**
     * 员工从事的工作。
     */
    private String job;

    /**
     * 员工所属机构ID。
     */
    private String orgID;

    /**
     * 员工信息备注。
     */
    private String remark;

    /**
     * 性别。
     */
    private String sex;

    /**
     * 员工ID。
     */
    private String staffID;

    /**
     * 员工Code。
     */
    private String staffCode;
    
    /**
     * 电话号码。
     */
    private String telNum;

    /**
     * 邮政编码。
     */
    private String zipCode;

    /**
     * 无参构造。
     */
    public StaffImpl() {
        // Leaves every field declared in this class null until the setters fill them.
        super();
    }

    /**
     * Builds a staff object from the current DataSet row; all columns are read through StaffTable
     * enum names, so the row must carry those labels, staffCode included.
     */
    public StaffImpl(DataSet rs) {
        super();
        // Nothing here checks the ID or any other value, so a row with null columns still produces
        // an object with those fields null.
        staffID = rs.getString(SystemManageConstants.StaffTable.staffID.name());
        staffCode = rs.getString(SystemManageConstants.StaffTable.staffCode.name());
        orgID = rs.getString(SystemManageConstants.StaffTable.orgID.name());
        firstName = rs
                .getString(SystemManageConstants.StaffTable.firstName.name());
        lastName = rs
                .getString(SystemManageConstants.StaffTable.lastName.name());
        sex = rs.getString(SystemManageConstants.StaffTable.sex.name());
        // Birthday and hire date are read as timestamps and converted through
        // SystemManageUtil.getUtilDate; they are assigned directly, not through the cloning
        // setters.
        birthday = SystemManageUtil.getUtilDate(rs
                .getTimestamp(SystemManageConstants.StaffTable.birthday.name()));
        // Contact fields (email, telephone number, address, zip code) are stored exactly as read,
        // with no format checks.
        email = rs.getString(SystemManageConstants.StaffTable.email.name());
        telNum = rs.getString(SystemManageConstants.StaffTable.telNum.name());
        hireDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(SystemManageConstants.StaffTable.hireDate.name()));
        job = rs.getString(SystemManageConstants.StaffTable.job.name());
        // The column is named address in StaffTable but lands in the addr field that getAddress
        // returns.
        addr = rs.getString(SystemManageConstants.StaffTable.address.name());
        zipCode = rs.getString(SystemManageConstants.StaffTable.zipcode.name());
        remark = rs.getString(SystemManageConstants.StaffTable.remark.name());
        // The inherited audit fields are filled from the staff table's own audit columns.
        createDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(SystemManageConstants.StaffTable.createDate
                        .name()));
        createOperID = rs
                .getString(SystemManageConstants.StaffTable.createOperID.name());
        updateDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(SystemManageConstants.StaffTable.updateDate
                        .name()));

        updateOperID = rs.getString(SystemManageConstants.StaffTable.updateOperID.name());
        
        // One row supplies at most one extension attribute from ExtAttributeTable columns; it is
        // added only when both name and value are non-null.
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
     * Same mapping as the DataSet constructor, read from the current row of a JDBC ResultSet; a
     * failed column read is thrown as SQLException, and no object is produced.
     */
    public StaffImpl(ResultSet rs) throws SQLException {
        super();
        staffID = rs.getString(SystemManageConstants.StaffTable.staffID.name());
        staffCode = rs.getString(SystemManageConstants.StaffTable.staffCode.name());
        orgID = rs.getString(SystemManageConstants.StaffTable.orgID.name());
        firstName = rs
                .getString(SystemManageConstants.StaffTable.firstName.name());
        lastName = rs
                .getString(SystemManageConstants.StaffTable.lastName.name());
        sex = rs.getString(SystemManageConstants.StaffTable.sex.name());
        birthday = SystemManageUtil.getUtilDate(rs
                .getTimestamp(SystemManageConstants.StaffTable.birthday.name()));
        email = rs.getString(SystemManageConstants.StaffTable.email.name());
        telNum = rs.getString(SystemManageConstants.StaffTable.telNum.name());
        hireDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(SystemManageConstants.StaffTable.hireDate.name()));
        job = rs.getString(SystemManageConstants.StaffTable.job.name());
        addr = rs.getString(SystemManageConstants.StaffTable.address.name());
        zipCode = rs.getString(SystemManageConstants.StaffTable.zipcode.name());
        remark = rs.getString(SystemManageConstants.StaffTable.remark.name());
        createDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(SystemManageConstants.StaffTable.createDate
                        .name()));
        createOperID = rs
                .getString(SystemManageConstants.StaffTable.createOperID.name());
        updateDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(SystemManageConstants.StaffTable.updateDate
                        .name()));

        updateOperID = rs.getString(SystemManageConstants.StaffTable.updateOperID.name());
        
        String name = rs
                .getString(SystemManageConstants.ExtAttributeTable.attrName
                        .name());
        String value = rs
                .getString(SystemManageConstants.ExtAttributeTable.attrValue
                        .name());
        // As in the DataSet constructor, a null name or value means no extension attribute is
        // added.
        if (null != name && null != value) {
            this.addExtAttribute(name, value);
        }
    }

    /**
     * 获取员工地址。
     * 
     * @see com.huawei.bme.system.domain.Staff#getAddress()
     */
    public String getAddress() {
        return addr;
    }

    /**
     * 获取员工出生日期。
     * 
     * @see com.huawei.bme.system.domain.Staff#getBirthday()
     */
    public Date getBirthday() {
        // Returns a clone, or null when unset, so changing the returned Date does not change the
        // stored birthday.
        return null == this.birthday ? null : (Date) this.birthday.clone();
    }

    /**
     * 获取员工电子邮箱。
     * 
     * @see com.huawei.bme.system.domain.Staff#getEmail()
     */
    public String getEmail() {
        return this.email;
    }

    /**
     * 获取员工名。
     * 
     * @see com.huawei.bme.system.domain.Staff#getFirstName()
     */
    public String getFirstName() {
        return this.firstName;
    }

    /**
     * 获取入职日期。
     * 
     * @see com.huawei.bme.system.domain.Staff#getHireDate()
     */
    public Date getHireDate() {
        // Same copy-on-read rule as getBirthday.
        return null == this.hireDate ? null : (Date) this.hireDate.clone();
    }

    /**
     * 获取员工从事的工作。
     * 
     * @see com.huawei.bme.system.domain.Staff#getJob()
     */
    public String getJob() {
        return this.job;
    }

    /**
     * 获取员工姓。
     * 
     * @see com.huawei.bme.system.domain.Staff#getLastName()
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * 获取员工所属机构ID。
     * 
     * @see com.huawei.bme.system.domain.Staff#getOrgID()
     */
    public String getOrgID() {
        // Returns the organisation ID as read or set; no lookup of the organisation happens here.
        return this.orgID;
    }

    /**
     * 获取员工信息备注。
     * 
     * @see com.huawei.bme.system.domain.Staff#getRemark()
     */
    public String getRemark() {
        return this.remark;
    }

    /**
     * 获取性别。
     * 
     * @see com.huawei.bme.system.domain.Staff#getSex()
     */
    public String getSex() {
        return this.sex;
    }

    /**
     * 获取员工ID。
     * 
     * @see com.huawei.bme.system.domain.Staff#getStaffID()
     */
    public String getStaffID() {
        return staffID;
    }



    /**
     * 获取电话号。
     * 
     * @see com.huawei.bme.system.domain.Staff#getTelNum()
     */
    public String getTelNum() {
        return telNum;
    }

    /**
     * 获取邮政编码。
     * 
     * @see com.huawei.bme.system.domain.Staff#getZipCode()
     */
    public String getZipCode() {
        return zipCode;
    }

    /**
     * 设置员工地址。
     * 
     * @see com.huawei.bme.system.domain.Staff#setAddress(java.lang.String)
     */
    public void setAddress(String address) {
        // Writes the addr field, the same one the constructors fill from the address column.
        this.addr = address;
    }

    /**
     * 设置员工出生日期。
     * 
     * @see com.huawei.bme.system.domain.Staff#setBirthday(java.util.Date)
     */
    public void setBirthday(Date birth) {
        // Stores a clone of the argument, so later changes to the caller's Date do not reach this
        // object; null clears the birthday.
        this.birthday = (null == birth ? null : (Date) birth.clone());
    }

    /**
     * 设置员工电子邮箱。
     * 
     * @see com.huawei.bme.system.domain.Staff#setEmail(java.lang.String)
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 设置员工名。
     * 
     * @see com.huawei.bme.system.domain.Staff#setFirstName(java.lang.String)
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * 设置入职日期。
     * 
     * @see com.huawei.bme.system.domain.Staff#setHireDate(java.util.Date)
     */
    public void setHireDate(Date hire) {
        // Same copy-on-write rule as setBirthday, applied to the hire date.
        this.hireDate = (null == hire ? null : (Date) hire.clone());
    }

    /**
     * 设置员工从事的工作。
     * 
     * @see com.huawei.bme.system.domain.Staff#setJob(java.lang.String)
     */
    public void setJob(String job) {
        this.job = job;
    }

    /**
     * 设置员工姓。
     * 
     * @see com.huawei.bme.system.domain.Staff#setLastName(java.lang.String)
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * 设置员工所属的机构ID。
     * 
     * @see com.huawei.bme.system.domain.Staff#setOrgID(java.lang.String)
     */
    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    /**
     * 设置员工信息备注。
     * 
     * @see com.huawei.bme.system.domain.Staff#setRemark(java.lang.String)
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 设置性别。
     * 
     * @see com.huawei.bme.system.domain.Staff#setSex(java.lang.String)
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * 设置员工ID。
     * 
     * @see com.huawei.bme.system.domain.Staff#setStaffID(java.lang.String)
     */
    public void setStaffID(String staffID) {
        this.staffID = staffID;
    }

    /**
     * 设置电话号码。
     * 
     * @see com.huawei.bme.system.domain.Staff#setTelNum(java.lang.String)
     */
    public void setTelNum(String telNo) {
        // The parameter is named telNo but it sets telNum, the value getTelNum returns.
        this.telNum = telNo;
    }

    /**
     * 设置邮政编码。
     * 
     * @see com.huawei.bme.system.domain.Staff#setZipCode(java.lang.String)
     */
    public void setZipCode(String zipcode) {
        this.zipCode = zipcode;
    }

    @Override
    public String getStaffCode() {
        // The staff code is kept apart from staffID; each comes from its own StaffTable column in
        // the constructors.
        return this.staffCode;
    }

    @Override
    public void setStaffCode(String staffCode) {
        // Stored as given with no validation, like the other string setters.
        this.staffCode = staffCode;
    }

}
