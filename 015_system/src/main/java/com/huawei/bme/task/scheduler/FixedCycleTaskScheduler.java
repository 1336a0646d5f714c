package com.huawei.bme.task.scheduler;

import com.huawei.bme.task.TaskDefinition;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 固定时间循环：周期日的各 fixedRuntimes 时刻。
 */
public class FixedCycleTaskScheduler extends CycleTaskScheduler
{
    protected Calendar nextTimeOfDay(TaskDefinition definition, Calendar day, Calendar after)
    {
        List<Calendar> times = new ArrayList<Calendar>();
        for (Calendar time : definition.getFixedRuntimes())
        {
            times.add(at(day, time));
        }
        Calendar next = null;
        for (Calendar time : times)
        {
            if (time.after(after) && (null == next || time.before(next)))
            {
                next = time;
            }
        }
        return next;
    }
}
