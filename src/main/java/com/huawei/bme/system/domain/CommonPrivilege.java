package com.huawei.bme.system.domain;

import java.io.Serializable;

/**
 * A privilege not bound to a resource, identified by its common ID.
 */
public interface CommonPrivilege extends Serializable, Privilege, I18nCommon, OperationRecord, Comparable<CommonPrivilege>
{
    /**
     * 获得非资源权限的ID
     * 
     * @return String
     * @see
     */
    String getCommonID();

    /**
     * 设置非资源权限的ID
     * 
     * @param commonID
     * @see
     */
    void setCommonID(String commonID);
}
