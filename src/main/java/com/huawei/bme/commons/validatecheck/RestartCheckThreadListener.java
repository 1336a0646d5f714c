package com.huawei.bme.commons.validatecheck;

import java.util.List;

/***************************************************************************************************
 * common interface
 **************************************************************************************************/
public interface RestartCheckThreadListener
{
    /***********************************************************************************************
     * restarts checkthread
     **********************************************************************************************/
    void onRestartCheckThreadListener(List<ValidateObjectInfo> list, ObjectStatus status, CheckScheduler scheduler);
}
