/*
 * Date and time helpers built around fixed patterns: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", a
 * millisecond variant and a compact "yyyyMMddHHmmss". Formatting goes through shared static
 * FastDateFormat instances, which are immutable and can be shared across threads; parsing builds a
 * new SimpleDateFormat on each call. The display path works in two steps: setBrowserFmtTimeZone
 * stores a zone in the per-request data context, and convertDate4Display later reads it back to
 * render dates. Both steps do nothing extra unless DSTUtil.supportDST() is true.
 */
package com.huawei.bme.commons.util;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.commons.util.dst.DSTUtil;
import com.huawei.bme.context.DataContextHolder;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.apache.commons.lang.time.FastDateFormat;

public class DateUtils
{
    protected static final DebugLog logger = LogFactory.getDebugLog(DateUtils.class);
    
    /**
     * Formatters without an explicit zone render in the JVM default time zone.
     */
    private static final FastDateFormat DEFAULT_DATETIME_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss");
    private static final FastDateFormat DEFAULT_ACCURATE_DATETIME_FORMAT = FastDateFormat.getInstance(
            "yyyy-MM-dd HH:mm:ss.SSS");
    private static final FastDateFormat GMT_DATETIME_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss",
            TimeZone.getTimeZone("GMT"));
    private static final FastDateFormat YYYYMMDDHHMMSS_FORMAT = FastDateFormat.getInstance("yyyyMMddHHmmss");
    private static final FastDateFormat FAST_YYYYMMDD_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd");

    /**
     * Same pattern as DEFAULT_DATETIME_FORMAT; the convert* methods below use this instance.
     */
    private static final FastDateFormat YYYYMMDDHHMMSS = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss");

    private static final String BROWSER = "browser";
    
    private static final String SERVER = "server";
    
    /**
     * Read once at class load and defaults to "browser". The values "browser" or empty, "server",
     * or any other text treated as a zone ID choose the branch in setBrowserFmtTimeZone.
     */
    private static final String TIMEZONE_FOR_DISPLAY = BMEConfig.getDefaultConfig().getProperty("date.display.timezone",
            BROWSER);
    
    // 各月天数
    private static byte[] daysPerMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30,
            31, 30, 31 };
    
    /**
     * 判断输入日期是否是合法日期，通过年、月、日三个整数组合判断，其中月份1~12，日为1~31。
     * 
     * @param year
     *            年
     * @param month
     *            月，取值1~12
     * @param day
     *            日，大于0
     * @return 如果该日期合法返回true，如果不合法false
     */
    
    public static boolean isValidDate(int year, int month, int day)
    {
        
        // The table stores 28 for February, so a February 29 fails this test and falls through to
        // the leap-year check. A month outside 1..12 stops the test before the array is indexed.
        if (month > 0 && month <= 12 && day > 0 && day <= daysPerMonth[month - 1])
        {
            return true;
        }
        else if (month == 2 && day == 29)
        
        {
            // Example: (2000, 2, 29) is valid and (1900, 2, 29) is not.
            return isLeapYear(year);
        }
        
        return false;
    }
    
    /**
     * 判断输入年份是否是闰年。
     * 
     * @param year
     *            年份
     * @return 如果年份是闰年返回true，否则返回false
     */
    
    public static boolean isLeapYear(int year)
    {
        
        // Divisible by 4, except centuries not divisible by 400. For example, 1900 is false and
        // 2000 is true.
        return ((year % 4 == 0) && (!(year % 100 == 0) || (year % 400 == 0)));
        
    }
    
    /**
     * 判断指定日期是否在输入时间之前 如：2005-06-07是否在2005-06-08之前；
     * 
     * @param date1
     *            日期
     * @param date2
     *            与date1比较
     * @return 日期是否在前
     */
    
    public static boolean before(Date date1, Date date2)
    {
        
        Calendar c1 = new GregorianCalendar();
        
        c1.setTime(date1);
        
        Calendar c2 = new GregorianCalendar();
        
        c2.setTime(date2);
        
        // Compares full instants, so two different times on the same day still compare as before
        // or after.
        return c1.before(c2);
        
    }
    
    /**
     * @return 当前UTC标准时间
     * @see java.util.TimeZone#getTimeZone(String)
     */
    
    public static String getUTCDateTime()
    {
        
        // 取得当前时间
        
        Date currentTime = new Date();
        
        // Always GMT, whatever the JVM default zone is.
        return GMT_DATETIME_FORMAT.format(currentTime);
        
    }
    
    public static String getDateTime()
    {       
        Date date = new Date();

        return DEFAULT_DATETIME_FORMAT.format(date);
    }
    
    /**
     * 
     * @Title: getAccurateDateTime
     * @Description: 获取精确到毫秒的日期类型
     * @return String
     */
    public static String getAccurateDateTime()
    {
        Date date = new Date();

        return DEFAULT_ACCURATE_DATETIME_FORMAT.format(date);
    }
    
    /**
     * 
     * @Title: getDateTime
     * @Description: 根据指定日期获取
     * @param date
     * @return String
     */
    public static String getDateTime(Date date)
    {
        return DEFAULT_DATETIME_FORMAT.format(date);
    }
    
    /**
     * 
     * @Title: getDateTime
     * @Description: 获取带短线的日期
     * @return Date
     */
    public static Date getDateTime(String date)
    {
        try
        {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            
            // A null input and an unparsable string both return null, so callers cannot tell them
            // apart. Parsing is lenient by default and ignores trailing text after a match.
            return (null != date) ? simpleDateFormat.parse(date) : null;
        }
        catch (ParseException e)
        {
            return null;
        }
    }
    
    /**
     * 
     * @Title: getDateTime
     * @Description: 根据日期生成完成日期
     * @return String
     */
    public static String getDateTime(long time)
    {
        Date date = new Date(time);

        // Compact form with no separators, unlike getDateTime(Date), which uses dashes and colons.
        return YYYYMMDDHHMMSS_FORMAT.format(date);
    }
    
    /**
     * 
     * @Title: getDateTimeWithMill
     * @Description: 根据日期当前的毫秒数获取时间
     * @return String
     */
    public static String getDateTimeWithMill(long millins)
    {
        Date date = new Date(millins);
        
        return DEFAULT_ACCURATE_DATETIME_FORMAT.format(date);
    }
    
    /**
     * 
     * @Title: getDate
     * @Description: 获取带短线的日期
     * @return Date
     */
    public static Date getDate(String date)
    {
        try
        {
            SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
            // Same null-on-failure contract as getDateTime(String), but it reads only the date
            // part.
            return (null != date) ? yyyyMMdd.parse(date) : null;
        }
        catch (ParseException e)
        {
            return null;
        }
    }
    
    /**
     * 与系统日期不同，系统只保存日期，为了便于以：年、月、日、格式显示
     * 
     * @return String 得到带短线的日期格式
     */
    public static String getDate(Date date)
    {
        return FAST_YYYYMMDD_FORMAT.format(date);
    }

    public static Timestamp getSQLTimeStamp(Date date)
    {
        Timestamp sqlTimeStamp = null;
        if (date != null)
        {
            // Copies the millisecond value; a null input stays null.
            sqlTimeStamp = new Timestamp(date.getTime());
        }
        return sqlTimeStamp;

    }

    public static Date getUtilDate(Timestamp date)

    {

        Date utilDate = null;
        if (date != null)
        {
            // Only the millisecond precision of Timestamp.getTime() is kept, so nanos finer than a
            // millisecond are lost.
            utilDate = new Date(date.getTime());
        }
        return utilDate;
    }

    /**
     * When DST is supported and the context holds a zone, this sets that zone on the caller's
     * dateFormat, and the change stays on that object afterwards.
     */
    public static String convertDate4Display(Date date, SimpleDateFormat dateFormat)
    {
        if (null == date)
        {
            return null;
        }

        if (!DSTUtil.supportDST())
        {
            return dateFormat.format(date);
        }

        TimeZone timeZone = DataContextHolder.getDataContext().getBrowserFmtTimeZone();
        if (null != timeZone)
        {
            dateFormat.setTimeZone(timeZone);
        }

        // 为了下面的dstSuffix能够工作，这里一定要先format，再进行DST相应的处理
        return dateFormat.format(date) + DSTUtil.getDSTSuffix(date.getTime(), dateFormat.getTimeZone());
    }

    public static String convertDate4Display(Date date)
    {
        if (null == date)
        {
            return null;
        }

        // The pattern comes from the current data context, not from a constant here.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DataContextHolder.getDataContext().getDefaultDateTimeFormat());
        if (!DSTUtil.supportDST())
        {
            return dateFormat.format(date);
        }

        TimeZone timeZone = DataContextHolder.getDataContext().getBrowserFmtTimeZone();
        if (null != timeZone)
        {
            dateFormat.setTimeZone(timeZone);
        }

        // The suffix is computed for the zone dateFormat ends up with, whether that is the context
        // zone or its own default.
        return dateFormat.format(date) + DSTUtil.getDSTSuffix(date.getTime(), dateFormat.getTimeZone());
    }

    public static void setBrowserFmtTimeZone(String browserTimeZoneID)
    {
        TimeZone timeZone = null;
        if (null != browserTimeZoneID)
        {
            // A null ID leaves the zone null; in browser mode that is logged as an error and
            // nothing is stored.
            timeZone = TimeZone.getTimeZone(browserTimeZoneID);
        }

        setBrowserFmtTimeZone(timeZone);
    }

    public static void setBrowserFmtTimeZone(TimeZone browserTimeZone)
    {
        // Without DST support nothing is stored, which matches convertDate4Display ignoring the
        // context zone in that case.
        if (!DSTUtil.supportDST())
        {
            return;
        }

        // An empty setting is treated the same as "browser".
        if ((BROWSER.equals(TIMEZONE_FOR_DISPLAY) || 0 == TIMEZONE_FOR_DISPLAY.length()))
        {
            if (null != browserTimeZone)
            {
                DataContextHolder.getDataContext().setBrowserFmtTimeZone(browserTimeZone);
            }
            else
            {
                logger.error("Set browser timezone failed, invalid timezone: null");
            }
        }
        else if (SERVER.equals(TIMEZONE_FOR_DISPLAY))
        {
            // Server mode ignores the argument and uses the JVM default zone.
            DataContextHolder.getDataContext().setBrowserFmtTimeZone(TimeZone.getDefault());
        }
        else
        {
            TimeZone timeZone = TimeZone.getTimeZone(TIMEZONE_FOR_DISPLAY);
            // TimeZone.getTimeZone returns GMT for an unknown ID. A GMT result is therefore
            // rejected unless the setting is literally "GMT"; for example, "Foo/Bar" resolves to
            // GMT and is logged as invalid.
            if (null != timeZone && (!"GMT".equals(timeZone.getID()) || "GMT".equals(TIMEZONE_FOR_DISPLAY)))
            {
                DataContextHolder.getDataContext().setBrowserFmtTimeZone(timeZone);
            }
            else
            {
                logger.error("Set browser timezone failed, invalid timezone id: " + TIMEZONE_FOR_DISPLAY);
            }
        }
    }

    public static String getCurrentDateTimeString() {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // Removing the dashes, space and colons turns the 19-character "yyyy-MM-dd HH:mm:ss"
        // output into 14 digits, the same shape as getDateTime(long).
        return YYYYMMDDHHMMSS.format(date).replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
    }

    public static String convertDateTimeToString(Date date) {
        if(date == null)
            return null;
        return YYYYMMDDHHMMSS.format(date);
    }

    public static String convertCalendarToDateTimeString(Calendar calendar) {
        if(calendar == null)
            return null;
        Date date = calendar.getTime();
        return YYYYMMDDHHMMSS.format(date);
    }

    public static String convertCalendarToDateString(Calendar calendar) {
        if(calendar == null)
            return null;
        Date date = calendar.getTime();
        return FAST_YYYYMMDD_FORMAT.format(date);
    }

    public static Date addMonths(Date date, int amount) {
        // 2 is Calendar.MONTH. Calendar.add clamps the day, so the 31st plus one month gives the
        // last day of a shorter month.
        return add(date, 2, amount);
    }

    public static Date add(Date date, int calendarField, int amount)
    {
        if(date == null)
            throw new IllegalArgumentException("The date must not be null");
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(calendarField, amount);
        return c.getTime();
    }

    public static Calendar convertDateTimeStringToCalendar(String strDate) {
        if (isNullString(strDate)) {
            return null;
        }
        Date date = null;
        try {
            // A parse error is printed and the method returns null, the same result as an empty
            // input.
            date = convertStringToDateTime(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calender = Calendar.getInstance();
        if (date != null) {
            calender.setTime(date);

            return calender;
        }
        return null;
    }

    public static boolean isNullString(String string) {
        if(string == null || string.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * Unlike getDateTime(String), this throws ParseException instead of returning null; null or
     * empty input returns null.
     */
    public static Date convertStringToDateTime(String str) throws ParseException {
        if (isNullString(str)) {
            return null;
        }
        SimpleDateFormat datetimeFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        return datetimeFormat.parse(str);
    }

    /**
     * Precondition: calendar must not be null, since there is no null check here.
     */
    public static String convertCalendarToDateTime(Calendar calendar) {
        Date date = calendar.getTime();
        return YYYYMMDDHHMMSS.format(date).replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
    }
}
