package com.huawei.bme.system.domain;

import java.io.Serializable;
import java.util.List;

/**
 * The common-privilege, method, menu and button lists hold ID strings and have getters only.
 * getPrivilegeList holds full Privilege objects and is the one privilege collection with a setter.
 * Users are linked through a list of login IDs.
 */
public interface Role extends Serializable, ExtAttributeCommon, OperationRecord, Comparable<Role>
{
    /**
     * 获得角色的ID
     * 
     * @return String
     * @see
     */
    String getRoleID();

    /**
     * 设置角色的ID
     * 
     * @param roleID
     * @see
     */
    void setRoleID(String roleID);

    /**
     * 获得角色的名字
     * 
     * @return String
     * @see
     */
    String getName();

    /**
     * 设置角色的名字
     * 
     * @param name
     * @see
     */
    void setName(String name);

    /**
     * 获得角色的类型
     * 
     * @return int
     * @see
     */
    int getType();

    /**
     * 设置角色的类型
     * 
     * @param type
     * @see
     */
    void setType(int type);

    /**
     * 获得与该角色所关联的公共权限
     * @return List<String>
     * @see
     */
    List<String> getCommonPrivilegeList();

    /**
     * 获得与该角色所关联的方法
     * @return List<String>
     * @see
     */
    List<String> getMethodList();

    /**
     * 获得与该角色所关联的菜单
     * @return List<String>
     * @see
     */
    List<String> getMenuList();

    /**
     * 获得与该角色所关联的按钮
     * @return List<String>
     * @see
     */
    List<String> getButtonList();

    /**
     * 获得所有与角色相关的权限
     * @return List<Privilege>
     * @see
     */
    List<Privilege> getPrivilegeList();

    /**
     * 设置所有与角色相关的权限
     * 
     * @param privilegeList
     * @see
     */
    void setPrivilegeList(List<Privilege> privilegeList);

    /**
     * 获得与该角色所关联的用户
     * @return List<String>
     * @see
     */
    List<String> getRoleUserList();

    /**
     * 设置与该角色所关联的用户
     * 
     * @param loginIDList
     * @see
     */
    void setRoleUserList(List<String> loginIDList);
}
