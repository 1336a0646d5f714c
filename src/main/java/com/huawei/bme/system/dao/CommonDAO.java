package com.huawei.bme.system.dao;

import com.huawei.bme.system.domain.CommonPrivilege;

import java.util.List;

/**
 * common privilege DAO
 */
public interface CommonDAO
{
    /**
     * Query common privilege by conditions.
     * 
     * @param commonPrivilege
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
    List<CommonPrivilege> getCommonPrivilege(CommonPrivilege commonPrivilege,
            int... pageArgs);
    
    /**
     * Query common privilege number by conditions.
     * 
     * @param commonPrivilege
     *            Conditions
     * @return common privilege number
     */
    int getCommonPrivilegeNum(CommonPrivilege commonPrivilege);
    
    /**
     * Query role's all common privileges.
     * 
     * @param roleID
     *            Limit roleID
     * @param type
     *            Relative type
     * @return Query result, return an empty list if result is empty.
     */
    List<CommonPrivilege> getRoleCommonList(String roleID, String type);
}
