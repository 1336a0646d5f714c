/*
 * Extends log4j's PatternParser so a layout pattern can use %D for dates shown in a configured
 * time zone, plus single-letter conversion characters mapped to user PatternConverter classes. The
 * constructor fills the character-to-converter map from a "c:class,c:class" string before parsing.
 * The base parser calls finalizeConverter for each conversion character; it tries D, then the map,
 * then log4j's standard characters. %D{beginTime} or %D{endTime} prints the named event property
 * instead of the event timestamp.
 */
package com.huawei.bme.commons.trace.log4j;

import com.huawei.bme.commons.trace.util.ClassUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.FastDateFormat;
import org.apache.log4j.helpers.AbsoluteTimeDateFormat;
import org.apache.log4j.helpers.DateTimeDateFormat;
import org.apache.log4j.helpers.FormattingInfo;
import org.apache.log4j.helpers.ISO8601DateFormat;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.helpers.OptionConverter;
import org.apache.log4j.helpers.PatternConverter;
import org.apache.log4j.helpers.PatternParser;
import org.apache.log4j.spi.LoggingEvent;

@SuppressWarnings("deprecation")
public class TracePatternParser extends PatternParser  {
    private static final Pattern COMMA = Pattern.compile(",");
    
    private static final Pattern COLON = Pattern.compile(":");

    private static final String BEGIN_TIME_KEY = "beginTime";

    private static final String END_TIME_KEY = "endTime";
    
    protected StringBuffer currentLiteral = new StringBuffer(32);

    /**
     * Passed to TimeZone.getTimeZone, which falls back to GMT for an unknown ID.
     */
    private String timeZoneID;
    
    /**
     * 自定义的patternconverter
     */
    private Map<Character, PatternConverter> patternConverterMap = new ConcurrentHashMap<Character, PatternConverter>();
    
    public TracePatternParser(String pattern, String timeZoneID, String patternConverter) {
        super(pattern);
        this.pattern = pattern;
        this.timeZoneID = timeZoneID;
        getUserPatters(patternConverter);
    }

    @Override
    protected void finalizeConverter(char c) {
        PatternConverter pc = null;
        // D is checked before the user map, so a mapping for the character D is never used.
        if(c == 'D'){
            pc = getDatePattern();
        }else{
            pc = patternConverterMap.get(c);
        }
        
        if(null != pc){
            currentLiteral.setLength(0);
            addConverter(pc);
        }else{
            super.finalizeConverter(c);
        }
    }
 
    /**
     * Formats the event's own timestamp, reusing one Date reset on every call. When formatting
     * throws, convert returns null, which log4j's PatternConverter.format turns into just the
     * minimum-width padding.
     */
    private static class DatePatternConverter extends PatternConverter {
        private DateFormat df;
        private Date date;

        DatePatternConverter(FormattingInfo formattingInfo, DateFormat df) {
            super(formattingInfo);
            date = new Date();
            this.df = df;
        }

        public String convert(LoggingEvent event) {
            date.setTime(event.timeStamp);
            String converted = null;
            try {
                converted = df.format(date);
            } catch (Exception ex) {
                LogLog.error("Error occured while converting date : " + date);
            }
            return converted;
        }
    }

    private PatternConverter getDatePattern() {
        String dOpt = extractOption();
        // extractOption reads the {...} text after %D; beginTime or endTime, in any case, selects
        // the property-based converter.
        if ((null != dOpt) 
            && (dOpt.equalsIgnoreCase(BEGIN_TIME_KEY) 
                || dOpt.equalsIgnoreCase(END_TIME_KEY))) {
            return new UTCDatePatternConverter(dOpt, timeZoneID, super.formattingInfo);
        }
        // %D alone prints year through milliseconds, with a comma before the millis, in
        // timeZoneID.
        dOpt = null == dOpt ? "yyyy-MM-dd HH:mm:ss,SSS" : dOpt;
        
        DateFormat df = null;
        // The log4j names ISO8601, ABSOLUTE and DATE, compared ignoring case, pick log4j's own
        // formatters; anything else is treated as a SimpleDateFormat pattern.
        if (dOpt.equalsIgnoreCase(AbsoluteTimeDateFormat.ISO8601_DATE_FORMAT)) {
            df = new ISO8601DateFormat(TimeZone.getTimeZone(timeZoneID));
        } else if (dOpt.equalsIgnoreCase(AbsoluteTimeDateFormat.ABS_TIME_DATE_FORMAT)) {
            df = new AbsoluteTimeDateFormat(TimeZone.getTimeZone(timeZoneID));
        } else if (dOpt.equalsIgnoreCase(AbsoluteTimeDateFormat.DATE_AND_TIME_DATE_FORMAT)) {
            df = new DateTimeDateFormat(TimeZone.getTimeZone(timeZoneID));
        } else {
            try {
                df = new SimpleDateFormat(dOpt);
                df.setTimeZone(TimeZone.getTimeZone(timeZoneID));
            } catch (IllegalArgumentException e) {
                LogLog.error("Could not instantiate SimpleDateFormat with " + dOpt);
                // The fallback is created with its no-argument constructor, so timeZoneID is not
                // applied to it.
                df = (DateFormat) OptionConverter.instantiateByClassName(
                                "org.apache.log4j.helpers.ISO8601DateFormat", DateFormat.class, null);
            }
        }
        return new DatePatternConverter(super.formattingInfo, df);
    }
    
    /**
     * format the date of beginTime or endTime in the configured time zone.
     * if the format of time string you give is wrong, then print it as current time.
     * 
     */
    private static class UTCDatePatternConverter extends PatternConverter{
        /**
         * Used both to parse the property text and to print the result: two-digit year, month,
         * day, hour, minute, second, a dot and three millisecond digits.
         */
        private static final String DEFAULT_MS_TIME_FORMAT = "yyMMddHHmmss.SSS";
        private String beginendflag;
        private String timeZone;
        private Calendar cal;
        /**
         * This parser keeps the JVM default time zone, so property text is read as default-zone
         * local time and re-rendered in the configured zone below.
         */
        private DateFormat dateformat = new SimpleDateFormat(DEFAULT_MS_TIME_FORMAT);
        
        /**
         * <功能描述：构造函数>
         * 
         * @param time beginTime endTime
         * @param timezone 时区
         */
        UTCDatePatternConverter(String time, String timezone, FormattingInfo formattingInfo){
            super(formattingInfo);
            this.beginendflag = time;
            this.timeZone = timezone;
        }
        
        public String convert(LoggingEvent event) {
            String converted = null;
            Date date = null;
            String longtimestring = event.getProperty(beginendflag);
            TimeZone zone = null;
            // A missing or empty property leaves converted null, so only padding is written.
            if(StringUtils.isNotEmpty(longtimestring)){
                Date beginendtime = new Date();
                try {
                    // On a parse failure beginendtime keeps its new Date() value, the time of
                    // formatting.
                    beginendtime = dateformat.parse(longtimestring);
                } catch (ParseException e) {
                    LogLog.error("format the date error. begin/end flag: " + beginendflag + " time:"
                                    + longtimestring + " will use the time that get from new Date()");
                }
                zone = TimeZone.getTimeZone(timeZone);
                cal = Calendar.getInstance(zone);
                // cal.getTime returns the same instant that was set; only the FastDateFormat below
                // applies the configured zone.
                cal.setTime(beginendtime);
                date = cal.getTime();
                try {
                    FastDateFormat fdf = FastDateFormat.getInstance(DEFAULT_MS_TIME_FORMAT, zone);
                    converted = fdf.format(date);
                } catch (Exception ex) {
                    LogLog.error("Error occured while converting date : " + date);
                }
            }
            return converted;
        }
    }
    
    /**
     * 
     * <功能描述：获取用户在log4j.xml文件中映射的字符与PatternConvert实现类名>
     * 
     * @param patternConverter 形如"字符:类名,字符:类名"的映射配置
     */
    private void getUserPatters(String patternConverter){
        if(StringUtils.isBlank(patternConverter)){
            return;
        }
        String[] patterns = COMMA.split(patternConverter);
        for(String pattern : patterns){
            String[] infos = COLON.split(pattern);
            // Entries need exactly one colon and a one-character key, with no trimming:
            // "X:SomeConverter" is accepted, while " X:SomeConverter" after a comma-space, or "X"
            // alone, is skipped silently.
            if(2 == infos.length && 1 == infos[0].length()){
                Character key = infos[0].charAt(0);
                Object obj = null;
                try {
                    // One instance is created per entry and shared by every occurrence of its
                    // character in the pattern.
                    obj = ClassUtils.getSpecClass(infos[1]).newInstance();
                } catch (InstantiationException e) {
                    LogLog.error("Failed to get the instance of class: " + infos[1] +" .", e);
                } catch (IllegalAccessException e) {
                    LogLog.error("Failed to get the instance of class: " + infos[1] +" .", e);
                }
                // Objects that are not PatternConverters are dropped, and a later entry for the
                // same key replaces an earlier one.
                if (null != obj && obj instanceof PatternConverter) {
                    patternConverterMap.put(key, (PatternConverter)obj);
                }
            }
        }
    }
}
