package com.huawei.bme.commons.validatecheck.concurrent;

import com.huawei.bme.commons.validatecheck.ValidateObjectInfo;

/***************************************************************************************************
 * defines check result
 **************************************************************************************************/
public class SyncCheckResult
{

    /**
     * SyncCheckResultHandler reads this object's checkedKey as a map key, so it must not be null
     * when the result is handled.
     */
    private ValidateObjectInfo info;

    /**
     * Null unless isValid threw. A check that simply returns false leaves it null.
     */
    private Throwable cause;

    /**
     * Defaults to false, so a result whose check threw still reads as failed.
     */
    private boolean checkResult;
    
    /***********************************************************************************************
     * constructor
     * 
     * @param info The info value
     **********************************************************************************************/
    public SyncCheckResult(ValidateObjectInfo info)
    {
        this.info = info;
    }

    /***********************************************************************************************
     * gets cause
     * 
     * @return The cause
     **********************************************************************************************/
    public Throwable getCause()
    {
        return cause;
    }

    /***********************************************************************************************
     * sets cause
     * 
     * @param cause The cause
     **********************************************************************************************/
    public void setCause(Throwable cause)
    {
        this.cause = cause;
    }

    /***********************************************************************************************
     * gets checkResult
     * 
     * @return The status of the check result
     **********************************************************************************************/
    public boolean getCheckStatus()
    {
        // Returns the checkResult field set through setCheckResult.
        return checkResult;
    }

    /***********************************************************************************************
     * sets checkResult
     * 
     * @param checkResult The status of the check result
     **********************************************************************************************/
    public void setCheckResult(boolean checkResult)
    {
        this.checkResult = checkResult;
    }

    /***********************************************************************************************
     * gets ValidateObjectInfo
     * 
     * @return The instance of the ValidateObjectInfo
     **********************************************************************************************/
    public ValidateObjectInfo getValidateInfo()
    {
        return this.info;
    }

    /***********************************************************************************************
     * sets ValidateObjectInfo
     * 
     * @param info The instance of the ValidateObjectInfo
     **********************************************************************************************/
    public void setgetValidateInfo(ValidateObjectInfo info)
    {
        // Replaces the object this result belongs to, which also changes the key the handler files
        // it under.
        this.info = info;
    }
}
