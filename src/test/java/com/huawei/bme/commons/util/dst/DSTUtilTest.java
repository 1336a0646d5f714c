/*
 * Checks the daylight saving key times that DSTUtil builds for a northern and a southern zone
 * against the zone rules of java.time.
 */
package com.huawei.bme.commons.util.dst;

import static org.junit.Assert.assertTrue;

import java.time.Instant;
import java.time.ZoneId;
import java.time.zone.ZoneRules;

import org.junit.Test;

public class DSTUtilTest
{
    @Test
    public void keyTimesHoldThisYearsStartAndEndOfDaylightSavingTimeNorthAndSouth()
    {
        for (String id : new String[] { "Europe/Berlin", "America/Santiago" })
        {
            // now, start - 1 s, start, end - savings - 1 s, end - 1 s, end
            String[] keys = DSTUtil.createTimeZoneDSTKeys(id).getStrUTCKeysTimes().split(",");
            ZoneRules rules = ZoneId.of(id).getRules();
            Instant start = Instant.ofEpochMilli(Long.parseLong(keys[2]));
            Instant end = Instant.ofEpochMilli(Long.parseLong(keys[5]));
            // Start is the first millisecond inside daylight saving time and end is the first
            // millisecond after it. Each one is therefore compared with the millisecond before it.
            assertTrue(id, rules.isDaylightSavings(start) && !rules.isDaylightSavings(start.minusMillis(1)));
            assertTrue(id, !rules.isDaylightSavings(end) && rules.isDaylightSavings(end.minusMillis(1)));
        }
    }
}
