package com.huawei.bme.system.dao;

import com.huawei.bme.system.domain.Privilege;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * privilege DAO basic CRUD interface
 */
public interface PrivilegeDAO
{
    /**
     * Insert privilege information.
     * 
     * @param topID
     *            menuID ,areaID or rsID
     * @param type
     *            priv type
     * @param objectID
     *            priv objectID
     */
    String insertPrivilege(String topID, String type, String objectID);
    
    /**
     * update priv, set privType = menuID.
     * 
     * @param privType
     *            priv privType
     * @param menuID
     *            new menuID which will replace privType in the first parameter
     * @param objectID
     *            priv objectID
     */
    void updatePrivilege(String privType, String menuID, String objectID);
    
    /**
     * Delete privilege.
     * 
     * @param userRoleID
     *            priv userRoleID
     * @param type
     *            priv type
     */
    void deletePrivilege(String userRoleID, String type);
    
    /**
     * batch delete privilege.
     * 
     * @param userRoleIDList
     *            priv userRoleID
     * @param type
     *            priv type
     */
    void deletePrivilege(List<String> userRoleIDList, String type);
    
    /**
     * Query privilege by type and role
     * 
     * @param roleID
     *            Limit roleID
     * @param type
     *            Limit objectType
     * @param topOID
     *            Limit priv type(menu,area)
     * @return Total number
     */
    int getPrivilegeNum(String roleID, String type, String topOID);
    
    /**
     * Query privilege by roleID type and userID
     * 
     * @param roleID
     *            Limit roleID
     * @param type
     *            Limit objectType
     * @param topOID
     *            Limit priv type(menu,area)
     * @return Total number
     */
    int getPrivRoleNum(String roleID, String type, String topOID);
    
    /**
     * Query roles privileges list.
     * 
     * @param roleIDList
     *            Query condition list
     * @return Query result, return an empty collection when empty.
     */
    Map<String, List<Privilege>> getRolePrivs(List<String> roleIDList);
    
    /**
     * Query one userRole's privObjects by parameters.
     * 
     * @param roleID
     *            Limit roleID
     * @param type
     *            Limit objectType
     * @param pageArgs
     *            You can input 2 page parameters(int... pageArgs): first -
     *            beginRowNum, default is 1. second - pageSize, default is -1
     *            and will return complete result set. If you input more than 2
     *            page arguments, it will only use the first and second one as
     *            page parameters. If you don't input page parameter at all,
     *            method will return complete result set.
     * @return Query result, return an empty collection when empty.
     */
    List<String> getRoleObjectIDsByType(String roleID, String type,
            int... pageArgs);
    
    /**
     * Query one userRole's privObjects number by userRoleID and type
     * 
     * @param roleID
     *            roleID
     * @param typeOID
     *            object type
     * @return object number
     */
    int getRoleObjectNum(String roleID, String typeOID);
    
    /**
     * delete all privileges related to this roleID.
     * 
     * @param roleID
     *            roleID
     */
    void deleteRolePrivs(String roleID);
    
    /**
     * delete privileges related to these roleID.
     * 
     * @param roleIDList
     *            roleIDs
     */
    void deleteRolePrivs(List<String> roleIDList);
    
    /**
     * Remove a group of privilege.
     * 
     * @param roleID
     *            The privilege's role
     * @param topOID
     *            TopOID, menuID, roleID, etc..
     */
    void deleteRolePrivs(String roleID, String topOID);
    
    /**
     * Delete special privilege, example delete a user's mainAreaOID
     * 
     * @param roleID
     *            roleID
     * @param targetOID
     *            targetOID
     * @param topOID
     *            topOID
     */
    void deleteRolePriv(String roleID, String targetOID, String topOID);
    
    /**
     * Insert role privilege.
     * 
     * @param topOID
     *            menuID
     * @param targetOID
     *            object target typeID
     * @param targetOIDs
     *            object ID list
     * @param operID
     *            oper ID
     * @param date
     *            oper date
     */
    void insertRolePrivs(String topOID, String targetOID,
            List<String> targetOIDs, String operID, Date date);
}
