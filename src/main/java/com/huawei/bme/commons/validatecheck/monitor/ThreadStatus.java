/*
 * Mutable holder for one monitored thread's name, executed time and alive flag.
 * CheckThreadMonitor.getThreadsStatus fills one per key as a point-in-time snapshot.
 */
package com.huawei.bme.commons.validatecheck.monitor;

public class ThreadStatus
{
    private String threadName;
    
    private long executeTime;
    
    private boolean isAlive;
    
    public String getThreadName()
    {
        return threadName;
    }
    
    public void setThreadName(String threadName)
    {
        this.threadName = threadName;
    }
    
    public long getExecuteTime()
    {
        return executeTime;
    }
    
    /**
     * Takes a primitive, so the Long passed in by CheckThreadMonitor is unboxed here.
     */
    public void setExecuteTime(long executeTime)
    {
        this.executeTime = executeTime;
    }
    
    public boolean isAlive()
    {
        return isAlive;
    }
    
    public void setAlive(boolean value)
    {
        this.isAlive = value;
    }
}
