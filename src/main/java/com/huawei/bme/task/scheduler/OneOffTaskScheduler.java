/*
 * Returns a copy of firstRunTime while it is strictly after the given instant and null afterwards,
 * so TaskMgr runs the task once and then marks it finished.
 */
package com.huawei.bme.task.scheduler;

import com.huawei.bme.task.TaskDefinition;

import java.util.Calendar;

/**
 * 一次性任务：在 firstRunTime 执行一次。
 */
public class OneOffTaskScheduler implements TaskScheduler
{
    public Calendar getNextRunTime(TaskDefinition definition, Calendar after)
    {
        Calendar first = definition.getFirstRunTime();
        return (null != first && first.after(after)) ? (Calendar) first.clone() : null;
    }
}
