package com.huawei.bme.commons.socket.util.threadpool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool that keeps, for each thread running a task, when the task began.
 */
public class MonitoredThreadPoolExecutor extends ThreadPoolExecutor
{
    /**
     * thread id -> start time (ms) of the task it runs
     */
    private final Map<Long, Long> startTimes = new ConcurrentHashMap<Long, Long>();
    
    public MonitoredThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler)
    {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }
    
    @Override
    protected void beforeExecute(Thread t, Runnable r)
    {
        super.beforeExecute(t, r);
        startTimes.put(t.getId(), System.currentTimeMillis());
    }
    
    @Override
    protected void afterExecute(Runnable r, Throwable t)
    {
        startTimes.remove(Thread.currentThread().getId());
        super.afterExecute(r, t);
    }
    
    /**
     * @return thread id -> how long (ms) its current task has been running
     */
    public Map<Long, Long> getExecThreadTimeInfos()
    {
        long now = System.currentTimeMillis();
        Map<Long, Long> result = new HashMap<Long, Long>();
        for (Map.Entry<Long, Long> entry : startTimes.entrySet())
        {
            result.put(entry.getKey(), now - entry.getValue());
        }
        return result;
    }
}
