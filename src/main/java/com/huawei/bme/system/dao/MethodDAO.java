package com.huawei.bme.system.dao;

import com.huawei.bme.system.domain.Method;

import java.util.List;

/**
 * method DAO
 */
public interface MethodDAO
{
    /**
     * Query method by conditions.
     * 
     * @param method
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
    List<Method> getMethod(Method method, int... pageArgs);
    
    /**
     * Query method number by conditions.
     * 
     * @param method
     *            Conditions
     * @return method number
     */
    int getMethodNum(Method method);
    
    /**
     * Query role's all method list.
     * 
     * @param roleID
     *            Limit roleID
     * @param typeOid
     *            Limit type.The value means if belongs to button or common
     *            privileges.
     * @param pageArgs
     *            You can input 2 page parameters(int... pageArgs): first -
     *            beginRowNum, default is 1. second - pageSize, default is -1
     *            and will return complete result set. If you input more than 2
     *            page arguments, it will only use the first and second one as
     *            page parameters. If you don't input page parameter at all,
     *            method will return complete result set.
     * @return Query result, return an empty list if result is empty.
     */
    List<Method> getRoleMethodList(String roleID, String typeOid,
            int... pageArgs);
}
