/*
 * Places each fixed run time on the given day and returns the earliest one strictly after the
 * given instant, or null when none is left that day. For example, with 08:00 and 20:00, a search
 * from 09:00 gives 20:00.
 */
package com.huawei.bme.task.scheduler;

import com.huawei.bme.task.TaskDefinition;

import java.util.Calendar;

/**
 * 固定时间循环：周期日的各 fixedRuntimes 时刻。
 */
public class FixedCycleTaskScheduler extends CycleTaskScheduler
{
    protected Calendar nextTimeOfDay(TaskDefinition definition, Calendar day, Calendar after)
    {
        Calendar next = null;
        for (Calendar fixed : definition.getFixedRuntimes())
        {
            Calendar time = at(day, fixed);
            if (time.after(after) && (null == next || time.before(next)))
            {
                next = time;
            }
        }
        return next;
    }
}
