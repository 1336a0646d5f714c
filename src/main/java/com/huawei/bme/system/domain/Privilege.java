package com.huawei.bme.system.domain;

import java.io.Serializable;

/**
 * Links an auth ID to an object given by a type and an ID; Button, Menu, Method and
 * CommonPrivilege all extend it.
 */
public interface Privilege extends Serializable
{
    /**
     * 获得权限的ID
     * 
     * @return String
     * @see
     */
    String getAuthID();

    /**
     * 设置权限的ID
     * 
     * @param authID
     * @see
     */
    void setAuthID(String authID);

    /**
     * 获得权限对象类型
     * 
     * @return String
     * @see
     */
    String getObjectType();

    /**
     * 设置权限对象类型
     * 
     * @param objectType
     * @see
     */
    void setObjectType(String objectType);

    /**
     * 获得权限对象ID
     * 
     * @return String
     * @see
     */
    String getObjectID();

    /**
     * 设置权限对象ID
     * 
     * @param objectID
     * @see
     */
    void setObjectID(String objectID);
}
