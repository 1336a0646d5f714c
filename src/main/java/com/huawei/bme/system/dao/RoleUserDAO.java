package com.huawei.bme.system.dao;

import com.huawei.bme.system.domain.Role;
import com.huawei.bme.system.domain.User;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * role-user relative DAO access CRUD interface.
 */
public interface RoleUserDAO
{
    /**
     * Get roles' user names.
     * 
     * @param roles
     *            roles which need providing to query
     * @return Query result, return an empty collection when empty.
     */
    Map<String, List<String>> getRoleUserNames(List<String> roles);
    
    /**
     * Get users under the role.
     * 
     * @param roleID
     *            roleID
     * @param pageArgs
     *            You can input 2 page parameters(int... pageArgs): first -
     *            beginRowNum, default is 1. second - pageSize, default is -1
     *            and will return complete result set. If you input more than 2
     *            page arguments, it will only use the first and second one as
     *            page parameters. If you don't input page parameter at all,
     *            method will return complete result set.
     * @return Query result, return an empty collection when empty.
     */
    List<User> getRoleUsers(String roleID, int... pageArgs);
    
    /**
     * Get user's roles.
     * 
     * @param userID
     *            userID
     * @return Query result, return an empty collection when empty.
     */
    List<Role> getUserRoles(String userID);
    
    /**
     * Get role's user number.
     * 
     * @param roleID
     *            roleID
     * @return The number of role's users.
     */
    int getRoleUserNum(String roleID);
    
    /**
     * Get roles' user number.
     * 
     * @param roleList
     *            Roles list
     * @return The number of role's users.
     */
    int getRoleUserNum(List<String> roleList);
    
    /**
     * Delete user's all roles.
     * 
     * @param userID
     *            userID
     */
    void deleteUserRoles(String userID);
    
    /**
     * Batch delete user's all roles.
     * 
     * @param userIDs
     *            Users need to delete first
     */
    void deleteUserRoles(List<String> userIDs);
    
    /**
     * insert user's roles.
     * 
     * @param userID
     *            userID
     * @param roleList
     *            roles
     * @param operID
     *            oper ID
     * @param date
     *            oper date
     */
    void insertUserRoles(String userID, List<String> roleList, String operID,
            Date date);
    
    /**
     * insert users' roles.
     * 
     * @param userIDs
     *            userIDs
     * @param roleID
     *            role id
     * @param operID
     *            oper ID
     * @param date
     *            oper date
     */
    void insertUsersRole(List<String> userIDs, String roleID, String operID,
            Date date);
    
    /**
     * delete users' role id.
     * 
     * @param userIDs
     *            userIDs
     * @param roleID
     *            role id
     */
    void deleteUsersRole(List<String> userIDs, String roleID);
    
    /**
     * get users' roles
     * 
     * @param userIDs
     *            userIDs
     * @return Query result, return an empty collection when empty.
     */
    Map<String, List<String>> getUserRoleIDs(List<String> userIDs);
}
