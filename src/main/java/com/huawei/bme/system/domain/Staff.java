package com.huawei.bme.system.domain;

import java.io.Serializable;
import java.util.Date;

// CHECKSTYLE:OFF
public interface Staff extends Serializable, ExtAttributeCommon, OperationRecord
    // CHECKSTYLE:ON
{
    /**
     * 获得员工记录ID
     * 
     * @return String
     * @see
     */
    String getStaffID();

    /**
     * 设置员工记录ID
     * 
     * @param staffID
     * @see
     */
    void setStaffID(String staffID);

    /**
     * 获得员工编码
     * 
     * @return String
     * @see
     */
    String getStaffCode();

    /**
     * 设置员工编码
     * 
     * @param staffCode
     * @see
     */
    void setStaffCode(String staffCode);

    /**
     * 获得员工隶属机构
     * 
     * @return String
     * @see
     */
    String getOrgID();

    /**
     * 设置员工隶属机构
     * 
     * @param orgID
     * @see
     */
    void setOrgID(String orgID);

    /**
     * 获得员工姓氏
     * 
     * @return String
     * @see
     */
    String getFirstName();

    /**
     * 设置员工姓氏
     * 
     * @param firstName
     * @see
     */
    void setFirstName(String firstName);

    /**
     * 获得员工 名字
     * 
     * @return String
     * @see
     */
    String getLastName();

    /**
     * 设置员工名字
     * 
     * @param lastName
     * @see
     */
    void setLastName(String lastName);

    /**
     * 获得员工性别
     * 
     * @return String
     * @see
     */
    String getSex();

    /**
     * 设置员工性别
     * 
     * @param sex
     * @see
     */
    void setSex(String sex);

    /**
     * 获得员工生日
     * 
     * @return Date
     * @see
     */
    Date getBirthday();

    /**
     * 设置员工生日
     * 
     * @param birthday
     * @see
     */
    void setBirthday(Date birthday);

    /**
     * 获得员工邮箱
     * 
     * @return String
     * @see
     */
    String getEmail();

    /**
     * 设置员工邮箱
     * 
     * @param email
     * @see
     */
    void setEmail(String email);

    /**
     * 获得员工联系电话
     * 
     * @return String
     * @see
     */
    String getTelNum();

    /**
     * 设置员工联系电话
     * 
     * @param telNum
     * @see
     */
    void setTelNum(String telNum);

    /**
     * 获得员工就职日期
     * 
     * @return Date
     * @see
     */
    Date getHireDate();

    /**
     * 设置员工就职日期
     * 
     * @param hireDate
     * @see
     */
    void setHireDate(Date hireDate);

    /**
     * 获得员工职位
     * 
     * @return String
     * @see
     */
    String getJob();

    /**
     * 设置员工职位
     * 
     * @param job
     * @see
     */
    void setJob(String job);

    /**
     * 获得员工地址
     * 
     * @return String
     * @see
     */
    String getAddress();

    /**
     * 设置员工地址
     * 
     * @param address
     * @see
     */
    void setAddress(String address);

    /**
     * 获得员工邮编
     * 
     * @return String
     * @see
     */
    String getZipCode();

    /**
     * 设置员工邮编
     * 
     * @param zipCode
     * @see
     */
    void setZipCode(String zipCode);

    /**
     * 获得员工备注
     * 
     * @return String
     * @see
     */
    String getRemark();

    /**
     * 设置员工备注
     * 
     * @param remark
     * @see
     */
    void setRemark(String remark);
}
