package com.huawei.bme.system.dao;

import com.huawei.bme.system.domain.User;

import java.util.List;

/**
 * user DAO
 */
public interface UserDAO
{
    /**
     * Query user by conditions.
     * 
     * @param user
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
    List<User> getUser(User user, int... pageArgs);
    
    /**
     * Query user number by conditions.
     * 
     * @param user
     *            Conditions
     * @return user number
     */
    int getUserNum(User user);
    
    /**
     * Update user information.
     * 
     * @param user
     *            Wait to update user.
     * @return Affected rows number.
     */
    int updateUser(User user);
    
    /**
     * Insert user.
     * 
     * @param user
     *            Insert user information.
     * @return The user's UUID.
     */
    String insertUser(User user);
    
    /**
     * Delete user.
     * 
     * @param user
     *            Delete user information.
     * @return Affected rows number.
     */
    int deleteUser(User user);
    
    /**
     * Delete multi users.
     * 
     * @param userList
     *            Users collection which need delete.
     * @return Affected rows number.
     */
    int deleteUserList(List<User> userList);
}
