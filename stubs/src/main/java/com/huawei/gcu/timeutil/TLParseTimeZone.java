/*
 * Stand-in for the outside time-zone library com.huawei.gcu.timeutil (not served by any registry): only the
 * members DSTUtil calls.
 */
package com.huawei.gcu.timeutil;

import java.util.TimeZone;

/**
 * Reads a time zone from its ID (Asia/Shanghai) or offset (GMT+08:00).
 */
public final class TLParseTimeZone
{
    private TLParseTimeZone()
    {
    }

    public static TimeZone parseFromString(String text)
    {
        TimeZone zone = TimeZone.getTimeZone(text.trim());
        if ("GMT".equals(zone.getID()) && !"GMT".equals(text.trim()))
        {
            throw new IllegalArgumentException("Unknown time zone: " + text);
        }
        return zone;
    }
}
