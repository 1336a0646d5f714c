/*
 * Each thread serves one object group. On every pass it sleeps checkPeriod through
 * AbstractMonitorThread.run, checks the group's first object, records the result and time in that
 * group's ObjectStatus, then calls checker.update with the whole group. It loops until
 * checker.isCheck() turns false or the stop flag is set, then calls checker.close(). A pass needs
 * the group's ObjectStatus, which startUpScan creates. Without it the pass throws, the error is
 * logged, and the loop carries on. startCheckThread starts one such thread for each group key.
 */
package com.huawei.bme.commons.validatecheck;

import com.huawei.bme.commons.validatecheck.monitor.CheckThreadMonitor;

import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * 表示用于维护连接的线程
 * <p>
 * Maintain thread
 * </p>
 */
public class CheckThread extends AbstractMonitorThread
{
    private static final Logger   DEBUGGER = Logger.getLogger("datasource_check");
    private List<ValidateObjectInfo> objInfos;
    private ValidateChecker       checker;
    private CheckScheduler        scheduler;
    
    public CheckThread(List<ValidateObjectInfo> infos, CheckScheduler scheduler)
    {
        this.scheduler = scheduler;
        this.objInfos = infos;
        // The scheduler's single checker is shared by every group thread.
        this.checker = scheduler.getValidateChecker();
        // Widened to long and passed to Thread.sleep, so checkPeriod is in milliseconds.
        long period = scheduler.getCheckPeriod();
        super.setPeriod(period);
    }

    /**
     * periodically check the first object of the group until stopped
     */
    @Override
    public void run()
    {
        while (checker.isCheck() && !this.getIsStop().get())
        {
            ValidateObjectInfo objInfo = null;
            try
            {
                // Sleeps before checking, so the first check comes one period after start. The
                // sleep also resets beginTime, which getExecutedTime measures from.
                super.run();
                // An empty group ends the thread for good; the checker is still closed below.
                if(this.objInfos.isEmpty()) {
                    break;
                }
                objInfo = this.objInfos.get(0);
                ObjectStatus status = scheduler.getObjectStatus(objInfo.getCheckedKey());
                boolean result = checker.isValid(objInfo);
                status.addCheckResult(result);
                status.updateLastCheckTime();
                checker.update(this.objInfos);
            }
            catch (Throwable e)
            {
                if (null == objInfo)
                {
                    DEBUGGER.warn("Exception occurred when check object", e);
                }
                else
                {
                    DEBUGGER.warn("Exception occurred when check object: key=" + objInfo.getCheckedKey(), e);
                }
            }
        }
        checker.close();
    }
    
    /**
     * create and start a new checkthread for each object group
     * 
     * @param checkScheduler
     */
    public static void startCheckThread(CheckScheduler checkScheduler)
    {
        
        // Keys come from the scheduler's cached grouping, and each thread is named after its group
        // key.
        Set<String> keys = checkScheduler.getGroupedObjectInfos().keySet();
        
        for (String key : keys)
        {
            List<ValidateObjectInfo> infos = checkScheduler.getGroupedObjectInfos().get(key);
            CheckThread thread = new CheckThread(infos, checkScheduler);
            thread.setName(key);
            // Registered with the monitor under the scheduler ID and group key before it starts
            // running.
            CheckThreadMonitor.addThread(checkScheduler.getSchedulerID(), key, thread);
            thread.start();
        }
    }
}
