package com.huawei.bme.system.dao;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * user-area-priv relative DAO access CRUD interface.
 */
public interface UserAreaPrivDAO
{
    /**
     * Get user's area IDs.
     * 
     * @param userID
     *            user ID which need providing to query
     * @return Query result, return an empty collection when empty.
     */
    List<String> getUserAreaIDs(String userID);
    
    /**
     * Get users' area IDs.
     * 
     * @param userIDs
     *            users which need providing to query
     * @return Query result, return an empty collection when empty.
     */
    Map<String, List<String>> getUserAreaIDs(List<String> userIDs);
    
    /**
     * Delete user's all area priv.
     * 
     * @param userID
     *            user ID
     */
    void deleteUserAreas(String userID);
    
    /**
     * Batch delete user's all area priv.
     * 
     * @param userIDs
     *            User ids need to delete in database.
     */
    void deleteUserAreas(List<String> userIDs);
    
    /**
     * insert user's area privs.
     * 
     * @param userID
     *            user ID
     * @param areaList
     *            area list
     * @param operID
     *            oper ID
     * @param date
     *            oper date
     */
    void insertUserAreas(String userID, List<String> areaList, String operID,
            Date date);
}
