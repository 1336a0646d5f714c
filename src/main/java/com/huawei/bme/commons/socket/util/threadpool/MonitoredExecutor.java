package com.huawei.bme.commons.socket.util.threadpool;

import java.util.Map;

/**
 * Defines and extends methods for monitoring the executor that running
 * tasks asynchronously.
 *
 */
public interface MonitoredExecutor
{
    /**
     * Get the execute long of the threads which running in this threadpool.
     */
    public Map<Long, Long> getExecThreadTimeInfos();
    
    /**
     * Get the number of threads that are currently busy.
     */
    public int getBusyThreadCount();
    
    /**
     * Get the number of threads that are currently idle.
     */
    public int getIdleThreadCount();
    
    /** 
     * Get the current number of tasks waiting for execution by the threads.
     */
    public int getQueueSize();
    
    /**
     * Get the task cache queue capacity.
     */
    public int getQueueCapacity();
    
    /** 
     * Get the current number of threads alive in the executor pool.
     */
    public int getCurrentPoolSize();
    
    /**
     * Get the maxium thread number int the executor pool.
     */
    public int getMaximumPoolSize();
    
    /** 
     * Get the coreRoolSize of the executor.
     */
    public int getCorePoolSize();
}
