/*
 * Helpers for daylight saving time: a configured on/off switch, a " DST" suffix for an instant in
 * a zone, parsing a zone from a string, and building DST key records for zones. For a given
 * current offset, getTimeZoneDSTKeysList gathers candidate zone IDs. createTimeZoneDSTKeys turns
 * each ID into a TimeZoneDSTKeys holding six key instants and their local renderings, and the list
 * keeps one record per rule hash. getDSTBorder places each rule's start and end in the current
 * year, and getDSTBorderKeyTimes picks the instants around them.
 */
package com.huawei.bme.commons.util.dst;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.gcu.timeutil.TLDSTInfo;
import com.huawei.gcu.timeutil.TLDayLightDate;
import com.huawei.gcu.timeutil.TLParseTimeZone;
import com.huawei.gcu.timeutil.TLZoneToDSTInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Utilities for daylight saving time support.
 */
public class DSTUtil {

    public static final String B_ZONE_ID = "BrowserZoneID";

    /**
     * Read once when the class loads, so later changes to "dst.support" are not seen.
     * Boolean.parseBoolean gives true only for "true" in any letter case; anything else, including
     * a missing key, gives false.
     */
    private static final boolean DST_SUPPORT = Boolean.parseBoolean(BMEConfig.getDefaultConfig().getProperty("dst.support", "false"));

    private static final String PATTERN = "yyyyMMdd-HH:mm:ss";
    /**
     * Offsets subtracted from the given offset when searching zone IDs: none, and one hour, so
     * zones whose standard offset is an hour behind and that are now in DST are included.
     */
    private static final int[] DST_SAVINGS = { 0, 60 * 60 * 1000 };

    private static final DebugLog LOGGER = LogFactory.getDebugLog(DSTUtil.class);

    public static boolean supportDST() {
        return DST_SUPPORT;
    }

    /**
     * Get the DST suffix by checking the input UTC time against the given time zone.
     * @param utc the UTC time in milliseconds
     * @param tz the time zone
     * @return " DST" or ""
     */
    public static String getDSTSuffix(long utc, TimeZone tz) {
        // tz must not be null. The suffix keeps its leading space so that it can be appended
        // directly to a formatted time.
        if (tz.inDaylightTime(new Date(utc))) {
            return " DST";
        } else {
            return "";
        }
    }

    public static List<TimeZoneDSTKeys> getTimeZoneDSTKeysList(int offset) {
        ArrayList<String> idList = new ArrayList<String>();
        for (int k = 0; k < DST_SAVINGS.length; k++) {
            // Example: offset 3600000 looks up IDs with raw offset 3600000 and then with raw
            // offset 0, so a UTC+0 zone shifted by one hour of DST is also a candidate.
            String[] ids1 = TimeZone.getAvailableIDs(offset - DST_SAVINGS[k]);
            idList.addAll(Arrays.asList(ids1));
        }
        ArrayList<TimeZoneDSTKeys> tzKeyTimesArray = new ArrayList<TimeZoneDSTKeys>();
        for (int i = 0; i < idList.size(); i++) {
            TimeZoneDSTKeys tzKeyTimes = DSTUtil.createTimeZoneDSTKeys(idList.get(i));
            // Zones for which no DST info is found are left out.
            if (tzKeyTimes == null) {
                continue;
            }
            boolean unqiue = true;
            for (int j = 0; j < tzKeyTimesArray.size(); j++) {
                TimeZoneDSTKeys saved = tzKeyTimesArray.get(j);
                // Records are compared only by rule hash. The first zone seen for a hash is kept
                // and later ones are dropped, so the result follows the order of the ID lookups.
                if (tzKeyTimes.getRuleHashCode() == saved.getRuleHashCode()) {
                    unqiue = false;
                    break;
                }
            }
            if (unqiue) {
                tzKeyTimesArray.add(tzKeyTimes);
            }
        }
        return tzKeyTimesArray;
    }

    /**
     * Create the DST keys for a time zone.
     * @param id the Java time zone ID
     * @return the dst keys, or null if the zone has no DST info
     */
    public static TimeZoneDSTKeys createTimeZoneDSTKeys(String id) {
        TimeZone timezone = TimeZone.getTimeZone(id);
        TLZoneToDSTInfo todstinfo = new TLZoneToDSTInfo(id);
        TLDSTInfo dstinfo = todstinfo.getDSTInfo();

        // dstinfo is null when no DST rule is found for the ID, and the method then returns null
        // instead of a record.
        if (null != dstinfo) {
            TLDayLightDate startRule = dstinfo.getStartDayLightDate();
            TLDayLightDate endRule = dstinfo.getEndDayLightDate();

            Calendar dstStart = DSTUtil.getDSTBorder(timezone, startRule);
            Calendar dstEnd = DSTUtil.getDSTBorder(timezone, endRule);

            // Border times come from rules placed in the current year, so the keys change from one
            // year to the next.
            long[] utcKeys = DSTUtil.getDSTBorderKeyTimes(dstStart.getTimeInMillis(), dstEnd.getTimeInMillis(), timezone.getDSTSavings());

            // A new format is built for each call and set to the zone, so each key is rendered in
            // that zone's local time.
            SimpleDateFormat format = new SimpleDateFormat(PATTERN);
            format.setTimeZone(timezone);

            StringBuilder sbUTCKeys = new StringBuilder();
            StringBuilder sbTimeStrs = new StringBuilder();
            Date date = new Date();
            // Both strings put a comma after every entry; six keys give "k0,k1,k2,k3,k4,k5,".
            for (int i = 0; i < utcKeys.length; i++) {
                sbUTCKeys.append(Long.valueOf(utcKeys[i]).toString());
                sbUTCKeys.append(',');

                date.setTime(utcKeys[i]);
                sbTimeStrs.append(format.format(date));
                sbTimeStrs.append(',');
            }
            TimeZoneDSTKeys timeZoneChecker = new TimeZoneDSTKeys();
            timeZoneChecker.setTzID(id);
            timeZoneChecker.setStrUTCKeysTimes(sbUTCKeys.toString());
            timeZoneChecker.setStrJREResults(sbTimeStrs.toString());
            // The hash is taken from the local renderings, the raw offset and all start and end
            // rule fields.
            timeZoneChecker.setRuleHashCode(DSTUtil
                    .getRuleHashCode(timeZoneChecker.getStrJREResults(), startRule, endRule, timezone.getRawOffset()));
            timeZoneChecker.setIRawOffset(timezone.getRawOffset());
            return timeZoneChecker;
        } else {
            return null;
        }
    }

    /**
     * Concatenates the given text, the raw offset and eight fields from each rule with no
     * separators, then returns the String hashCode of the result.
     */
    public static int getRuleHashCode(String unqiue, TLDayLightDate startRule, TLDayLightDate endRule, int rawOffset) {
        StringBuilder sb = new StringBuilder(unqiue);
        sb.append(rawOffset);
        sb.append(startRule.getG_iDayLightType());
        sb.append(startRule.getG_iDay());
        sb.append(startRule.getG_iDayOfWeek());
        sb.append(startRule.getG_iHour());
        sb.append(startRule.getG_iMinute());
        sb.append(startRule.getG_iMonth());
        sb.append(startRule.getG_iSecond());
        sb.append(startRule.getG_iWeekOfMonth());
        sb.append(endRule.getG_iDayLightType());
        sb.append(endRule.getG_iDay());
        sb.append(endRule.getG_iDayOfWeek());
        sb.append(endRule.getG_iHour());
        sb.append(endRule.getG_iMinute());
        sb.append(endRule.getG_iMonth());
        sb.append(endRule.getG_iSecond());
        sb.append(endRule.getG_iWeekOfMonth());
        return sb.toString().hashCode();
    }

    public static long[] getDSTBorderKeyTimes(long dstStart, long dstEnd, int dstSavings) {
        // Six instants in order: now, one second before the DST start, the start, one second
        // before the end less the saving, one second before the end, and the end. Example: with
        // dstEnd E and a one-hour saving, the last three are E - 3601000, E - 1000 and E.
        return new long[] { System.currentTimeMillis(), dstStart - 1000, dstStart, dstEnd - dstSavings - 1000, dstEnd - 1000, dstEnd };
    }

    public static Calendar getDSTBorder(TimeZone tz, TLDayLightDate rule) {
        Calendar calendar = Calendar.getInstance(tz);
        // The year is read in the zone's time before clear() wipes all fields.
        int year = calendar.get(Calendar.YEAR);
        // clear all info of calendar.for example, the tick
        calendar.clear();
        // set date to this year.
        calendar.set(Calendar.YEAR, year);
        // Calendar months start at 0, so a rule month of 3 becomes MARCH.
        calendar.set(Calendar.MONTH, rule.getG_iMonth() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, rule.getG_iDay());
        // Calendar resolves clashing date fields in favour of those set most recently, so the
        // weekday and week-in-month set here decide the date over DAY_OF_MONTH. The rule's day of
        // week is passed as is and must use Calendar numbering, 1 for Sunday.
        calendar.set(Calendar.DAY_OF_WEEK, rule.getG_iDayOfWeek());
        calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, rule.getG_iWeekOfMonth());

        // week of month 5 is mapped to the last such weekday of the month
        if (rule.getG_iWeekOfMonth() == 5) {
            calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, -1);
        }

        calendar.set(Calendar.HOUR_OF_DAY, rule.getG_iHour());
        calendar.set(Calendar.MINUTE, rule.getG_iMinute());
        calendar.set(Calendar.SECOND, rule.getG_iSecond());
        calendar.set(Calendar.MILLISECOND, 0);
        // 0 is the MM_DD rule type, 2 the DATE_WEEK rule type
        switch (rule.getG_iDayLightType()) {
            case 0:
                LOGGER.debug("DST Rule=(MM_DD), may have problems.(GCU T&Z CBB)");
                break;
            case 2:
                LOGGER.debug("DST Rule=(DATE_WEEK), may have problems.(GCU T&Z CBB)");
                break;
            default:
                break;
        }
        return calendar;
    }

    public static TimeZone parseTimeZone(String dstInfo) {
        TimeZone timeZone = null;
        try {
            // Any exception from the parser is logged when error logging is on and turns into a
            // null result, so callers must check for null.
            timeZone = TLParseTimeZone.parseFromString(dstInfo);
        } catch (Exception e) {
            if (LOGGER.isErrorEnable()) {
                LOGGER.error("Failed to parse TimeZone from [" + dstInfo + "]", e);
            }
        }
        return timeZone;
    }

}
