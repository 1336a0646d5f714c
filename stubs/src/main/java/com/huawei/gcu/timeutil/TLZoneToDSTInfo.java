/*
 * Stand-in for the outside time-zone library com.huawei.gcu.timeutil (not served by any registry): only the
 * members DSTUtil calls, read from the JDK's time-zone rules.
 */
package com.huawei.gcu.timeutil;

import java.time.LocalDateTime;
import java.time.Year;
import java.time.ZoneId;
import java.time.zone.ZoneOffsetTransition;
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
        ZoneId zone = ZoneId.of(zoneId);
        List<ZoneOffsetTransitionRule> rules = zone.getRules().getTransitionRules();
        if (rules.size() != 2)
        {
            return null;
        }
        // the start is the rule that puts the clocks forward (a gap); in the south it is the second of the year
        int start = rules.get(0).createTransition(2000).isGap() ? 0 : 1;
        int year = Year.now(zone).getValue();
        return new TLDSTInfo(toDate(rules.get(start), year), toDate(rules.get(1 - start), year));
    }

    /**
     * This year's border in the zone's standard time, as the nth weekday of its month; the kind says how the rule is
     * written: 0 a fixed date, 1 the nth or last weekday of the month, 2 a weekday on or after another date.
     */
    private static TLDayLightDate toDate(ZoneOffsetTransitionRule rule, int year)
    {
        ZoneOffsetTransition transition = rule.createTransition(year);
        LocalDateTime border = LocalDateTime.ofInstant(transition.getInstant(), rule.getStandardOffset());
        int indicator = rule.getDayOfMonthIndicator();
        int kind = null == rule.getDayOfWeek() ? 0
                : indicator < 0 || indicator % 7 == 1 || indicator == rule.getMonth().maxLength() - 6 ? 1 : 2;
        int day = border.getDayOfMonth();
        return new TLDayLightDate(kind, border.getMonthValue(), day, border.getDayOfWeek().getValue() % 7 + 1,
                (day - 1) / 7 + 1, border.getHour(), border.getMinute(), border.getSecond());
    }
}
