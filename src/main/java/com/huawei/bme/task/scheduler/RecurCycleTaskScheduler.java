/*
 * Finds, within one day's window from cycleStartTime to cycleEndTime, the first slot strictly
 * after the given instant on a grid of cycleInterval seconds anchored at the window start.
 */
package com.huawei.bme.task.scheduler;

import com.huawei.bme.task.TaskDefinition;

import java.util.Calendar;

/**
 * 固定周期循环：周期日的 cycleStartTime（缺省 0 点）至 cycleEndTime（缺省当天结束）之间，每 cycleInterval 秒。
 */
public class RecurCycleTaskScheduler extends CycleTaskScheduler
{
    private static final long MILLIS_PER_SECOND = 1000L;

    protected Calendar nextTimeOfDay(TaskDefinition definition, Calendar day, Calendar after)
    {
        long interval = MILLIS_PER_SECOND * definition.getCycleInterval();
        // A zero or negative interval gives no time on any day, so the whole search returns null.
        if (interval <= 0)
        {
            return null;
        }
        long start = at(day, definition.getCycleStartTime()).getTimeInMillis();
        // With no end time, the window ends at 23:59:59 of that day.
        long end = null == definition.getCycleEndTime() ? day.getTimeInMillis() + (24 * 3600 - 1) * MILLIS_PER_SECOND
            : at(day, definition.getCycleEndTime()).getTimeInMillis();
        long next = start;
        if (after.getTimeInMillis() >= start)
        {
            // For example, with start 08:00, a 900 s interval and after 08:20, 20 min / 15 min
            // gives 1, plus 1 makes 2 slots, so the next run is 08:30. An after of exactly 08:15
            // also gives 08:30.
            next = start + ((after.getTimeInMillis() - start) / interval + 1) * interval;
        }
        if (next > end)
        {
            return null;
        }
        Calendar result = (Calendar) day.clone();
        result.setTimeInMillis(next);
        return result;
    }
}
