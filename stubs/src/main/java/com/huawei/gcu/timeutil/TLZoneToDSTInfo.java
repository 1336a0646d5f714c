/*
 * Stand-in for the outside time-zone library com.huawei.gcu.timeutil (not served by any registry): only the
 * members DSTUtil calls, read from the JDK's time-zone rules.
 */
package com.huawei.gcu.timeutil;

import java.time.ZoneId;
import java.time.zone.ZoneOffsetTransitionRule;
import java.util.List;

/**
 * The daylight-saving rules of a time zone, or none when the zone keeps no daylight-saving time.
 */
public class TLZoneToDSTInfo
{
    private final String zoneId;

    public TLZoneToDSTInfo(String zoneId)
    {
        this.zoneId = zoneId;
    }

    public TLDSTInfo getDSTInfo()
    {
        List<ZoneOffsetTransitionRule> rules = ZoneId.of(zoneId).getRules().getTransitionRules();
        if (rules.size() != 2)
        {
            return null;
        }
        return new TLDSTInfo(toDate(rules.get(0)), toDate(rules.get(1)));
    }

    private static TLDayLightDate toDate(ZoneOffsetTransitionRule rule)
    {
        int day = rule.getDayOfMonthIndicator();
        // A rule "weekday on or after day d" falls in week (d + 6) / 7; "on or before the last day" is week 5.
        int week = day < 0 ? 5 : (day + 6) / 7;
        int dayOfWeek = rule.getDayOfWeek() == null ? 1 : rule.getDayOfWeek().getValue() % 7 + 1;
        return new TLDayLightDate(1, rule.getMonth().getValue(), Math.max(day, 1), dayOfWeek, week,
                rule.getLocalTime().getHour(), rule.getLocalTime().getMinute(), rule.getLocalTime().getSecond());
    }
}
