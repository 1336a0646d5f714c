/*
 * Searches forward from the given instant, or from just before startDate if that is later, one day
 * at a time. It stops at the first cycle day on which the subclass's nextTimeOfDay yields a time.
 * It returns null once endDate is passed or after 800 days. Subclasses decide only the time within
 * one day; this class handles the date range, the cycle-day test and the midnight stepping.
 */
package com.huawei.bme.task.scheduler;

import com.huawei.bme.task.TaskDefinition;

import java.util.Calendar;

/**
 * 周期任务：在 startDate 至 endDate 之间的周期日（cycleType 1 每天，2 每周 activeDay（Calendar.DAY_OF_WEEK），
 * 3 每月第 activeDay 天）中取下一个执行时刻；日内的时刻由子类给出。
 */
public abstract class CycleTaskScheduler implements TaskScheduler
{
    /** 向后查找周期日的天数上限 */
    private static final int MAX_DAYS = 800;

    public Calendar getNextRunTime(TaskDefinition definition, Calendar after)
    {
        // Cloned so the caller's Calendar is never moved.
        Calendar day = (Calendar) after.clone();
        if (null != definition.getStartDate() && definition.getStartDate().after(day))
        {
            day = (Calendar) definition.getStartDate().clone();
            // Stepping back one millisecond lets a run exactly at startDate qualify, because
            // subclasses return only times strictly after from.
            day.add(Calendar.MILLISECOND, -1);
        }
        Calendar from = (Calendar) day.clone();
        // day becomes midnight of the first date while from keeps the exact instant. Earlier slots
        // that day are excluded, and later days are open from midnight.
        clearTime(day);
        for (int i = 0; i < MAX_DAYS; i++)
        {
            // Compared with midnight, so an endDate later that day still lets the day be searched;
            // the check below then bounds the result.
            if (null != definition.getEndDate() && definition.getEndDate().before(day))
            {
                return null;
            }
            if (isCycleDay(definition, day))
            {
                Calendar next = nextTimeOfDay(definition, day, from);
                if (null != next)
                {
                    // A time on a searched day but past endDate ends the task; later days are not
                    // tried.
                    return (null != definition.getEndDate() && definition.getEndDate().before(next)) ? null : next;
                }
            }
            // For example, cycleType 3 with activeDay 31 skips months without a 31st, and
            // cycleType 2 follows DAY_OF_WEEK, where Sunday is 1.
            day.add(Calendar.DATE, 1);
        }
        return null;
    }

    /**
     * @return day 这一天中 after 之后的第一个执行时刻，无则 null
     */
    protected abstract Calendar nextTimeOfDay(TaskDefinition definition, Calendar day, Calendar after);

    /**
     * @return day 的日期加上 time 的时分秒
     */
    protected static Calendar at(Calendar day, Calendar time)
    {
        // Keeps day's date and its milliseconds, which clearTime zeroed; time's milliseconds are
        // not copied.
        Calendar result = (Calendar) day.clone();
        if (null != time)
        {
            result.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
            result.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
            result.set(Calendar.SECOND, time.get(Calendar.SECOND));
        }
        return result;
    }

    private static boolean isCycleDay(TaskDefinition definition, Calendar day)
    {
        switch (definition.getCycleType())
        {
            // Any cycleType other than 2 or 3, including 1 and unknown values, makes every day a
            // cycle day.
            case 2:
                return day.get(Calendar.DAY_OF_WEEK) == definition.getActiveDay();
            case 3:
                return day.get(Calendar.DATE) == definition.getActiveDay();
            default:
                return true;
        }
    }

    private static void clearTime(Calendar time)
    {
        time.set(Calendar.HOUR_OF_DAY, 0);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
    }
}
