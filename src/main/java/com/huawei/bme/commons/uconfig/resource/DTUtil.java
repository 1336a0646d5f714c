package com.huawei.bme.commons.uconfig.resource;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;

/**
 * Static helpers only. Locale formats are read from keys shaped
 * "BME.COMMON.RESOURCE.<label>.DEFAULT" and "BME.COMMON.RESOURCE.<label>.CANDIDATE.KEYS". Internal
 * formats are fixed patterns such as "yyyyMMddHHmmss".
 */
public abstract class DTUtil {
    public static final String INTERNAL_DATETIME_FORMAT = "yyyyMMddHHmmss";

    public static final String INTERNAL_TIME_FORMAT = "HHmmss";

    public static final String INTERNAL_DATE_FORMAT = "yyyyMMdd";

    public static final String INTERNAL_YEARMONTH_FORMAT = "yyyyMM";

    public static final String DATETIME_FORMAT = "DATETIME";

    public static final String DATE_FORMAT = "DATE";

    public static final String TIME_FORMAT = "TIME";

    public static final String YEARMONTH_FORMAT = "YEARMONTH";

    public static final String KEYS_PREFIX = "BME.COMMON.RESOURCE";
    
    public static final String KEYS_POSTFIX = "CANDIDATE.KEYS";

    public static final String KEYS_INTERRUPT = "|";

    public static final String KEYS_OPTION = "CANDIDATE";

    public static final String KEYS_DEFAULT = "DEFAULT";

    public static final String KEYS_CONNECTION = ".";

    private static final DebugLog debuglogger = LogFactory.getDebugLog(DTUtil.class);

    /**
     * Get the internationalized datatime formats for locale
     * 
     * @param locale
     *            the locale
     * @return the list of internationalized datatime formats
     */
    public static List<String> getDateTimeFormats(Locale locale) {
        // The locale must be non-null because its toString() selects the properties file that is
        // loaded.
        Assert.notNull(locale);
        return getFormats(locale, DTUtil.DATETIME_FORMAT);
    }

    /**
     * Get the internationalized formats for locale
     * 
     * @param locale
     *            the locale
     * @param label
     * 			  the label of formats
     * @return the list of internationalized formats
     */
    private static List<String> getFormats(Locale locale, String label) {
        // Get the candidate formats for locale
    	List<String> candidateList = new LinkedList<String>();        
    	// Builds the list key. For label DATE it is "BME.COMMON.RESOURCE.DATE.CANDIDATE.KEYS".
    	StringBuilder bud = new StringBuilder();
    	bud.append(KEYS_PREFIX);
    	bud.append(KEYS_CONNECTION);
    	bud.append(label);
    	bud.append(KEYS_CONNECTION);
    	bud.append(KEYS_POSTFIX);
    	String candidateKeys = DTResourceUtil.getTemplateMessage(bud.toString(), locale);
    	// The value counts as absent when it is the "!key!" marker from DTResourceUtil, the
    	// literal text "null", or empty. Any of these ends in exception 405410103 instead of an
    	// empty list.
    	if (candidateKeys != null && !candidateKeys.equals("!" + bud.toString() + "!")
    			&& !candidateKeys.equals("null") && !candidateKeys.equals("")) {
    		// Candidate names are separated by "|". StringTokenizer skips empty tokens, so "1||2"
    		// yields only "1" and "2".
    		Enumeration keys = new StringTokenizer(candidateKeys, KEYS_INTERRUPT);
    		// Strips "CANDIDATE.KEYS" (14 characters), leaving "BME.COMMON.RESOURCE.DATE.". The
    		// next two appends make "BME.COMMON.RESOURCE.DATE.CANDIDATE.".
    		bud.delete(bud.length() - KEYS_POSTFIX.length(), bud.length());
    		bud.append(KEYS_OPTION);
    		bud.append(KEYS_CONNECTION);
    		while (keys.hasMoreElements()) {
    			String key = (String) keys.nextElement();
    			// With name "1" the lookup key becomes "BME.COMMON.RESOURCE.DATE.CANDIDATE.1".
    			bud.append(key);
    			// A candidate name with no entry is not an error. Its "!key!" marker is added to
    			// the list as if it were a format.
    			candidateList.add(DTResourceUtil.getTemplateMessage(bud.toString(), locale));
    			// Removes only the name just appended, so the shared prefix is reused for the next
    			// candidate.
    			bud.delete(bud.length() - key.length(), bud.length());
    		}
    		return candidateList;
    	}
    	// Reached only when the candidate list is absent. The exception carries the full list key.
    	debuglogger.debug(bud.toString() + " does not exist in the properity file or the value of the "
                + bud.toString() + " is wrong");
    	GeneralBMEException gex = new GeneralBMEException("405410103", bud.toString());
    	throw gex;
    }

    /**
     * Get the default internationalized formats for locale
     * 
     * @param locale
     *            the locale
     * @param label
     *            the label of formats
     * @return the default internationalized formats
     */
    private static String getDefaultFormats(Locale locale, String label) {
        // Get the default formats for locale
        StringBuilder bud = new StringBuilder();
        // Key is "BME.COMMON.RESOURCE.<label>.DEFAULT", for example
        // "BME.COMMON.RESOURCE.TIME.DEFAULT".
        bud.append(KEYS_PREFIX);
        bud.append(KEYS_CONNECTION);
        bud.append(label);
        bud.append(KEYS_CONNECTION);
        bud.append(KEYS_DEFAULT);
        String dateTimeFormat = DTResourceUtil.getTemplateMessage(bud.toString(), locale);
        // Same absence rule as the candidate list: marker, "null" or empty all raise 405410103.
        if (dateTimeFormat != null && !dateTimeFormat.equals("!" + bud.toString() + "!")
                && !dateTimeFormat.equals("null") && !dateTimeFormat.equals("")) {
            return dateTimeFormat;
        } else {
            // Debug Log for failed getting default format
            debuglogger.debug(bud.toString() + " does not exist in the properity file or the value of the "
                    + bud.toString() + " is wrong");
            GeneralBMEException gex = new GeneralBMEException("405410103", bud.toString());
            throw gex;
        }
    }

    /**
     * Set the default internationalized formats for locale
     * 
     * @param locale
     *            the locale
     * @param label
     *            the label of formats
     * @param dateTimeFormat
     *            the default internationalized formats
     */
    private static void setDefaultFormats(Locale locale, String label, String dateTimeFormat) {
        // 1. parameter check
        if (dateTimeFormat != null) {
            // Uses the same DEFAULT key that getDefaultFormats reads, so a successful set is what
            // the next get returns.
            StringBuilder bud = new StringBuilder();
            bud.append(KEYS_PREFIX);
            bud.append(KEYS_CONNECTION);
            bud.append(label);
            bud.append(KEYS_CONNECTION);
            bud.append(KEYS_DEFAULT);
            // 2. check the format existed
            String result = DTResourceUtil.getTemplateMessage(bud.toString(), locale);
            // Only the missing-key marker blocks the update. A key whose value is empty or "null"
            // is still overwritten and saved.
            if (!result.equals("!" + bud.toString() + "!")) {
                // 3. set the current format
                DTResourceUtil.setTemplateValue(bud.toString(), locale, dateTimeFormat);
            } else {
                throw new GeneralBMEException("405410103", bud.toString());
            }

        } else {
            // Error 405410102 is for a null format. The public setters assert non-null before this
            // call.
            throw new GeneralBMEException("405410102");
        }

    }

    /**
     * Get the default internationalized datatime formats for locale
     * 
     * @param locale
     *            the locale
     * @return the default internationalized datatime formats
     */
    public static String getDefaultDateTimeFormat(Locale locale) {
        Assert.notNull(locale);
        return getDefaultFormats(locale, DTUtil.DATETIME_FORMAT);
    }

    /**
     * Set the default internationalized datatime format for input locale
     * 
     * @param locale
     *            the locale
     * @param dateTimeFormat
     *            the datatime format
     */
    public static void setDefaultDateTimeFormat(Locale locale, String dateTimeFormat) {
        Assert.notNull(locale);
        Assert.notNull(dateTimeFormat);
    	setDefaultFormats(locale, DTUtil.DATETIME_FORMAT, dateTimeFormat);
    }

    /**
     * Get the internationalized date formats for locale
     * 
     * @param locale
     *            the locale
     * @return the list of internationalized date formats
     */
    public static List<String> getDateFormats(Locale locale) {
        Assert.notNull(locale);
        return getFormats(locale, DTUtil.DATE_FORMAT);
    }

    /**
     * Get the default internationalized date format for locale
     * 
     * @param locale
     *            the locale
     * @return the default internationalized date formats
     */
    public static String getDefaultDateFormat(Locale locale) {
        Assert.notNull(locale);
        return getDefaultFormats(locale, DTUtil.DATE_FORMAT);
    }

    /**
     * Set the default internationalized date format for input locale
     * 
     * @param locale
     *            the locale
     * @param dateFormat
     *            the date format
     */
    public static void setDefaultDateFormat(Locale locale, String dateFormat) {
        Assert.notNull(locale);
        Assert.notNull(dateFormat);
        setDefaultFormats(locale, DTUtil.DATE_FORMAT, dateFormat);
    }

    /**
     * Get the internationalized time formats for locale
     * 
     * @param locale
     *            the locale
     * @return the list of internationalized time formats
     */
    public static List<String> getTimeFormats(Locale locale) {
        Assert.notNull(locale);
        return getFormats(locale, DTUtil.TIME_FORMAT);
    }

    /**
     * Get the default internationalized time formats for locale
     * 
     * @param locale
     *            the locale
     * @return the default internationalized time formats
     */
    public static String getDefaultTimeFormat(Locale locale) {
        Assert.notNull(locale);
        return getDefaultFormats(locale, DTUtil.TIME_FORMAT);
    }

    /**
     * Set the default internationalized time format for input locale
     * 
     * @param locale
     *            the locale
     * @param timeFormat
     *            the time format
     */
    public static void setDefaultTimeFormat(Locale locale, String timeFormat) {
        Assert.notNull(locale);
        Assert.notNull(timeFormat);
        setDefaultFormats(locale, DTUtil.TIME_FORMAT, timeFormat);
    }

    /**
     * Translate input datatime string from input format to internal format
     * 
     * @param originalFormat
     *            the input datatime formats
     * @param dateTimeValue
     *            the input datatime string
     * @return the datatime string in internal format
     */
    public static String transformDateTime2InternalFormat(String originalFormat, String dateTimeValue) {
        Assert.notNull(originalFormat);
        Assert.notNull(dateTimeValue);
        return transformFormat(originalFormat, INTERNAL_DATETIME_FORMAT, dateTimeValue);
    }

    /**
     * Translate input date string from input format to internal format
     * 
     * @param originalFormat
     *            the input date formats
     * @param dateValue
     *            the input date string
     * @return the date string in internal format
     */
    public static String transformDate2InternalFormat(String originalFormat, String dateValue) {
        Assert.notNull(originalFormat);
        Assert.notNull(dateValue);
        return transformFormat(originalFormat, INTERNAL_DATE_FORMAT, dateValue);
    }

    /**
     * Translate input time string from input format to internal format
     * 
     * @param originalFormat
     *            the input time formats
     * @param timeValue
     *            the input time string
     * @return the time string in internal format
     */
    public static String transformTime2InternalFormat(String originalFormat, String timeValue) {
        Assert.notNull(originalFormat);
        Assert.notNull(timeValue);
        return transformFormat(originalFormat, INTERNAL_TIME_FORMAT, timeValue);
    }

    /**
     * Translate input time string from input format to the default format
     * 
     * @param originalFormat
     *            the input time formats
     * @param timeValue
     *            the input time string
     * @param locale
     *            the locale
     * @return the time string in default format
     */
    public static String transformTime2DefaultFormat(String originalFormat, String timeValue, Locale locale) {
        Assert.notNull(locale);
        Assert.notNull(originalFormat);
        Assert.notNull(timeValue);
        // The target pattern is looked up before parsing. A missing default therefore raises
        // 405410103 even when the value itself is valid.
        return transformFormat(originalFormat, getDefaultTimeFormat(locale), timeValue);
    }

    /**
     * Translate input datatime string from input format to the default format
     * 
     * @param originalFormat
     *            the input datatime formats
     * @param dateTimeValue
     *            the input datatime string
     * @param locale
     *            the locale
     * @return the datatime string in default format
     */
    public static String transformDateTime2DefaultFormat(String originalFormat, String dateTimeValue, Locale locale) {
        Assert.notNull(locale);
        Assert.notNull(originalFormat);
        Assert.notNull(dateTimeValue);
        // Same order as the time variant: the default datetime format must exist before the value
        // is parsed.
        return transformFormat(originalFormat, getDefaultDateTimeFormat(locale), dateTimeValue);
    }

    /**
     * Translate input date string from input format to the default format
     * 
     * @param originalFormat
     *            the input date formats
     * @param dateValue
     *            the input date string
     * @param locale
     *            the locale
     * @return the date string in default format
     */
    public static String transformDate2DefaultFormat(String originalFormat, String dateValue, Locale locale) {
        Assert.notNull(locale);
        Assert.notNull(originalFormat);
        Assert.notNull(dateValue);
        return transformFormat(originalFormat, getDefaultDateFormat(locale), dateValue);
    }

    /**
     * Translate input datatime to internal format
     * 
     * @param dateTime
     *            the datatime
     * @return the datatime string in internal format
     */
    public static String transformDateTime2InternalFormat(Date dateTime) {
        Assert.notNull(dateTime);
        return transformFormat(INTERNAL_DATETIME_FORMAT, dateTime);
    }

    /**
     * Translate input date to internal format
     * 
     * @param date
     *            the date
     * @return the date string in internal format
     */
    public static String transformDate2InternalFormat(Date date) {
        Assert.notNull(date);
        return transformFormat(INTERNAL_DATE_FORMAT, date);
    }

    /**
     * Translate input time to internal format
     * 
     * @param time
     *            the time
     * @return the time string in internal format
     */
    public static String transformTime2InternalFormat(Date time) {
        Assert.notNull(time);
        return transformFormat(INTERNAL_TIME_FORMAT, time);
    }

    /**
     * Translate input datatime to the default format
     * 
     * @param dateTime
     *            the datatime
     * @param locale
     *            the locale
     * @return the datatime string in default format
     */
    public static String transformDateTime2DefaultFormat(Date dateTime, Locale locale) {
        Assert.notNull(locale);
        Assert.notNull(dateTime);
        return transformFormat(getDefaultDateTimeFormat(locale), dateTime);
    }

    /**
     * Translate input date to the default format
     * 
     * @param date
     *            the date
     * @param locale
     *            the locale
     * @return the date string in default format
     */
    public static String transformDate2DefaultFormat(Date date, Locale locale) {
        Assert.notNull(locale);
        Assert.notNull(date);
        return transformFormat(getDefaultDateFormat(locale), date);
    }

    /**
     * Translate input time to the default format
     * 
     * @param time
     *            the time
     * @param locale
     *            the locale
     * @return the time string in default format
     */
    public static String transformTime2DefaultFormat(Date time, Locale locale) {
        Assert.notNull(locale);
        Assert.notNull(time);
        return transformFormat(getDefaultTimeFormat(locale), time);
    }

    /**
     * Translate input datetime/date/time string from input format to desired
     * format
     * 
     * @param originalFormat
     *            the input date/time formats
     * @param targetFormat
     *            the desired format
     * @param dateValue
     *            the input date/time string
     * @return the date/time string in desired format
     */
    public static String transformFormat(String originalFormat, String targetFormat, String dateValue) {
        Assert.notNull(originalFormat);
        Assert.notNull(targetFormat);
        Assert.notNull(dateValue);
        try {
            // Parses with the single given pattern and then formats the resulting Date. A parse
            // failure and an invalid target pattern both become 405410101.
            return transformFormat(targetFormat, DateUtils.parseDate(dateValue, new String[] { originalFormat }));
        } catch (Exception e) {
            // Debug Log for failed translation
            debuglogger.debug("translate failed : originalFormat = " + originalFormat + " , targetFormat = "
                    + targetFormat + " date value = " + dateValue, e);
            // Message parameters are in the order value, source pattern, target pattern.
            String paras[] = new String[] { dateValue, originalFormat, targetFormat };
            GeneralBMEException gex = new GeneralBMEException("405410101", paras, e);
            throw gex;
        }

    }

    /**
     * Translate input datatime/date/time from Date type to desired
     * format
     * 
     * @param targetFormat
     *            the desired format
     * @param date
     *            the date object
     * @return the date/time string in desired format
     */
    public static String transformFormat(String targetFormat, Date date) {
        Assert.notNull(targetFormat);
        Assert.notNull(date);
        try {
            // DateFormatUtils formats in the JVM default time zone and locale. The same Date can
            // therefore give different text on hosts with different settings.
            return DateFormatUtils.format(date, targetFormat);
        } catch (Exception e) {
            // Debug Log for failed translation
            debuglogger.debug("translate failed : targetFormat = " + targetFormat + " , " + " date value = " + date, e);
            // Parameters are the Date's toString() and the target pattern. Error 405410104 marks a
            // formatting failure, as opposed to 405410101 for parsing.
            String paras[] = new String[] { date.toString(), targetFormat };
            GeneralBMEException gex = new GeneralBMEException("405410104", paras, e);
            throw gex;
        }
    }
    
    /**
     * Get the formatted date string from a long milliseconds value. The format of date string
     * is got from a user defined format
     * 
     * @param targetFormat
     *            the desired format
     * @param milliseconds
     *            the milliseconds value
     * @return the date string in desired format
     */
    public static String transformFormat(String targetFormat, long milliseconds)    
    {    
        Assert.notNull(targetFormat);
        // Milliseconds are counted from the epoch and read in the default time zone. In a UTC
        // zone, 0 with "yyyyMMdd" gives "19700101". There is no try/catch here, so an invalid
        // pattern surfaces as the library's own exception rather than GeneralBMEException.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliseconds);
        return DateFormatUtils.format(cal.getTime(), targetFormat);
    } 

    /**
     * Get the internationalized yearmonth formats for locale
     * 
     * @param locale
     *            the locale
     * @return the list of internationalized yearmonth formats
     */
    public static List<String> getYearMonthFormats(Locale locale) {
        Assert.notNull(locale);
        // Uses the YEARMONTH label, so the list key is
        // "BME.COMMON.RESOURCE.YEARMONTH.CANDIDATE.KEYS".
        return getFormats(locale, DTUtil.YEARMONTH_FORMAT);
    }

    /**
     * Get the default internationalized yearmonth format for locale
     * 
     * @param locale
     *            the locale
     * @return the default internationalized yearmonth formats
     */
    public static String getDefaultYearMonthFormat(Locale locale) {
        Assert.notNull(locale);
        return getDefaultFormats(locale, DTUtil.YEARMONTH_FORMAT);
    }

    /**
     * Set the default internationalized yearmonth format for input locale
     * 
     * @param locale
     *            the locale
     * @param yearMonthFormat
     *            the yearmonth format
     */
    public static void setDefaultYearMonthFormat(Locale locale, String yearMonthFormat) {
        Assert.notNull(locale);
        Assert.notNull(yearMonthFormat);
        setDefaultFormats(locale, DTUtil.YEARMONTH_FORMAT, yearMonthFormat);
    }

    /**
     * Translate input yearmonth to the default format
     * 
     * @param yearMonth
     *            the yearmonth
     * @param locale
     *            the locale
     * @return the yearmonth string in default format
     */
    public static String transformYearMonth2DefaultFormat(Date yearMonth, Locale locale) {
        Assert.notNull(locale);
        Assert.notNull(yearMonth);
        // The default year-month format must exist for the locale, otherwise 405410103 is raised
        // before any formatting.
        return transformFormat(getDefaultYearMonthFormat(locale), yearMonth);
    }

    /**
     * Translate input yearmonth string from yearmonth input format to the
     * default format
     * 
     * @param originalFormat
     *            the input yearmonth formats
     * @param yearMonthValue
     *            the input yearmonth string
     * @param locale
     *            the locale
     * @return the yearmonth string in default format
     */
    public static String transformYearMonthDefaultFormat(String originalFormat, String yearMonthValue, Locale locale) {
        Assert.notNull(locale);
        Assert.notNull(originalFormat);
        Assert.notNull(yearMonthValue);
        // The default is looked up first, then the value is parsed with originalFormat and
        // formatted with that default.
        return transformFormat(originalFormat, getDefaultYearMonthFormat(locale), yearMonthValue);
    }

    /**
     * Translate input yearmonth to internal format
     * 
     * @param yearMonth
     *            the yearmonth
     * @return the yearmonth string in internal format
     */
    public static String transformYearMonth2InternalFormat(Date yearMonth) {
        Assert.notNull(yearMonth);
        // Internal year-month is "yyyyMM", so a Date in March 2020 gives "202003" in the default
        // time zone.
        return transformFormat(INTERNAL_YEARMONTH_FORMAT, yearMonth);
    }

    /**
     * Translate input yearmonth string from yearmonth input format to internal
     * format
     * 
     * @param originalFormat
     *            the input yearmonth formats
     * @param yearMonthValue
     *            the input yearmonth string
     * @return the yearmonth string in internal format
     */
    public static String transformYearMonth2InternalFormat(String originalFormat, String yearMonthValue) {
        Assert.notNull(originalFormat);
        Assert.notNull(yearMonthValue);
        // The value must match originalFormat exactly as DateUtils parses it. On failure,
        // 405410101 is thrown with "yyyyMM" as the target.
        return transformFormat(originalFormat, INTERNAL_YEARMONTH_FORMAT, yearMonthValue);
    }

}
