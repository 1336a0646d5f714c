package com.huawei.bme.system.dao;

import com.huawei.bme.system.domain.Login;

import java.util.List;

/**
 * loginUser DAO
 */
public interface LoginDAO
{
    /**
     * Query login by conditions.
     * 
     * @param login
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
    List<Login> getLogin(Login login, int... pageArgs);
    
    /**
     * Query login number by conditions.
     * 
     * @param login
     *            Conditions
     * @return login number
     */
    int getLoginNum(Login login);
    
    /**
     * Update login information.
     * 
     * @param login
     *            Wait to update login.
     * @return Affected rows number.
     */
    int updateLogin(Login login);
    
    /**
     * Insert login.
     * 
     * @param login
     *            Insert login information.
     * @return The login's UUID.
     */
    String insertLogin(Login login);
    
    /**
     * Delete login.
     * 
     * @param login
     *            Delete login information.
     * @return Affected rows number.
     */
    int deleteLogin(Login login);
    
    /**
     * Delete multi logins.
     * 
     * @param loginList
     *            Logins collection which need delete.
     * @return Affected rows number.
     */
    int deleteLoginList(List<Login> loginList);
}
