/*
 * Runs one health check for a group of ValidateObjectInfo entries as a Callable. The checker
 * receives the whole group through update, but only the first entry is passed to isValid, and the
 * checker is then closed. The outcome and any thrown cause are wrapped in a SyncCheckResult built
 * on that first entry.
 */
package com.huawei.bme.commons.validatecheck.concurrent;

import com.huawei.bme.commons.validatecheck.ValidateCheckConstants;
import com.huawei.bme.commons.validatecheck.ValidateChecker;
import com.huawei.bme.commons.validatecheck.ValidateObjectInfo;

import java.util.List;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

/***************************************************************************************************
 * check task executor. Executes the check
 **************************************************************************************************/
public class SyncCheckTask implements Callable<SyncCheckResult>
{
    private static final Logger DEBUGGER = Logger.getLogger(ValidateCheckConstants.LOGGER_NAME);

    private ValidateObjectInfo objInfo;

    private List<ValidateObjectInfo> objInfos;

    private ValidateChecker checker;

    /***********************************************************************************************
     * constructor
     * 
     * @param objInfos The list of ValidateObjectInfos
     * @param checker The instance of the ValidateChecker
     **********************************************************************************************/
    public SyncCheckTask(List<ValidateObjectInfo> objInfos, ValidateChecker checker)
    {
        // The first entry stands for the group. With an empty list, get(0) throws, so the group
        // must hold at least one entry.
        this.objInfo = objInfos.get(0);
        this.objInfos = objInfos;
        this.checker = checker;
    }

    /***********************************************************************************************
     * initiates a task and executes it
     * 
     * @return SyncCheckResult
     * @throws Exception Exception
     **********************************************************************************************/
    @Override
    public SyncCheckResult call() throws Exception
    {
        SyncCheckResult checkResult = new SyncCheckResult(objInfo);
        Throwable cause = null;
        boolean flag = false;
        // update runs before the try, so an exception from it escapes call. In that case no result
        // is produced and close is not reached.
        checker.update(objInfos);
        try
        {
            flag = checker.isValid(objInfo);
            
            if (flag)
            {
                if (DEBUGGER.isInfoEnabled())
                {
                    DEBUGGER.info("Check database [" + objInfo.getCheckedKey() + "] success.");
                }
            }
            else
            {
                DEBUGGER.error("Check database [" + objInfo.getCheckedKey() + "] failed.");
            }
        }
        catch (Throwable e)
        {
            // Any throwable from isValid is caught rather than rethrown, so flag stays false and
            // the cause travels in the returned result.
            DEBUGGER.error("Check database [" + objInfo + "] failed.", e);
            cause = e;
        }
        finally
        {
            // Runs after every isValid outcome: true, false or thrown.
            checker.close();
        }

        checkResult.setCheckResult(flag);
        checkResult.setCause(cause);
        return checkResult;
    }
}
