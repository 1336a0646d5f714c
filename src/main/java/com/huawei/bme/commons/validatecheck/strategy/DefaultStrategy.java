package com.huawei.bme.commons.validatecheck.strategy;

import com.huawei.bme.commons.validatecheck.ConfigInfo;
import com.huawei.bme.commons.validatecheck.ObjectStatus;
import com.huawei.bme.commons.validatecheck.ValidateStrategy;

import java.util.Date;
import java.util.Queue;

import org.apache.log4j.Logger;

/**
 * 
 * This class is used to judge the object status, and take action when object status changes.
 * 
 */
public class DefaultStrategy implements ValidateStrategy
{
    private static final Logger DEBUGGER = Logger.getLogger("datasource_check");
    
    /**
     * check the object status and take action
     1. compare last status and current status, determine the action.
     2. if it is the first time to start the system -> first startup action
     3. if the object became healthy -> reconnect action
     4. if the object became unhealthy -> disconnect action
     5. otherwise check if the check timed out -> restart thread action
     * 
     * @param key
     *            key of the checked object
     * @param info
     * @param status
     * @return the action that should be taken
     */
    @Override
    public int processCheckResultAndTakeAction(String key, ConfigInfo info, ObjectStatus status)
    {
        boolean isCurHealth = true;
        int action = 0;
        long checkTimeout = info.getCheckTimeout();
        int checkRetryTimes = info.getCheckRetryTimes();
        long currentTime = System.currentTimeMillis();
        long lastCheckTime = status.getLastCheckTime();
        // Time since the last check. For example, last check at 10000 and now 25000 gives 15000
        // ms, which is at least a checkTimeout of 10000, so the object is marked unhealthy.
        long interval = currentTime - lastCheckTime;
        
        // On timeout, queued results are neither read nor counted, and the counters are left as
        // they are.
        if (interval >= checkTimeout)
        {
            isCurHealth = false;
            DEBUGGER.error("The scan of db instance [" + key + "] is timeout."
                    + "The time interval is " + interval + "ms, the timeout is "
                    + checkTimeout + "ms, currentTime is "
                    + new Date(currentTime) + " and lastUpdateTime is "
                    + new Date(lastCheckTime) + ", and status is set to false");
        }
        else
        {
            Queue<Boolean> resultQueue = status.getCheckResultQueue();
            
            // Drains every queued result into the counters. Counts build up across calls until one
            // of them reaches checkRetryTimes.
            while (!resultQueue.isEmpty())
            {
                boolean checkResult = resultQueue.poll();
                
                if (checkResult)
                {
                    status.addSuccessCount();
                }
                else
                {
                    status.addFailedCount();
                }
            }
            
            // Failures are tested first. For example, with checkRetryTimes 3 and both counts at 3,
            // the object goes unhealthy. Both counters are cleared whichever threshold is hit.
            if (status.getFailedCount() >= checkRetryTimes)
            {
                isCurHealth = false;
                DEBUGGER.error("The scan result of db instance [" + key + "] is failed more than " + status.getFailedCount()
                        + " times, and status is set to false");
                status.clear();
            }
            else if (status.getSuccessCount() >= checkRetryTimes)
            {
                isCurHealth = true;
                DEBUGGER.info("The scan result of db instance [" + key + "] is success more than " + status.getSuccessCount()
                        + " times, and status is set to true");
                status.clear();
            }
            else
            {
                // Below both thresholds the last known health is kept, so a single result does not
                // flip the status.
                isCurHealth = status.isHealth();
            }
        }
        
        // compareCurDSStatusWithLast reads the current status, so it is recorded before the
        // comparison.
        status.setCurrentStatus(isCurHealth);
        
        action = compareCurDSStatusWithLast(key, status, info, interval);
        
        return action;
    }
    
    /**
     * compare the ds status, determine the action that should be taken
     * 
     * @param key
     *            key of the checked object
     * @param status
     *            scan result, contains both the current status and the last status
     * @param info
     *            check configuration
     * @param interval
     *            time since the last check
     * @return the action that should be taken
     */
    private static int compareCurDSStatusWithLast(String key, ObjectStatus status, ConfigInfo info,
            long interval)
    {
        // 0 means no action. The branches are tried in order and the first match wins: 1 first
        // startup, 2 reconnect, 3 disconnect, 4 restart thread.
        int action = 0;
        
        if (status.isFirstStartup())
        {
            // first startup
            action = 1;
        }
        else if (status.isReConnect())
        {
            // The stored health becomes the "last status" seen by the next call.
            status.setHealth(true);
            // reconnect
            action = 2;
        }
        else if (status.isDisConnect())
        {
            status.setHealth(false);
            // disconnect
            action = 3;
        }
        else if (isRestartThread(info, interval, status))
        {
            // restart thread
            action = 4;
            // Each restart decision counts as one more hang. Once the hang count reaches
            // info.getHungTimes(), isRestartThread returns false.
            status.setHungTime(status.getHungTime() + 1);
            status.setHealth(false);
        }
        
        if (DEBUGGER.isDebugEnabled())
        {
            DEBUGGER.debug("In take action, url is:" + key + ", action is: "
                    + action + ", current status is: " + status.isCurrentStatus() + ", last status is:"
                    + status.isHealth());
        }
        
        return action;
    }
    
    /**
     * conditions for restartThread: 1. can restart thread 2. check timed out 3. hung times less than allowed
     * 4. restart times less than allowed 5. restart interval exceeded
     * 
     * @param info
     * @return whether the check thread should be restarted
     */
    private static boolean isRestartThread(ConfigInfo info, long interval, ObjectStatus status)
    {
        // Milliseconds since the last restart. It must be strictly greater than the configured
        // restart interval.
        long restartInterval = System.currentTimeMillis() - status.getLastRestartTime();
        
        // All five conditions must hold. The timeout test uses the same interval that marked the
        // object unhealthy, so only a timed-out check can lead to a restart.
        return info.isRestartThread() && interval >= info.getCheckTimeout()
                && status.getHungTime() < info.getHungTimes()
                && status.getRestartTime() < info.getRestartTimes()
                && restartInterval > info.getRestartInterval();
    }
    
}
