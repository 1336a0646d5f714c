package com.huawei.bme.system.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * An operator account. The staff first and last names are stored on the user itself. The origin
 * type and origin ID link the user to its account in a third-party source system. Roles and
 * authorized areas are lists of ID strings rather than objects. The validity period runs from the
 * effective time to the expired time. Status and type are plain ints whose values are not defined
 * in this type. The password is held here as well as in Login.
 */
public interface User extends Serializable, ExtAttributeCommon, OperationRecord, Comparable<User>
{
    /**
     * 获得操作者ID
     * 
     * @return String
     * @see
     */
    String getOperID();

    /**
     * 设置操作者ID
     * 
     * @param operID
     * @see
     */
    void setOperID(String operID);

    /**
     * 获得操作者名字
     * 
     * @return String
     * @see
     */
    String getName();

    /**
     * 设置操作者名字
     * 
     * @param name
     * @see
     */
    void setName(String name);

    /**
     * 获得登录密码
     * 
     * @return String
     * @see
     */
    String getPassword();

    /**
     * 设置登录密码
     * 
     * @param password
     * @see
     */
    void setPassword(String password);

    /**
     * 获得语言
     * 
     * @return String
     * @see
     */
    String getLanguage();

    /**
     * 设置语言
     * 
     * @param language
     * @see
     */
    void setLanguage(String language);

    /**
     * 获得用户所属第三方原系统类型
     * 
     * @return String
     * @see
     */
    String getOriginType();

    /**
     * 设置用户所属第三方原系统类型
     * 
     * @param originType
     * @see
     */
    void setOriginType(String originType);

    /**
     * 获得用户在第三方原系统中的ID
     * 
     * @return String
     * @see
     */
    String getOriginID();

    /**
     * 设置用户在第三方原系统中的ID
     * 
     * @param originID
     * @see
     */
    void setOriginID(String originID);

    /**
     * 获得姓氏
     * 
     * @return String
     * @see
     */
    String getStaffFirstName();

    /**
     * 设置姓氏
     * 
     * @param staffFirstName
     * @see
     */
    void setStaffFirstName(String staffFirstName);

    /**
     * 获得名字
     * 
     * @return String
     * @see
     */
    String getStaffLastName();

    /**
     * 设置名字
     * 
     * @param staffLastName
     * @see
     */
    void setStaffLastName(String staffLastName);

    /**
     * 获得状态
     * 
     * @return int
     * @see
     */
    int getStatus();

    /**
     * 设置状态
     * 
     * @param status
     * @see
     */
    void setStatus(int status);

    /**
     * 获得类型
     * 
     * @return int
     * @see
     */
    int getType();

    /**
     * 设置类型
     * 
     * @param type
     * @see
     */
    void setType(int type);

    /**
     * 获得 用户关联的角色
     * 
     * @return List<String>
     * @see
     */
    List<String> getRoleList();

    /**
     * 设置用户关联的角色
     * 
     * @param roleList
     * @see
     */
    void setRoleList(List<String> roleList);

    /**
     * 获得用户授权访问的区域列表
     * 
     * @return List<String>
     * @see
     */
    List<String> getAuthorizedAreaList();

    /**
     * 设置用户授权访问的区域列表
     * 
     * @param authorizedAreaList
     * @see
     */
    void setAuthorizedAreaList(List<String> authorizedAreaList);

    /**
     * 获得有效期开始时间
     * 
     * @return Date
     * @see
     */
    Date getEffectiveTime();

    /**
     * 设置有效期开始时间
     * 
     * @param effectiveTime
     * @see
     */
    void setEffectiveTime(Date effectiveTime);

    /**
     * 获得有效期结束时间
     * 
     * @return Date
     * @see
     */
    Date getExpiredTime();

    /**
     * 设置有效期结束时间
     * 
     * @param expiredTime
     * @see
     */
    void setExpiredTime(Date expiredTime);
}
