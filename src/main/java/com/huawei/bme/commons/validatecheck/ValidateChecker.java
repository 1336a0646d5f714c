package com.huawei.bme.commons.validatecheck;

import java.util.List;
import java.util.Map;

/***************************************************************************************************
 * common interface about validatechecker
 **************************************************************************************************/
public interface ValidateChecker
{
    /***********************************************************************************************
     * judges the object is valid
     * 
     * @param objInfo ValidateObjectInfo
     * @return if the object is valid
     **********************************************************************************************/
    boolean isValid(ValidateObjectInfo objInfo);

    /***********************************************************************************************
     * checks is running
     * 
     * @return if is running
     **********************************************************************************************/
    boolean isCheck();
    
    /***********************************************************************************************
     * sets isCheck
     * 
     * @param isCheck if check
     **********************************************************************************************/
    void setIsCheck(boolean isCheck);
    
    /***********************************************************************************************
     * re-init the check object
     * 
     * @param info instance of ValidateObjectInfo
     * @return return the ConnectFactory or dataSource
     **********************************************************************************************/
    Object reInitValidateObject(ValidateObjectInfo info);
    
    /***********************************************************************************************
     * updates the list
     * 
     * @param list list of ValidateObjectInfo
     **********************************************************************************************/
    void update(List<ValidateObjectInfo> list);
    
    /***********************************************************************************************
     * sets the list of ValidateObjectInfo
     * 
     * @param objInfoList list of ValidateObjectInfo
     **********************************************************************************************/
    void setObjectInfoList(List<ValidateObjectInfo> objInfoList);
    
    /***********************************************************************************************
     * gets group CheckedInfos
     * 
     * @return group CheckedInfos
     **********************************************************************************************/
    Map<String, List<ValidateObjectInfo>> getGroupedCheckedInfos();
    
    /***********************************************************************************************
     * closes the connection
     **********************************************************************************************/
    void close();
}
