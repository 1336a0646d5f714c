package com.huawei.bme.system.domain;

import java.util.Date;

/**
 * Audit fields shared by most domain types. The create operator and date describe who first wrote
 * the record. The update operator and date describe only the most recent change.
 */
public interface OperationRecord
{
    /**
     * get the operator ID who create the record
     * 
     * @return The operator ID
     */
    String getCreateOperID();

    /**
     * set the operator ID who create the record
     * 
     * @param createOperID
     *            The operator ID
     */
    void setCreateOperID(String createOperID);

    /**
     * get the record created date
     * 
     * @return The created date
     */
    Date getCreateDate();

    /**
     * set the record created date
     * 
     * @param createDate
     *            The created date
     */
    void setCreateDate(Date createDate);

    /**
     * get operator ID, who update the record last time
     * 
     * @return The operator ID
     */
    String getUpdateOperID();

    /**
     * set operator ID, who update the record last time
     * 
     * @param updateOperID
     *            The operator ID
     */
    void setUpdateOperID(String updateOperID);

    /**
     * get the update date
     * 
     * @return The updated date
     */
    Date getUpdateDate();

    /**
     * Set the update date
     * 
     * @param updateDate
     *            The updated date
     */
    void setUpdateDate(Date updateDate);
}
