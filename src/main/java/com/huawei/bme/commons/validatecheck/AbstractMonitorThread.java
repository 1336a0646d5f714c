package com.huawei.bme.commons.validatecheck;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base thread that sleeps for the configured scan period on each run.
 */
public class AbstractMonitorThread extends Thread
{
    /**
     * periodic interval for checking
     */
    private long  scanPeriod;

    private AtomicBoolean isStop = new AtomicBoolean(false);

    private long beginTime;

    @Override
    public void run()
    {
        // Reset on every pass, so getExecutedTime measures from the start of the latest run()
        // call, not from thread start.
        beginTime = System.currentTimeMillis();
        try
        {
            // An interrupt only ends this sleep early and returns normally. Callers stop the loop
            // through the isStop flag instead.
            Thread.sleep(scanPeriod);
        }
        catch (InterruptedException e)
        {
        }
    }

    /**
     * get thread executed period
     * 
     * @return the time has executed
     */
    public long getExecutedTime()
    {
        // Before the first run() beginTime is 0, so this returns the current epoch milliseconds.
        return System.currentTimeMillis() - beginTime;
    }

    /**
     * set periodic interval for checking
     * 
     * @param period
     *            periodic interval
     */
    public void setPeriod(long period)
    {
        this.scanPeriod = period;
    }

    /**
     * get periodic interval for checking
     * 
     * @return period
     */
    public long getPeriod()
    {
        return this.scanPeriod;
    }

    public void setStop(boolean isStop)
    {
        this.isStop.set(isStop);
    }

    /**
     * get value of isStop.A flag to signify successfully stop maintain
     * 
     * @return the isStop
     */
    public AtomicBoolean getIsStop()
    {
        return isStop;
    }
}
