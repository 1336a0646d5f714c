/*
 * Extends log4j's pattern parsing with extra conversion characters: user-supplied converter
 * classes registered from a comma-separated spec at construction, plus built-in 'B' and 'D'
 * converters built while the pattern is parsed. For each conversion character, log4j's parser
 * calls finalizeConverter. That method first lets getDefaultPatters rebuild the 'B' or 'D' entry
 * from the current option. It then looks the character up in the shared map and falls back to
 * standard log4j handling when nothing is registered. The time zone given to the constructor is
 * applied to each 'D' formatter built from a named or custom format.
 */
package com.huawei.bme.commons.log4j;

import com.huawei.bme.commons.util.ClassUtils;
import com.huawei.bme.commons.util.OgnlUtil;
import com.huawei.bme.context.DataContextHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import ognl.OgnlException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.helpers.AbsoluteTimeDateFormat;
import org.apache.log4j.helpers.DateTimeDateFormat;
import org.apache.log4j.helpers.FormattingInfo;
import org.apache.log4j.helpers.ISO8601DateFormat;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.helpers.OptionConverter;
import org.apache.log4j.helpers.PatternConverter;
import org.apache.log4j.helpers.PatternParser;
import org.apache.log4j.spi.LoggingEvent;

public class BMEPatternParser extends PatternParser {

    private static final Pattern COMMA = Pattern.compile(",");
    private static final Pattern COLON = Pattern.compile(":");

    protected StringBuffer currentLiteral = new StringBuffer(32);

    private String timeZoneID;

    /**
     * Maps a conversion character to the converter added for it. User entries are set once in the
     * constructor, while 'B' and 'D' are replaced each time those characters are parsed, so they
     * override any user entry for the same character.
     */
    private Map<Character, PatternConverter> patternConverterMap = new ConcurrentHashMap<Character, PatternConverter>();

    public BMEPatternParser(String pattern, String timeZoneID, String patternConverter) {
        super(pattern);

        this.pattern = pattern;
        this.timeZoneID = timeZoneID;

        // Runs once the super constructor has stored the pattern, so the user converters are
        // already in the map when a later parse() reaches finalizeConverter.
        getUserPatters(patternConverter);

    }

    @Override
    protected void finalizeConverter(char c) {

        getDefaultPatters(c);

        PatternConverter pc = patternConverterMap.get(c);
        if (null != pc) {
            currentLiteral.setLength(0);
            // The same registered instance is added for every occurrence of its character.
            addConverter(pc);
        } else {
            super.finalizeConverter(c);
        }
    }

    private static class ContextPatternConverter extends PatternConverter {
        private String key;
        private Object context = null;

        ContextPatternConverter(FormattingInfo formattingInfo, String key) {
            super(formattingInfo);
            this.key = key;
        }

        /**
         * Evaluates the key as an OGNL expression against the current data context for each event;
         * an OgnlException or a null value yields an empty string instead of failing the log call.
         */
        public String convert(LoggingEvent event) {
            try {
                context = OgnlUtil.getValue(this.key, DataContextHolder.getDataContext());
            } catch (OgnlException e) {
                context = null;
            }
            return context == null ? "" : context.toString();
        }
    }

    private static class DatePatternConverter extends PatternConverter {
        private DateFormat df;
        private Date date = new Date();

        DatePatternConverter(FormattingInfo formattingInfo, DateFormat df) {
            super(formattingInfo);
            this.df = df;
        }

        public String convert(LoggingEvent event) {
            date.setTime(event.timeStamp);
            String converted = null;
            try {
                converted = df.format(date);
            } catch (Exception ex) {
                LogLog.error("Error occured while converting date.", ex);
            }
            return converted;
        }
    }

    private void getUserPatters(String patternConverter) {
        if (StringUtils.isBlank(patternConverter)) {
            return;
        }
        // Expects entries like X:fully.qualified.ClassName separated by commas; for example
        // "X:a.b.Conv,YY:c.D" registers only 'X', because the key must be one character and each
        // entry must split into exactly two parts on ':'.
        String[] patterns = COMMA.split(patternConverter);
        for (String pattern : patterns) {
            String[] infos = COLON.split(pattern);
            if (infos.length == 2 && infos[0].length() == 1) {
                Character key = infos[0].charAt(0);
                Object obj = null;
                try {
                    // Built through the class's no-argument constructor; an instance that fails to
                    // construct or is not a PatternConverter is skipped.
                    obj = ClassUtils.getClass(infos[1]).newInstance();
                } catch (InstantiationException e) {
                    LogLog.error("Failed to get the instance of class: " + infos[1] + " .", e);
                } catch (IllegalAccessException e) {
                    LogLog.error("Failed to get the instance of class: " + infos[1] + " .", e);
                }

                if (null != obj && obj instanceof PatternConverter) {
                    patternConverterMap.put(key, (PatternConverter) obj);
                }
            }
        }
    }

    private void getDefaultPatters(char c) {
        if ('B' == c) {
            // extractOption consumes the {...} option after the character, which here becomes the
            // OGNL key for the context lookup.
            String extractOption = extractOption();
            PatternConverter contextPatternConverter = new ContextPatternConverter(super.formattingInfo, extractOption);
            patternConverterMap.put('B', contextPatternConverter);
        }

        if ('D' == c) {
            String dateFormatStr = "ISO8601";
            DateFormat df = null;

            String dOpt = extractOption();

            if (dOpt != null) {
                dateFormatStr = dOpt;
            }

            // Named formats match case-insensitively; anything else is taken as a SimpleDateFormat
            // pattern, e.g. %D{yyyy-MM-dd HH:mm}. An unrecognised zone ID resolves to GMT through
            // TimeZone.getTimeZone.
            if (dateFormatStr.equalsIgnoreCase("ISO8601")) {
                df = new ISO8601DateFormat(TimeZone.getTimeZone(timeZoneID));
            } else if (dateFormatStr.equalsIgnoreCase("ABSOLUTE")) {
                df = new AbsoluteTimeDateFormat(TimeZone.getTimeZone(timeZoneID));
            } else if (dateFormatStr.equalsIgnoreCase("DATE")) {
                df = new DateTimeDateFormat(TimeZone.getTimeZone(timeZoneID));
            } else {
                try {
                    df = new SimpleDateFormat(dateFormatStr);
                    df.setTimeZone(TimeZone.getTimeZone(timeZoneID));
                } catch (IllegalArgumentException e) {
                    LogLog.error("Could not instantiate SimpleDateFormat with " + dateFormatStr, e);
                    // An invalid pattern falls back to ISO8601DateFormat built by its no-argument
                    // constructor, so timeZoneID is not applied in this case.
                    df = (DateFormat) OptionConverter.instantiateByClassName(
                            "org.apache.log4j.helpers.ISO8601DateFormat", DateFormat.class, null);
                }
            }

            PatternConverter datePatternConverter = new DatePatternConverter(super.formattingInfo, df);

            patternConverterMap.put('D', datePatternConverter);
        }

    }
}
