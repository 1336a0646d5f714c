package com.huawei.bme.commons.validatecheck;

/***************************************************************************************************
 * processthread treatment
 * if the same as last time, do not take any action. if status changes, some action will be taken: 
 *             change isNew/oldStatus;
 *             recovery check overtime thread; 
 *             terminate check thread when disconnect;
 *             note listener.
 **************************************************************************************************/
public interface ValidateStrategy
{
    /**
     * Action codes returned by processCheckResultAndTakeAction. ProcessThread passes the returned
     * value unchanged to notifyListeners.
     */
    int NORMAL = 0;
    int FIRSTSTART = 1;
    int CONNECTED = 2;
    int DISCONNECT = 3;
    int RESTARTTHREAD = 4;
    /***********************************************************************************************
     * Processes CheckResult And Takes Action
     * 
     * @param checkerKey The check key
     * @param info configuration info
     * @param status check status
     * @return action
     **********************************************************************************************/
    int processCheckResultAndTakeAction(String checkerKey, ConfigInfo info, ObjectStatus status);
}
