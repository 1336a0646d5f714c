package com.huawei.bme.commons.validatecheck;

/***************************************************************************************************
 * Defines the information about the object to be validated
 **************************************************************************************************/
public abstract class ValidateObjectInfo
{

    /**
     * Identifies the checked object itself. SyncCheckResultHandler keys its results by this value,
     * so it must be non-null before a check runs.
     */
    private String checkedKey;

    /**
     * Identify check group. The check result will be written into the ObjectStatus Map according to the value of the field.
     */
    private String notifyKey;
    /**
     * This is a flag indicating whether this data source is in the connected state We could set this flag in application
     * according to the connection result of the data source
     */
    private boolean isConnected = false;

    /**
     * The action according to the isConnected
     */
    private int action = 0;

    /***********************************************************************************************
     * return The identifier of the checkedKey
     **********************************************************************************************/
    public String getCheckedKey()
    {
        return checkedKey;
    }

    /***********************************************************************************************
     * checks if connected
     * 
     * @return if is connected
     **********************************************************************************************/
    public boolean isConnected()
    {
        return isConnected;
    }

    /***********************************************************************************************
     * sets isConnected
     * 
     * @param isConnected if is connected
     **********************************************************************************************/
    public void setConnected(boolean isConnected)
    {
        this.isConnected = isConnected;
    }

    /***********************************************************************************************
     * gets action
     * 
     * @return the action
     **********************************************************************************************/
    public int getAction()
    {
        return action;
    }

    /***********************************************************************************************
     * set action.
     * 
     * @param action The value of the action
     **********************************************************************************************/
    public void setAction(int action)
    {
        this.action = action;
    }

    /***********************************************************************************************
     * sets checkedKey
     * 
     * @param checkedKey identify the data source
     **********************************************************************************************/
    public void setCheckedKey(String checkedKey)
    {
        this.checkedKey = checkedKey;
    }

    /***********************************************************************************************
     * returns the notifyKey value
     * 
     * @return the notifyKey value
     **********************************************************************************************/
    public String getNotifyKey()
    {
        return notifyKey;
    }

    /***********************************************************************************************
     * sets the value of the notifyKey
     * 
     * @param notifyKey The value of the notifyKey
     **********************************************************************************************/
    public void setNotifyKey(String notifyKey)
    {
        this.notifyKey = notifyKey;
    }
}
