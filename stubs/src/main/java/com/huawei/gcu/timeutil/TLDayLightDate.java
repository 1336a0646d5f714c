/*
 * Stand-in for the outside time-zone library com.huawei.gcu.timeutil (not served by any registry): only the
 * members DSTUtil calls, computed from the JDK's time-zone rules.
 */
package com.huawei.gcu.timeutil;

/**
 * One daylight-saving border: month 1-12, day of month, day of week (1 = Sunday), week of month (5 = last),
 * time in the zone's standard time, and the kind of rule (0 = a fixed date, 1 = the nth or last weekday of a month,
 * 2 = a weekday on or after another date).
 */
public class TLDayLightDate
{
    private final int dayLightType;
    private final int month;
    private final int day;
    private final int dayOfWeek;
    private final int weekOfMonth;
    private final int hour;
    private final int minute;
    private final int second;

    public TLDayLightDate(int dayLightType, int month, int day, int dayOfWeek, int weekOfMonth, int hour, int minute,
            int second)
    {
        this.dayLightType = dayLightType;
        this.month = month;
        this.day = day;
        this.dayOfWeek = dayOfWeek;
        this.weekOfMonth = weekOfMonth;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public int getG_iDayLightType() { return dayLightType; }
    public int getG_iMonth() { return month; }
    public int getG_iDay() { return day; }
    public int getG_iDayOfWeek() { return dayOfWeek; }
    public int getG_iWeekOfMonth() { return weekOfMonth; }
    public int getG_iHour() { return hour; }
    public int getG_iMinute() { return minute; }
    public int getG_iSecond() { return second; }
}
