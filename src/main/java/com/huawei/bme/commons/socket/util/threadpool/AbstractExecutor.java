package com.huawei.bme.commons.socket.util.threadpool;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.socket.util.SocketConnectErrCode;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.commons.util.proxy.OmProxyUtil;
import com.huawei.bme.commons.util.proxy.log.StateLog;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Base for the socket thread pools. Settings come through the setters and are checked and fixed
 * when initialize builds the pool. Later setter calls have no effect until dispose and initialize
 * run again.
 */
public abstract class AbstractExecutor implements MonitoredExecutor
{
    private static final DebugLog LOGGER = LogFactory.getDebugLog(AbstractExecutor.class);
    private static final StateLog STATE_LOG = OmProxyUtil.getOmProxy(AbstractExecutor.class).getStateLog();
    
    /**
     * Each setting has a default and an inclusive min and max. A value outside the range is
     * replaced by the default, not by the nearest bound: corePoolSize 200 becomes 20, not 128.
     */
    private static final int DEFAULT_COREPOOLSIZE = 20;
    private static final int MIN_COREPOOLSIZE     = 1;
    private static final int MAX_COREPOOLSIZE     = 128;
    
    private static final int DEFAULT_MAXPOOLSIZE  = 128;
    private static final int MIN_MAXPOOLSIZE      = 10;
    private static final int MAX_MAXPOOLSIZE      = 256;
    
    private static final int DEFAULT_KEEPALIVETIME = 10;
    private static final int MIN_KEEPALIVETIME     = 5;
    private static final int MAX_KEEPALIVETIME     = 30;
    
    private static final int DEFAULT_QUEUECAPACITY = 20;
    private static final int MIN_QUEUECAPACITY     = 5;
    private static final int MAX_QUEUECAPACITY     = 500;
    
    /**
     * MonitoredThreadPoolExecutor
     */
    protected MonitoredThreadPoolExecutor executor = null;
    
    /**
     * When a task is rejected, it runs on the submitting thread instead of throwing. This slows
     * the caller down rather than losing the task.
     */
    protected RejectedExecutionHandler handler = new ThreadPoolExecutor.CallerRunsPolicy();
    
    /**
     * The corepoolsize.
     */
    protected int corePoolSize = DEFAULT_COREPOOLSIZE;

    /**
     * The maxpoolsize.
     */
    protected int maxPoolSize = DEFAULT_MAXPOOLSIZE;

    /**
     * The keepalivetime.
     */
    protected int keepAliveTime = DEFAULT_KEEPALIVETIME;

    /**
     * The cache queue capacity.
     */
    protected int cacheQueueCapacity = DEFAULT_QUEUECAPACITY;
    
    /**
     * Initialize the threadpool.
     * 
     * @throws GeneralBMEException if the threadpool init failed.
     */
    public void initialize() throws GeneralBMEException
    {
        // Does nothing while a pool exists, so new settings need dispose first.
        if (null == executor)
        {
            // Verify the parameter validity.
            validateCfgParam();
            
            String poolName = this.getClass().getSimpleName();
            try
            {
                // Each range is checked on its own, so corePoolSize 100 with maxPoolSize 50 passes
                // validation. Any exception from construction is rethrown as INIT_ERROR.
                executor = new MonitoredThreadPoolExecutor(corePoolSize,
                        maxPoolSize, keepAliveTime, TimeUnit.SECONDS,
                        new ArrayBlockingQueue(cacheQueueCapacity), handler);


                if (LOGGER.isDebugEnable())
                {
                    LOGGER.debug("Success to initialize threadpool[" 
                            +  poolName
                            +  "]."
                            +  " corePoolSize=" + corePoolSize
                            +  ", maxPoolSize=" + maxPoolSize
                            +  ", keepAliveTime=" + keepAliveTime
                            +  ", cacheQueueCapacity=" + cacheQueueCapacity + ".");
                }
            }
            catch(Exception e)
            {
                if (STATE_LOG.isErrorEnabled())
                {
                    STATE_LOG.error("Initialize threadpool["
                                + poolName + "] catch an exception,",e);
                }
                throw new GeneralBMEException(SocketConnectErrCode.INIT_ERROR
                                              , e);
            }
        }
    }
    
    /**
     * Dispose the threadpool.
     */
    public void dispose()
    {
        if(null!= executor)
        {
            // Already queued tasks still run. Clearing the field lets initialize build a new pool,
            // and the getters return 0 meanwhile.
            executor.shutdown();
            executor = null;
        }
    }
    
    public void shutDownNow()
    {
        if(null!= executor)
        {
            // Running tasks are interrupted, and the queued tasks returned by shutdownNow are
            // discarded.
            executor.shutdownNow();
            executor = null;
        }
    }
    
    /**
     * Compare the configue parameter value with the min and max value, 
     * if the configue value is invalid, then use the default value.
     */
    private void validateCfgParam()
    {
        // Check corepoolsize
        corePoolSize = doValidate(corePoolSize,MAX_COREPOOLSIZE,MIN_COREPOOLSIZE,
                DEFAULT_COREPOOLSIZE,"corePoolSize");

        // Check maxPoolSize
        maxPoolSize = doValidate(maxPoolSize,MAX_MAXPOOLSIZE,MIN_MAXPOOLSIZE,
                DEFAULT_MAXPOOLSIZE,"maxPoolSize");

        // Check cacheQueueCapaity
        cacheQueueCapacity = doValidate(cacheQueueCapacity,MAX_QUEUECAPACITY,
                MIN_QUEUECAPACITY,DEFAULT_QUEUECAPACITY, "cacheQueueCapacity");
        
        // Check keepAliveTime
        keepAliveTime = doValidate(keepAliveTime,MAX_KEEPALIVETIME,
                MIN_KEEPALIVETIME,DEFAULT_KEEPALIVETIME, "keepAliveTime");
        
    }
    
    
    /**
     * Validate the paramValue.
     */
    private int doValidate(int paramValue,int maxValue,int minValue,int defaultValue,String paramName)
    {
        // Both bounds are accepted: a queue capacity of 5 or 500 is kept.
        if(paramValue > maxValue || paramValue < minValue ){
            if(LOGGER.isWarnEnable())
            {
                LOGGER.warn("The configure value "+paramValue+" of "+paramName+" is not in the allowable range, so the defalut value "+defaultValue + " will be used.");
            }
            return defaultValue;
        }
        return paramValue;
    }
    
    /**
     * Get the number of threads that are currently busy.
     */
    public int getBusyThreadCount()
    {
        return null != executor ? executor.getActiveCount() : 0;
    }
    
    /**
     * Get the number of threads that are currently idle.
     */
    public int getIdleThreadCount()
    {
        return null != executor
                ? executor.getPoolSize() - getBusyThreadCount() : 0;
    }
    
    /**
     * Get the current number of tasks waiting for execution by the threads.
     */
    public int getQueueSize()
    {
        return null != executor ? executor.getQueue().size() : 0;
    }
    
    /**
     * Get the task cache queue capacity.
     */
    public int getQueueCapacity()
    {
        // Unlike the other getters, this returns the field even before initialize. It holds the
        // validated value only after initialize.
        return cacheQueueCapacity;
    }
    
    /**
     * Get the current number of threads alive in the executor pool.
     */
    public int getCurrentPoolSize()
    {
        return null != executor ? executor.getPoolSize() : 0;
    }

    /**
     * Get the maxium thread number int the executor pool.
     */
    public int getMaximumPoolSize(){
        return null != executor ? executor.getMaximumPoolSize() : 0;
    }
    
    /**
     * Get the coreRoolSize of the executor.
     */
    public int getCorePoolSize()
    {
        return null != executor ? executor.getCorePoolSize() : 0;
    }

    /**
     * Get the execute long of the threads which running in this threadpool.
     */
    public Map<Long, Long> getExecThreadTimeInfos()
    {
        // Returns null, not an empty map, when no pool exists.
        return null != executor ? executor.getExecThreadTimeInfos() : null;
    }


    /**
     * @param corePoolSize the corePoolSize to set
     */
    public void setCorePoolSize(int corePoolSize)
    {
        this.corePoolSize = corePoolSize;
    }
    
    /**
     * @param maxPoolSize the maxPoolSize to set
     */
    public void setMaxPoolSize(int maxPoolSize)
    {
        this.maxPoolSize = maxPoolSize;
    }
    
    /**
     * @return the keepAliveTime
     */
    public int getKeepAliveTime()
    {
        return keepAliveTime;
    }

    
    /**
     * @param keepAliveTime the keepAliveTime to set
     */
    public void setKeepAliveTime(int keepAliveTime)
    {
        // Interpreted as seconds when the pool is built.
        this.keepAliveTime = keepAliveTime;
    }

    /**
     * @param cacheQueueCapacity the cacheQueueCapacity to set
     */
    public void setCacheQueueCapacity(int cacheQueueCapacity)
    {
        this.cacheQueueCapacity = cacheQueueCapacity;
    }
    
    public void clearQueue()
    {
        if (null != executor)
        {
            // Queued tasks are dropped without running; running tasks are unaffected.
            executor.getQueue().clear();
        }
    }
}
