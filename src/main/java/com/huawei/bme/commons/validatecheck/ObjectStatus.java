package com.huawei.bme.commons.validatecheck;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The status record of one check object.<br/>
 * 
 */
public class ObjectStatus
{
    /**
     * The health status of the check target.
     */
    private boolean health = false;
    
    /**
     * The currentStatus is used to record the status it checked at the last time.<br/>
     *     Compare it with health, we can know the health status change int the continous check.
     */
    private boolean currentStatus = false;
    
    /**
     * The key is the identifier of the check target. 
     * The key may not be filed with the checkedKey of the ValidateObjectInfo.
     */
    private String key = null;
    
    /**
     * The if the checkTarget is not healty, the cause filed is filled with the cause of the fail.
     */
    private Throwable cause = null;
    
    /**
     * The time of the last time executing the check.
     */
    private long lastCheckTime = -1;
    
    /**
     * This is used to record the success-count of the health state.<br/>
     * This can be used to check if the check target is hung.
     */
    private int successCount = 0;
    
    /**
     * This is used to record the failure-count of the health state.<br/>
     * This can be used to check if the check target is crashed.
     */
    private int failedCount = 0;
    
    /**
     * Starts true and changes only through setFirstStartup; clear() leaves it as it is.
     */
    private boolean isFirstStartup = true;
    
    private int hungTime = 0;
    
    private int restartTime = 0;
    
    /**
     * Defaults to 0, while lastCheckTime defaults to -1. clear() does not reset this field.
     */
    private long lastRestartTime = 0;
    
    /**
     * Unbounded, and nothing in this class removes entries. The getter returns this live queue, so
     * the reader has to poll it or it keeps growing with every check.
     */
    private ConcurrentLinkedQueue<Boolean> checkResultQueue = new ConcurrentLinkedQueue<Boolean>();
    
    
    /**
     * Returns the shared queue itself, not a snapshot, so items taken from it by a caller are gone
     * for every other caller.
     */
    public ConcurrentLinkedQueue<Boolean> getCheckResultQueue()
    {
        return checkResultQueue;
    }
    
    public void addCheckResult(boolean checkResult)
    {
        if(checkResultQueue == null)
        {
            checkResultQueue = new ConcurrentLinkedQueue<Boolean>();
        }
        
        // The boolean is autoboxed. ConcurrentLinkedQueue lets check threads add results while
        // another thread drains the queue, without extra locking.
        checkResultQueue.add(checkResult);
    }
    
    
    /**
     * The getter of the lastCheckTime.
     * @return The lastCheckTime.
     */
    public long getLastCheckTime()
    {
        return lastCheckTime;
    }
    
    /**
     * Update some parameters of the status dynamic.<br/>
     *    1. Update the last check time of the object status.<br/>
     */
    public void updateLastCheckTime()
    {
        // Wall-clock milliseconds, so a change to the system clock shifts this value. Before the
        // first call it stays -1, which marks an object never checked.
        lastCheckTime = System.currentTimeMillis();
    }
    
    /**
     * The getter of the key. 
     *   The key is the identifier of the check target. 
     * The key may not be filed with the checkedKey of the ValidateObjectInfo.
     * @return Return the value of the key.
     */
    public String getObjectKey()
    {
        return key;
    }
    
    /**
     * The setter of the key. 
     *   The key is the identifier of the check target. 
     * The key may not be filed with the checkedKey of the ValidateObjectInfo.
     * @param v The object to be set.
     */
    public void setObjectKey(String v)
    {
        this.key = v;
    }
    
    /**
     * The isHealth field is the health status of the checked object which judged by the check logic.<br/>
     * If the checked object is health and it can be used, the value of the isHealth is true.<br/>
     * Or else the value of the isHealth is false.
     * @return Return the value of the isHealth.
     */
    public boolean isHealth()
    {
        return health;
    }

    /**
     * @param health The object to be set.
     */
    public void setHealth(boolean health)
    {
        this.health = health;
    }

    /**
     * The getter of the cause.
     * If the checked object is not healthy, the cause filed is filled with the cause of the fail.<br/>
     * Or the cause is null.  
     * @return The exception about the fail.
     */
    public Throwable getErrorCause()
    {
        return cause;
    }

    /**
     * The setter of the cause. 
     * @param cause The object to be set.
     */
    public void setErrorCause(Throwable cause)
    {
        this.cause = cause;
    }

    /**
     * The getter of the successCount.
     * This is used to record the success-count of the health state.<br/>
     * This can be used to check if the check target is hung.
     * @return The successCount field.
     */
    public int getSuccessCount()
    {
        return successCount;
    }

    /**
     * The setter of the successCount. 
     * @param successCount The object to be set.
     */
    public void setSuccessCount(int successCount)
    {
        this.successCount = successCount;
    }

    /**
     * The getter of the failedCount.
     * This is used to record the failure-count of the health state.<br/>
     * This can be used to check if the check target is crashed.
     * @return The failedCount field.
     */
    public int getFailedCount()
    {
        return failedCount;
    }

    /**
     * The setter of the failedCount. 
     * @param failedCount The object to be set.
     */
    public void setFailedCount(int failedCount)
    {
        this.failedCount = failedCount;
    }

    /**
     * Only add one to the successCount field.
     */
    public void addSuccessCount()
    {
        // A plain ++ on an unsynchronised int is a read-modify-write, so concurrent callers can
        // lose counts unless they serialise access.
        successCount++;
    }

    /**
     * Only add one to the failedCount field.
     */
    public void addFailedCount()
    {
        // Same as addSuccessCount: concurrent increments can be lost unless callers serialise
        // access.
        failedCount++;
    }

    /**
     * The getter of the currentStatus.
     * The currentStatus is used to record the status it checked at the last time.<br/>
     *     Compare it with health, we can know the health status change int the continous check.
     * @return The currentStatus field.
     */
    public boolean isCurrentStatus()
    {
        return currentStatus;
    }

    /**
     * The setter of the currentStatus. 
     * @param currentStatus The object to be set.
     */
    public void setCurrentStatus(boolean currentStatus)
    {
        this.currentStatus = currentStatus;
    }

    /**
     * @return Whether this is the first startup check.
     */
    public boolean isFirstStartup()
    {
        return isFirstStartup;
    }

    /**
     * @param value The object to be set.
     */
    public void setFirstStartup(boolean value)
    {
        isFirstStartup = value;
    }
    
    /**
     * Read whether the new connected status is reconnected.
     * @return A boolean.
     */
    public boolean isReConnect()
    {
        // True only when health is false and the newest check in currentStatus is true. This
        // method changes neither field, so it keeps returning true until the caller updates
        // health.
        if (!health && currentStatus)
        {
            return true;
        }
        return false;
        
    }
    
    /**
     * Read whether the new connected status is disconnected.
     * @return A boolean.
     */
    public boolean isDisConnect()
    {
        // The mirror case: health is true but the newest check failed. The method keeps returning
        // true until health is set to false.
        if (health && !currentStatus)
        {
            return true;
        }
        return false;
        
    }

    /**
     * The getter of the hungTime.
     * This can be used to record the hung time of the check target,<br/>
     * This can be used to check if the check target is hung.
     * @return The hungTime field.
     */
    public int getHungTime()
    {
        return hungTime;
    }

    /**
     * The setter of the hungTime. 
     * @param hungTime The object to be set.
     */
    public void setHungTime(int hungTime)
    {
        this.hungTime = hungTime;
    }

    /**
     * The getter of the restartTime.
     * This can be used to record the restartTime of the check target,<br/>
     * This can be used to check if the check target is started.
     * @return The restartTime field.
     */
    public int getRestartTime()
    {
        return restartTime;
    }

    /**
     * The setter of the restartTime. 
     * @param restartTime The object to be set.
     */
    public void setRestartTime(int restartTime)
    {
        this.restartTime = restartTime;
    }
    
    /**
     * Clear the hungTime, restartTime, successCount, failedCount.
     */
    public void clear()
    {
        // Resets only these four counters. health, currentStatus, cause, lastCheckTime,
        // lastRestartTime, isFirstStartup and the result queue keep their values.
        this.failedCount = 0;
        this.successCount = 0;
        this.hungTime = 0;
        this.restartTime = 0;
    }

    /**
     * Return ObjectStatus: checkedKey = XXX, health = true, currentStatus = true, <br/>
     *     lastCheckTime = 1317608500, successCount = 1, failedCount1<br/>
	 *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        StringBuilder buffer = new StringBuilder();
        // The platform separator splits the output over three lines, so log parsers cannot assume
        // a single line per status.
        String lineSeparator = System.getProperty("line.separator");
        buffer.append("ObjectStatus: checkedKey = ");
        buffer.append(key);
        buffer.append(", health = ");
        buffer.append(health);
        buffer.append(lineSeparator);
        buffer.append(", currentStatus = ");
        buffer.append(currentStatus);
        buffer.append(", lastCheckTime = ");
        buffer.append(lastCheckTime);
        buffer.append(lineSeparator);
        buffer.append(", successCount = ");
        buffer.append(successCount);
        buffer.append(", failedCount");
        buffer.append(failedCount);
        return buffer.toString();
    }

    public long getLastRestartTime()
    {
        return lastRestartTime;
    }

    public void setLastRestartTime(long lastRestartTime)
    {
        this.lastRestartTime = lastRestartTime;
    }
    
}
