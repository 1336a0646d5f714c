/*
 * Mutable holder for one scheduler's settings, with no validation. Numeric fields stay zero unless
 * set, ignoreExceptions stays null, and both flags default to false. CheckThread uses checkPeriod
 * as its sleep between checks. startUpCheckTimeout bounds the startup batch in
 * CheckScheduler.execute. isSynCheckDisabled decides whether startUpScan really checks at all. The
 * ignore list is what AbstractValidateChecker matches exception messages against.
 */
package com.huawei.bme.commons.validatecheck;

/**
 * 定义配置信息类
 */
public final class ConfigInfo
{
    
    /**
     * 启动阶段检测最长等待时间
     */
    private int startUpCheckTimeout;
    /**
     * 组件的检测周期
     */
    private int checkPeriod;
    /**
     * 组件异常后，等待一段时间再进行切换
     */
    private int processPeriod;
    /**
     * 检测过程超时时间
     */
    private int checkTimeout;
    /**
     * 检测失败重试次数
     */
    private int checkRetryTimes;
    /**
     * 由于检测而产生的异常，该类异常发生后不会触发连接重建
     */
    private String[] ignoreExceptions    = null;
    /**
     * 是否取消启动连接检测
     * 默认不取消
     */
    private boolean isSynCheckDisabled = false;
    /**
     * 如果重启线程，间隔评率
     */
    private long   restartInterval;
    /**
     * 监控检测线程过程卡死时间
     */
    private int  hungTimes;
    /**
     * 检测线程重启次数
     */
    private int  restartTimes;

    /**
     * 是否重启超时检测线程
     */
    private boolean isRestartThread = false;
    
    public int getStartUpCheckTimeout()
    {
        return startUpCheckTimeout;
    }

    /**
     * Passed as the time bound of the startup batch; the value is not checked here.
     */
    public void setStartUpCheckTimeout(int startUpCheckTimeout)
    {
        this.startUpCheckTimeout = startUpCheckTimeout;
    }

    public int getCheckPeriod()
    {
        return checkPeriod;
    }

    /**
     * Milliseconds between checks. With 0, the threads check with no pause. A negative value makes
     * Thread.sleep throw before every check, and CheckThread logs the error and loops again at
     * once.
     */
    public void setCheckPeriod(int checkPeriod)
    {
        this.checkPeriod = checkPeriod;
    }

    public int getProcessPeriod()
    {
        return processPeriod;
    }

    public void setProcessPeriod(int processPeriod)
    {
        this.processPeriod = processPeriod;
    }

    public int getCheckTimeout()
    {
        return checkTimeout;
    }

    public void setCheckTimeout(int checkTimeout)
    {
        this.checkTimeout = checkTimeout;
    }

    public int getCheckRetryTimes()
    {
        return checkRetryTimes;
    }

    public void setCheckRetryTimes(int checkRetryTimes)
    {
        this.checkRetryTimes = checkRetryTimes;
    }

    /**
     * Returns the stored array itself, not a copy. A null list means no exception is ever ignored,
     * so every check that throws counts as invalid.
     */
    public String[] getIgnoreExceptions()
    {
        return ignoreExceptions;
    }

    /**
     * Stores the caller's array as is, so later changes to that array show through here. Each
     * entry is matched as a substring of the exception message.
     */
    public void setIgnoreExceptions(String[] ignoreExceptions)
    {
        this.ignoreExceptions = ignoreExceptions;
    }
    
    /**
     * When true, startUpScan skips real checking and reports every nonempty group as a healthy
     * first start.
     */
    public void setSynCheckDisabled(boolean isSynCheckDisabled)
    {
        this.isSynCheckDisabled = isSynCheckDisabled;
    }
    
    public boolean isSynCheckDisabled()
    {
        return this.isSynCheckDisabled;
    }
    
    /**
     * @return the restartInterval
     */
    public long getRestartInterval()
    {
        return restartInterval;
    }

    /**
     * sets of restartInterval
     * @param restartInterval the restartInterval to set
     */
    public void setRestartInterval(long restartInterval)
    {
        this.restartInterval = restartInterval;
    }
    
    /**
     * get the hungTimes
     * @return the hungTimes
     */
    public int getHungTimes()
    {
        return hungTimes;
    }

    /**
     * set hungTimes
     * @param hungTimes the hungTimes to set
     */
    public void setHungTimes(int hungTimes)
    {
        this.hungTimes = hungTimes;
    }
    
     /**
      * get restartTimes
     * @return the restartTimes
     */
    public int getRestartTimes()
    {
        return restartTimes;
    }

     /**
      * setRestartTimes
     * @param restartTimes the restartTimes to set
     */
    public void setRestartTimes(int restartTimes)
    {
        this.restartTimes = restartTimes;
    }
    
    /**
     * see isRestartThread
     * @return  isRestartThread
     */
    public boolean isRestartThread()
    {
        return isRestartThread;
    }
    
    /**
     * set isRestartThread
     * @param isRestartThread
     */
    public void setRestartThread(boolean isRestartThread)
    {
        // Stored as given; the default is false.
        this.isRestartThread = isRestartThread;
    }
}
