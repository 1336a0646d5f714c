/*
 * Collects each SyncCheckResult passed to handle into a map keyed by the checked key of the
 * result's ValidateObjectInfo, and getResultMap gives readers that map. The before, after and
 * exception hooks do nothing.
 */
package com.huawei.bme.commons.validatecheck.concurrent;

import com.huawei.bme.commons.concurrent.ResultHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/***************************************************************************************************
 * common check thread handler
 **************************************************************************************************/
public class SyncCheckResultHandler implements ResultHandler<SyncCheckResult>
{

    /**
     * The map is static, so all handler instances write to and read from one map.
     * ConcurrentHashMap lets several threads put at once, and it throws NullPointerException for a
     * null checked key.
     */
    private static Map<String, SyncCheckResult> syncScanResult = new ConcurrentHashMap<String, SyncCheckResult>();

    
    /**
     * @see com.huawei.bme.commons.concurrent.ResultHandler#afterExecuted()
     */
    @Override
    public void afterExecuted()
    {

    }

    /**
     * @see com.huawei.bme.commons.concurrent.ResultHandler#beforeExecute()
     */
    @Override
    public void beforeExecute()
    {
    }

    /**
     * @see com.huawei.bme.commons.concurrent.ResultHandler#exceptionHandle(java.lang.Throwable)
     */
    @Override
    public boolean exceptionHandle(Throwable e)
    {

        // Returns true for every exception.
        return true;
    }
    
    /**
     * compute the validate info into the map via key of checked key.
     * @see com.huawei.bme.commons.concurrent.ResultHandler#handle(java.lang.Object)
     */
    @Override
    public boolean handle(SyncCheckResult checkResult)
    {
        if (checkResult != null)
        {
            // A later result for the same checked key replaces the earlier one. A null result is
            // ignored, and handle still returns true.
            syncScanResult.put(checkResult.getValidateInfo().getCheckedKey(), checkResult);            
        }
        
        return true;
    }

    /***********************************************************************************************
     * gets result sets
     * 
     * @return ResultsMap
     **********************************************************************************************/
    public Map<String, SyncCheckResult> getResultMap()
    {
        // Returns the shared map itself, so callers see later puts, and a removal by one caller
        // affects every handler.
        return syncScanResult;
    }
}
