package com.huawei.bme.commons.validatecheck;

import com.huawei.bme.commons.validatecheck.monitor.CheckThreadMonitor;

import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/***************************************************************************************************
 * processthread treatment
 * read the status info every process period. 
 * if the same as last time, do not take any action. if status changes, some action will be taken: 
 *             change isNew/oldStatus;
 *             recovery check overtime thread;
 *             terminate check thread when disconnect;
 *             note listener.
 ***************************************************************************************************/
public class ProcessThread extends AbstractMonitorThread
{
    private static final Logger DEBUGGER = Logger.getLogger(ValidateCheckConstants.LOGGER_NAME);

    private CheckScheduler scheduler;

    private ValidateStrategy strategy;

    /***********************************************************************************************
     * constructor
     * 
     * @param checkScheduler The value of the checkScheduler
     **********************************************************************************************/
    public ProcessThread(CheckScheduler checkScheduler)
    {
        scheduler = checkScheduler;
        // The strategy and the period are read once here, so later changes to the scheduler's
        // strategy or config do not reach a running thread.
        strategy = checkScheduler.getValidateStrategy();

        // set the execute period of the thread
        long period = checkScheduler.getCfgInfo().getProcessPeriod();
        super.setPeriod(period);
    }

    /***********************************************************************************************
     * runs a thread
     **********************************************************************************************/
    @Override
    public void run()
    {
        // The key set is read once, before the loop, and the same set is reused on every pass.
        Set<String> keys = scheduler.getGroupedObjectInfos().keySet();
        
        ValidateChecker checer = scheduler.getValidateChecker();
        // Declared outside both loops so the catch block can log it. When getObjectStatus itself
        // throws, it still holds the previous key's status.
        ObjectStatus status = null;
        ConfigInfo info = scheduler.getCfgInfo();
        // The loop ends only when the checker's isCheck flag turns false. Keys with no status are
        // skipped on each pass.
        while (checer.isCheck())
        {
            super.run();
            if (null == keys)
            {
                continue;
            }

            for (String key : keys)
            {
                try
                {
                    status = scheduler.getObjectStatus(key);
                    
                    if (null == status)
                    {
                        continue;
                    }
                        
                    List<ValidateObjectInfo> list = scheduler.getGroupedObjectInfos().get(key);
                    // take specific actions according to the results of checking thread
                    int action = strategy.processCheckResultAndTakeAction(key, info, status);
                    /* String key is the unique name of a database
                     * ValidateObjectInfo is list of connection instance for a database  */
                    for (ValidateObjectInfo objInfo : list)
                    {
                        // Runs after the strategy, so every notify key in the group is published
                        // with the health value the strategy has just settled.
                        scheduler.addObjectStatus(objInfo.getNotifyKey(), status.isHealth());
                    }
                    // notify listener
                    scheduler.notifyListeners(key, status.isHealth(), action);
                }
                catch (Throwable t)
                {
                    // Catching Throwable per key keeps one failing key from stopping the remaining
                    // keys and the thread itself.
                    DEBUGGER.error("Exception occurs in ProcessThread."
                                   + "Key:"
                                   + key
                                   + " status"
                                   + status, t);
                }
            }
        }
    }

    /***********************************************************************************************
     * starts a thread
     * 
     * @param checkScheduler The value of the checkScheduler
     **********************************************************************************************/
    public void startProcessThread(CheckScheduler checkScheduler)
    {
        // Starts a new ProcessThread for the given scheduler rather than starting this instance.
        ProcessThread thread = new ProcessThread(checkScheduler);
        String schedulerID = checkScheduler.getSchedulerID();
        thread.setName("ProcessThread-" + schedulerID);
        
        // The thread is registered with the monitor even when it is never started because the
        // scheduler has no grouped objects.
        CheckThreadMonitor.addThread(schedulerID, "ProcessThread", thread);
        
        if ((checkScheduler.getGroupedObjectInfos() != null) 
                && (checkScheduler.getGroupedObjectInfos().size() > 0))
        {
            thread.start();
        }
    }

    /***********************************************************************************************
     * starts a check
     * 
     * @param checkScheduler The value of the checkScheduler
     **********************************************************************************************/
    public void startCheck(CheckScheduler checkScheduler)
    {
        // Order matters: the startup scan runs first, then the check threads, then this processing
        // thread.
        checkScheduler.startUpScan();
        
        CheckThread.startCheckThread(checkScheduler);
        
        startProcessThread(checkScheduler);
    }
}
