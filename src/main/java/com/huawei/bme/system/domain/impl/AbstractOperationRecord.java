package com.huawei.bme.system.domain.impl;

import com.huawei.bme.system.domain.OperationRecord;

import java.util.Date;

/**
 * 含有创建，更新操作属性的通用抽象类
 */
public abstract class AbstractOperationRecord implements OperationRecord
{
    /**
     * 创建日期
     */
    protected Date createDate;

    /**
     * 创建操作id
     */
    protected String createOperID;

    /**
     * 更新日期
     */
    protected Date updateDate;

    /**
     * 更新操作id
     */
    protected String updateOperID;

    /**
     * getCreateDate 获取创建日期
     * 
     * @return 返回创建日期
     */
    public Date getCreateDate()
    {
        // Returns a copy, so callers cannot change the stored date through the result. Null stays
        // null.
        return null == createDate ? null : (Date) createDate.clone();
    }

    /**
     * getCreateOperID 获取创建操作id
     * 
     * @return 返回创建操作id
     */
    public String getCreateOperID()
    {
        return createOperID;
    }

    /**
     * getUpdateDate 获取更新日期
     * 
     * @return 更新日期
     */
    public Date getUpdateDate()
    {
        // Same copy rule as the creation date.
        return null == updateDate ? null : (Date) updateDate.clone();
    }

    /**
     * getUpdateOperID 获取更新操作id
     * 
     * @return 更新操作id
     */
    public String getUpdateOperID()
    {
        return updateOperID;
    }

    /**
     * setCreateDate 设置创建日期
     * 
     * @param date 创建日期
     */
    public void setCreateDate(Date date)
    {
        // Stores a copy, so later changes to the caller's Date do not reach this record.
        createDate = null == date ? null : (Date) date.clone();
    }

    /**
     * setCreateOperID 设置创建操作id
     * 
     * @param operID 创建操作id
     */
    public void setCreateOperID(String operID)
    {
        createOperID = operID;
    }

    /**
     * setUpdateDate 设置更新日期
     * 
     * @param date 日期
     */
    public void setUpdateDate(Date date)
    {
        // Copied for the same reason as the creation date; null is kept as null.
        updateDate = null == date ? null : (Date) date.clone();
    }

    /**
     * setUpdateOperID 设置更新操作id
     * 
     * @param operID 更新操作id
     */
    public void setUpdateOperID(String operID)
    {
        updateOperID = operID;
    }

}
