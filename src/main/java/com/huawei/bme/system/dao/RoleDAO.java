package com.huawei.bme.system.dao;

import com.huawei.bme.system.domain.Role;

import java.util.List;

/**
 * role DAO basic CRUD interface
 */
public interface RoleDAO
{
    /**
     * Query role by conditions.
     * 
     * @param role
     *            Conditions
     * @param pageArgs
     *            You can input 2 page parameters(int... pageArgs): first -
     *            beginRowNum, default is 1. second - pageSize, default is -1
     *            and will return complete result set. If you input more than 2
     *            page arguments, it will only use the first and second one as
     *            page parameters. If you don't input page parameter at all,
     *            method will return complete result set.
     * @return Query result, return null if result is empty.
     */
    List<Role> getRole(Role role, int... pageArgs);
    
    /**
     * Query role number by conditions.
     * 
     * @param role
     *            Conditions
     * @return role number
     */
    int getRoleNum(Role role);
    
    /**
     * Update role information.
     * 
     * @param role
     *            Wait to update role.
     * @return Affected rows number.
     */
    int updateRole(Role role);
    
    /**
     * Insert role.
     * 
     * @param role
     *            Insert role information.
     * @return The role's UUID.
     */
    String insertRole(Role role);
    
    /**
     * Delete role.
     * 
     * @param role
     *            Delete role information.
     * @return Affected rows number.
     */
    int deleteRole(Role role);
    
    /**
     * Delete multi roles.
     * 
     * @param roleList
     *            Roles collection which need delete.
     * @return Affected rows number.
     */
    int deleteRoleList(List<Role> roleList);
}
