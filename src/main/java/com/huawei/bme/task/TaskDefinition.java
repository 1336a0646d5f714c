/*
 * Serializable bean holding what is needed to run and schedule one task, with no logic beyond its
 * accessors. Defaults: mode is ONE_OFF, cycleType is 1, startNow and cluster are false, the other
 * int fields are 0 and fixedRuntimes is an empty ArrayList, while every Calendar field starts as
 * null.
 */
package com.huawei.bme.task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 任务定义：执行体（instance.Task 的 bean ID 或类名）、参数，及调度方式 mode（scheduler 包中调度器的类名）：
 * <ul>
 * <li>OneOffTaskScheduler：在 firstRunTime 执行一次（startNow 时立即执行）；</li>
 * <li>FixedCycleTaskScheduler：在周期日（cycleType 1 每天，2 每周的 activeDay（Calendar.DAY_OF_WEEK），3 每月的第
 * activeDay 天）的各 fixedRuntimes 时刻执行；</li>
 * <li>RecurCycleTaskScheduler：在周期日的 cycleStartTime 至 cycleEndTime 之间，每 cycleInterval 秒执行。</li>
 * </ul>
 * 周期任务只在 startDate 至 endDate 之间执行；时刻只取时分秒。
 */
public class TaskDefinition implements Serializable
{
    public static final String ONE_OFF = "com.huawei.bme.task.scheduler.OneOffTaskScheduler";

    /**
     * mode holds a scheduler's fully qualified class name. Only the one-off and recurring
     * schedulers have constants here, so the fixed-cycle name must be written out.
     */
    public static final String RECUR_CYCLE = "com.huawei.bme.task.scheduler.RecurCycleTaskScheduler";

    private static final long serialVersionUID = 1L;

    private String taskName;

    private String taskClass;

    private String taskParas;

    /**
     * A definition whose mode is never set stays one-off.
     */
    private String mode = ONE_OFF;

    private boolean startNow;

    private boolean cluster;

    private Calendar firstRunTime;

    private Calendar startDate;

    private Calendar endDate;

    /**
     * With the default of 1, activeDay plays no part until cycleType is set to 2 or 3.
     */
    private int cycleType = 1;

    /**
     * With cycleType 2 this is a Calendar.DAY_OF_WEEK value, for example Calendar.MONDAY, which is
     * 2. With cycleType 3 it is the day of the month.
     */
    private int activeDay;

    private Calendar cycleStartTime;

    private Calendar cycleEndTime;

    /**
     * The interval is in seconds and defaults to 0. For example, a window from 08:00 to 09:00 with
     * 900 runs the task every quarter hour within that window.
     */
    private int cycleInterval;

    /**
     * Starting with an empty list lets getFixedRuntimesSize return 0 on a new object. After
     * setFixedRuntimes(null), both list accessors throw NullPointerException.
     */
    private List<Calendar> fixedRuntimes = new ArrayList<Calendar>();

    public String getTaskName()
    {
        return taskName;
    }

    public void setTaskName(String taskName)
    {
        this.taskName = taskName;
    }

    public String getTaskClass()
    {
        return taskClass;
    }

    public void setTaskClass(String taskClass)
    {
        this.taskClass = taskClass;
    }

    public String getTaskParas()
    {
        return taskParas;
    }

    public void setTaskParas(String taskParas)
    {
        this.taskParas = taskParas;
    }

    public String getMode()
    {
        return mode;
    }

    public void setMode(String mode)
    {
        this.mode = mode;
    }

    public boolean isStartNow()
    {
        return startNow;
    }

    public void setStartNow(boolean startNow)
    {
        this.startNow = startNow;
    }

    public boolean isCluster()
    {
        return cluster;
    }

    public void setCluster(boolean cluster)
    {
        this.cluster = cluster;
    }

    public Calendar getFirstRunTime()
    {
        return firstRunTime;
    }

    public void setFirstRunTime(Calendar firstRunTime)
    {
        this.firstRunTime = firstRunTime;
    }

    public Calendar getStartDate()
    {
        return startDate;
    }

    public void setStartDate(Calendar startDate)
    {
        this.startDate = startDate;
    }

    public Calendar getEndDate()
    {
        return endDate;
    }

    public void setEndDate(Calendar endDate)
    {
        this.endDate = endDate;
    }

    public int getCycleType()
    {
        return cycleType;
    }

    public void setCycleType(int cycleType)
    {
        this.cycleType = cycleType;
    }

    public int getActiveDay()
    {
        return activeDay;
    }

    public void setActiveDay(int activeDay)
    {
        this.activeDay = activeDay;
    }

    public Calendar getCycleStartTime()
    {
        return cycleStartTime;
    }

    public void setCycleStartTime(Calendar cycleStartTime)
    {
        this.cycleStartTime = cycleStartTime;
    }

    public Calendar getCycleEndTime()
    {
        return cycleEndTime;
    }

    public void setCycleEndTime(Calendar cycleEndTime)
    {
        this.cycleEndTime = cycleEndTime;
    }

    public int getCycleInterval()
    {
        return cycleInterval;
    }

    public void setCycleInterval(int cycleInterval)
    {
        this.cycleInterval = cycleInterval;
    }

    /**
     * Returns the stored list itself, so adding to it changes this definition.
     */
    public List<Calendar> getFixedRuntimes()
    {
        return fixedRuntimes;
    }

    /**
     * Keeps the caller's list as given, so the caller's later changes show up here.
     */
    public void setFixedRuntimes(List<Calendar> fixedRuntimes)
    {
        this.fixedRuntimes = fixedRuntimes;
    }

    /**
     * Valid indexes run from 0 to getFixedRuntimesSize() - 1. Any other index throws
     * IndexOutOfBoundsException from the list.
     */
    public Calendar getFixedRuntime(int index)
    {
        return fixedRuntimes.get(index);
    }

    public int getFixedRuntimesSize()
    {
        return fixedRuntimes.size();
    }
}
