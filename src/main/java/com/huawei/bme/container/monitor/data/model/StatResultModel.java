/*
 * Holds the result of one method-invocation statistic: a start and end time, a total time, an
 * invocation count and a frequency, all filled through setters.
 */
package com.huawei.bme.container.monitor.data.model;

/**
 * 方法调用统计结果
 */
public class StatResultModel
{
    /**
     * Stored by setStatType, but no getter reads it back, so other code never sees it.
     */
    private int statType;

    private long beginTime;

    private long endTime;

    private long totalTime;

    /**
     * An int count, so it wraps after Integer.MAX_VALUE invocations.
     */
    private int methodInvocationCounter;

    private double methodInvocationFrequency;

    public void setStatType(int statType)
    {
        this.statType = statType;
    }

    public long getBeginTime()
    {
        return beginTime;
    }

    public void setBeginTime(long beginTime)
    {
        this.beginTime = beginTime;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public long getTotalTime()
    {
        return totalTime;
    }

    public void setTotalTime(long totalTime)
    {
        this.totalTime = totalTime;
    }

    public int getMethodInvocationCounter()
    {
        return methodInvocationCounter;
    }

    public void setMethodInvocationCounter(int methodInvocationCounter)
    {
        this.methodInvocationCounter = methodInvocationCounter;
    }

    public void setMethodInvocationFrequency(double methodInvocationFrequency)
    {
        this.methodInvocationFrequency = methodInvocationFrequency;
    }
}
