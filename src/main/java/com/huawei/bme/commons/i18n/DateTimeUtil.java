package com.huawei.bme.commons.i18n;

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
 * 国际化时间日期格式转换。
 * <p>
 * 对日期类型的实参、返回值，如果没有特别指定，均为JAVA Date类型。
 *
 */
public abstract class DateTimeUtil {

	/**
	 * logger字段。
	 */
	private static final DebugLog debuglogger = LogFactory
			.getDebugLog(DateTimeUtil.class);

	/**
	 * 内部时间格式。
	 * <p>
	 * 用于内部时间类型表示的固定字符串为： {@value}
	 */
	public static final String INTERNAL_DATETIME_FORMAT = "yyyyMMddHHmmss";

	/**
	 * 内部时间格式。
	 * <p>
	 * 用于内部时间类型表示的固定字符串为： {@value}
	 */
	public static final String INTERNAL_TIME_FORMAT = "HHmmss";

	/**
	 * 内部日期格式。
	 * <p>
	 * 用于内部日期类型表示的固定字符串为： {@value}
	 */
	public static final String INTERNAL_DATE_FORMAT = "yyyyMMdd";

	/**
	 * 内部年月格式。
	 * <p>
	 * 用于内部年月类型表示的固定字符串为： {@value}
	 */
	public static final String INTERNAL_YEARMONTH_FORMAT = "yyyyMM";

	/**
	 * 日期时间类型表示的固定字符串。
	 * <p>
	 * 用于日期时间类型表示的固定字符串为： {@value}
	 */
	public static final String DATETIME_FORMAT = "DATETIME";

	/**
	 * 日期类型表示的固定字符串。
	 * <p>
	 * 用于日期类型表示的固定字符串为： {@value}
	 */
	public static final String DATE_FORMAT = "DATE";

	/**
	 * 时间类型表示的固定字符串。
	 * <p>
	 * 用于时间类型表示的固定字符串为： {@value}
	 */
	public static final String TIME_FORMAT = "TIME";

	/**
	 * 年月类型表示的固定字符串。
	 * <p>
	 * 用于年月类型表示的固定字符串为： {@value}
	 */
	public static final String YEARMONTH_FORMAT = "YEARMONTH";

	/**
	 * 获取可选国际化格式的key值的固定字符串。
	 * <p>
	 * 用于获取可选国际化格式的key值的固定字符串为： {@value}
	 */
	public static final String KEYS_PREFIX = "BME.COMMON.RESOURCE";

	/**
	 * 获取可选国际化格式的key值的固定字符串。
	 * <p>
	 * 用于获取可选国际化格式的key值的固定字符串为： {@value}
	 */
	public static final String KEYS_POSTFIX = "CANDIDATE.KEYS";

	/**
	 * 获取可选国际化格式的key值的固定字符串。
	 * <p>
	 * 用于获取可选国际化格式的key值的固定字符串为： {@value}
	 */
	public static final String KEYS_INTERRUPT = "|";

	/**
	 * 获取可选国际化格式的key值的固定字符串。
	 * <p>
	 * 用于获取可选国际化格式的key值的固定字符串为： {@value}
	 */
	public static final String KEYS_OPTION = "CANDIDATE";

	/**
	 * 获国际化格式的key值的默认格式属性固定字符串。
	 * <p>
	 * 用于获取国际化格式的key值的默认格式的属性固定字符串为： {@value}
	 */
	public static final String KEYS_DEFAULT = "DEFAULT";

	/**
	 * 国际化格式key值衔接的固定字符串。
	 * <p>
	 * 组成国际化格式key值的衔接固定字符串为： {@value}
	 */
	public static final String KEYS_CONNECTION = ".";

	/**
	 * 获取可选日期时间格式表.
	 *
	 * @param locale
	 *            实例化日期时间格式对象的地区。
	 * @return 给定地区下的日期时间时间格式列表；
	 */
	public static List<String> getDateTimeFormats(Locale locale) {
		// The returned list is built from configuration on each call; nothing is cached here.
		Assert.notNull(locale);
		return getFormats(locale, DATETIME_FORMAT);

	}

	/**
	 * 根据locale的参数获取日期、时间或日期时间对应的可用格式列表信息。
	 *
	 * @param locale
	 *            项目的locale信息
	 * @param label
	 *            格式类型标识
	 */
	private static List<String> getFormats(Locale locale, String label) {
		// A LinkedList keeps the candidate order as written in the configuration. Duplicate names
		// are kept.
		List<String> candidateList = new LinkedList<String>();
		StringBuilder bud = new StringBuilder();
		bud.append(KEYS_PREFIX);
		bud.append(KEYS_CONNECTION);
		bud.append(label);
		bud.append(KEYS_CONNECTION);
		bud.append(KEYS_POSTFIX);
		// For label DATE the key is "BME.COMMON.RESOURCE.DATE.CANDIDATE.KEYS". Its value is a
		// "|"-separated list of option names, such as "A|B".
		String candidateKeys = DTResourceUtil.getTemplateMessage(
				bud.toString(), locale);
		// Three cases count as absent: the "!key!" placeholder from DTResourceUtil, the literal
		// text "null", and an empty value. Each throws 405410103 carrying the key. The null test
		// never matches because getTemplateMessage never returns null.
		if (null == candidateKeys || candidateKeys.equals("!"
				+ bud.toString() + "!") || candidateKeys.equals("null")
				|| candidateKeys.equals("")) {
			debuglogger.debug(bud.toString()
					+ " does not exist in the properity file or the value of the "
					+ bud.toString() + " is wrong");
			GeneralBMEException gex = new GeneralBMEException(
					"405410103",
					bud.toString());
			throw gex;

		}
		// StringTokenizer skips empty tokens. "A||B" and "|A|B|" both yield only A and B.
		Enumeration keys = new StringTokenizer(candidateKeys, KEYS_INTERRUPT);
		// Removing "CANDIDATE.KEYS" leaves "BME.COMMON.RESOURCE.DATE.". Appending "CANDIDATE."
		// then gives the shared prefix for every option key.
		bud.delete(bud.length() - KEYS_POSTFIX.length(), bud.length());
		bud.append(KEYS_OPTION);
		bud.append(KEYS_CONNECTION);
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			bud.append(key);
			// Option "A" is looked up as "BME.COMMON.RESOURCE.DATE.CANDIDATE.A". A missing option
			// is not rejected; its "!...!" placeholder is added to the list as a format.
			candidateList.add(DTResourceUtil.getTemplateMessage(
					bud.toString(), locale));
			// Only the token is removed, so the prefix can be reused for the next token.
			bud.delete(bud.length() - key.length(), bud.length());
		}
		return candidateList;
	}

	/**
	 * 根据locale和日期、时间或日期时间参数获取对应的默认格式信息。
	 *
	 * @param locale
	 *            项目的locale信息
	 * @param label
	 *            格式类型标识
	 */
	private static String getDefaultFormats(Locale locale, String label) {

		// For label TIME the key is "BME.COMMON.RESOURCE.TIME.DEFAULT".
		StringBuilder bud = new StringBuilder();
		bud.append(KEYS_PREFIX);
		bud.append(KEYS_CONNECTION);
		bud.append(label);
		bud.append(KEYS_CONNECTION);
		bud.append(KEYS_DEFAULT);
		String dateTimeFormat = DTResourceUtil.getTemplateMessage(
				bud.toString(), locale);
		// Same absence rules as getFormats: the placeholder, "null" or empty throws 405410103.
		if (null == dateTimeFormat || dateTimeFormat.equals("!"
				+ bud.toString() + "!")
				|| dateTimeFormat.equals("null") || dateTimeFormat.equals("")) {
			debuglogger.debug(bud.toString()
					+ " does not exist in the properity file or the value of the "
					+ bud.toString() + " is wrong");
			GeneralBMEException gex = new GeneralBMEException(
					"405410103",
					bud.toString());
			throw gex;
		} else {
			return dateTimeFormat;
		}
	}

	/**
	 * 根据locale和日期、时间或日期时间参数设置到默认的模板中。
	 *
	 * @param locale
	 *            项目的locale信息
	 * @param label
	 *            格式类型标识
	 * @param dateTimeFormat
	 *            要设定的默认格式
	 */
	private static void setDefaultFormats(Locale locale, String label,
			String dateTimeFormat) {
		// Repeats the public setters' null check, so this private path rejects null with 405410102
		// even if called without them.
		if (null == dateTimeFormat) {
			throw new GeneralBMEException(
					"405410102");
		}

		StringBuilder bud = new StringBuilder();
		bud.append(KEYS_PREFIX);
		bud.append(KEYS_CONNECTION);
		bud.append(label);
		bud.append(KEYS_CONNECTION);
		bud.append(KEYS_DEFAULT);
		String result = DTResourceUtil.getTemplateMessage(
				bud.toString(), locale);
		// The default key must already exist for the locale. This method only replaces an existing
		// default and never adds one. result is never null, so equals is not at risk.
		if (result.equals("!" + bud.toString() + "!")) {
			throw new GeneralBMEException(
					"405410103",
					bud.toString());
		}
		// The new value is written through DTResourceUtil and saved to the template file. It is
		// not checked to be a valid date pattern.
		DTResourceUtil.setTemplateValue(bud.toString(), locale,
				dateTimeFormat);
	}

	/**
	 * 获取特定地区用户设定的默认日期时间格式。
	 *
	 * @param locale
	 *            实例化日期时间格式对象的地区。
	 * @return 特定地区用户设定的默认时间格式。
	 */
	public static String getDefaultDateTimeFormat(Locale locale) {
		Assert.notNull(locale);
		return getDefaultFormats(locale, DATETIME_FORMAT);
	}

	/**
	 * 为特定地区设定默认日期时间格式。
	 *
	 * @param locale
	 *            实例化日期时间格式对象的地区。
	 * @param dateTimeFormat
	 *            特定地区要设定的默认日期时间格式。
	 */
	public static void setDefaultDateTimeFormat(Locale locale,
			String dateTimeFormat) {
		Assert.notNull(locale);
		Assert.notNull(dateTimeFormat);
		setDefaultFormats(locale, DATETIME_FORMAT, dateTimeFormat);
	}

	/**
	 * 获取可选日期格式表.
	 *
	 * @param locale
	 *            实例化日期格式对象的地区。
	 * @return 给定地区下的日期格式列表；
	 */
	public static List<String> getDateFormats(Locale locale) {
		Assert.notNull(locale);
		return getFormats(locale, DATE_FORMAT);

	}

	/**
	 * 获取特定地区用户设定的默认日期格式。
	 *
	 * @param locale
	 *            实例化日期格式对象的地区。
	 * @return 特定地区用户设定的默认日期格式。
	 */
	public static String getDefaultDateFormat(Locale locale) {
		Assert.notNull(locale);
		return getDefaultFormats(locale, DATE_FORMAT);
	}

	/**
	 * 为特定地区设定默认日期格式。
	 *
	 * @param locale
	 *            实例化日期格式对象的地区。
	 * @param dateFormat
	 *            特定地区要设定的默认日期格式。
	 */
	public static void setDefaultDateFormat(Locale locale, String dateFormat) {
		Assert.notNull(locale);
		Assert.notNull(dateFormat);
		setDefaultFormats(locale, DATE_FORMAT, dateFormat);
	}

	/**
	 * 获取可选时间格式表。
	 *
	 * @param locale
	 *            实例化时间时间格式对象的地区。
	 * @return 给定地区下的时间格式列表；
	 */
	public static List<String> getTimeFormats(Locale locale) {
		Assert.notNull(locale);
		return getFormats(locale, TIME_FORMAT);

	}

	/**
	 * 获取特定地区用户设定的默认时间格式。
	 *
	 * @param locale
	 *            实例化时间时间格式对象的地区。
	 * @return 特定地区用户设定的默认时间格式。
	 */
	public static String getDefaultTimeFormat(Locale locale) {
		Assert.notNull(locale);
		return getDefaultFormats(locale, TIME_FORMAT);
	}

	/**
	 * 为特定地区设定默认时间格式。
	 *
	 * @param locale
	 *            实例化日期格式对象的地区。
	 * @param timeFormat
	 *            特定地区要设定的默认时间格式。
	 */
	public static void setDefaultTimeFormat(Locale locale, String timeFormat) {
		Assert.notNull(locale);
		Assert.notNull(timeFormat);
		setDefaultFormats(locale, TIME_FORMAT, timeFormat);
	}

	/**
	 * 将日期时间转换为内部日期时间类型表示。
	 *
	 * @param originalFormat
	 *            原始日期时间参数格式。
	 * @param dateTimeValue
	 *            原始日期时间参数。
	 * @return 内部时间格式如："yyyyMMddHHmmss"。
	 */
	public static String transformDateTime2InternalFormat(
			String originalFormat, String dateTimeValue) {
		Assert.notNull(originalFormat);
		Assert.notNull(dateTimeValue);
		return transformFormat(originalFormat, INTERNAL_DATETIME_FORMAT,
				dateTimeValue);
	}

	/**
	 * 将日期转换为内部日期类型表示。
	 *
	 * @param originalFormat
	 *            原始日期参数格式。
	 * @param dateValue
	 *            原始日期参数。
	 * @return 内部日期格式如： "yyyyMMdd"。
	 */
	public static String transformDate2InternalFormat(String originalFormat,
			String dateValue) {
		Assert.notNull(originalFormat);
		Assert.notNull(dateValue);
		return transformFormat(originalFormat, INTERNAL_DATE_FORMAT, dateValue);
	}

	/**
	 * 将时间转换为内部时间类型表示。
	 *
	 * @param originalFormat
	 *            原始时间参数格式。
	 * @param timeValue
	 *            原始时间参数。
	 *
	 * @return 内部时间格式如："HHmmss" 。
	 */
	public static String transformTime2InternalFormat(String originalFormat,
			String timeValue) {
		Assert.notNull(originalFormat);
		Assert.notNull(timeValue);
		return transformFormat(originalFormat, INTERNAL_TIME_FORMAT, timeValue);
	}

	/**
	 * 将内部时间表示转换为默认的表示格式。
	 *
	 * @param originalFormat
	 *            原始内部时间参数格式。
	 * @param timeValue
	 *            原始内部时间参数。
	 * @param locale
	 *            要转换的默认时间格式的地区。
	 * @return 指定用户的默认时间格式。
	 */
	public static String transformTime2DefaultFormat(String originalFormat,
			String timeValue, Locale locale) {
		Assert.notNull(locale);
		Assert.notNull(originalFormat);
		Assert.notNull(timeValue);
		// The default format is read first. A missing default throws 405410103 before the value is
		// parsed.
		return transformFormat(originalFormat, getDefaultTimeFormat(locale),
				timeValue);
	}

	/**
	 * 将内部日期时间表示转换为默认的表示格式。
	 *
	 * @param originalFormat
	 *            原始内部日期时间参数格式。
	 * @param dateTimeValue
	 *            原始内部日期时间参数。
	 * @param locale
	 *            要转换的默认日期时间格式的地区。
	 * @return 指定用户的默认日期时间格式。
	 */
	public static String transformDateTime2DefaultFormat(String originalFormat,
			String dateTimeValue, Locale locale) {
		Assert.notNull(locale);
		Assert.notNull(originalFormat);
		Assert.notNull(dateTimeValue);
		// Same order as above: the default-format lookup can fail before any parsing.
		return transformFormat(originalFormat,
				getDefaultDateTimeFormat(locale), dateTimeValue);
	}

	/**
	 * 将内部日期表示转换为默认的表示格式。
	 *
	 * @param originalFormat
	 *            原始内部日期参数格式。
	 * @param dateValue
	 *            原始内部日期参数。
	 * @param locale
	 *            要转换的默认日期格式的地区。
	 * @return 指定用户的默认日期格式。
	 */
	public static String transformDate2DefaultFormat(String originalFormat,
			String dateValue, Locale locale) {
		Assert.notNull(locale);
		Assert.notNull(originalFormat);
		Assert.notNull(dateValue);
		// Same order as above: the default-format lookup can fail before any parsing.
		return transformFormat(originalFormat, getDefaultDateFormat(locale),
				dateValue);
	}

	/**
	 * 将日期时间转换为内部日期时间表示。
	 *
	 * @param dateTime
	 *            原始日期时间参数。
	 * @return 内部日期时间格式如： "yyyyMMddHHmmss"。
	 */
	public static String transformDateTime2InternalFormat(Date dateTime) {
		Assert.notNull(dateTime);
		return transformFormat(INTERNAL_DATETIME_FORMAT, dateTime);
	}

	/**
	 * 将日期转换为内部日期表示。
	 *
	 * @param date
	 *            原始日期参数。
	 * @return 内部日期格式。
	 */
	public static String transformDate2InternalFormat(Date date) {
		Assert.notNull(date);
		return transformFormat(INTERNAL_DATE_FORMAT, date);
	}

	/**
	 * 将时间转换为内部时间表示。
	 *
	 * @param time
	 *            原始时间参数。
	 *
	 * @return 内部时间格式如： "HHmmss" 。
	 */
	public static String transformTime2InternalFormat(Date time) {
		Assert.notNull(time);
		return transformFormat(INTERNAL_TIME_FORMAT, time);
	}

	/**
	 * 将内部日期时间表示转换为特定地区默认的表示格式。
	 *
	 * @param dateTime
	 *            原始内部日期参数。
	 * @param locale
	 *            要转换的默认时间格式的地区。
	 * @return 指定用户的默认时间格式。
	 */
	public static String transformDateTime2DefaultFormat(Date dateTime,
			Locale locale) {
		Assert.notNull(locale);
		Assert.notNull(dateTime);
		// Throws 405410103 if the locale has no default date-time format.
		return transformFormat(getDefaultDateTimeFormat(locale), dateTime);
	}

	/**
	 * 将内部日期表示转换为特定地区默认的表示格式。
	 *
	 * @param date
	 *            原始内部日期参数。
	 * @param locale
	 *            要转换的默认日期格式的地区。
	 * @return 指定用户的默认日期格式。
	 */
	public static String transformDate2DefaultFormat(Date date, Locale locale) {
		Assert.notNull(locale);
		Assert.notNull(date);
		return transformFormat(getDefaultDateFormat(locale), date);
	}

	/**
	 * 将内部时间表示转换为特定地区默认的表示格式。
	 *
	 * @param time
	 *            原始内部时间参数。
	 * @param locale
	 *            要转换的默认时间格式的地区。
	 * @return 指定用户的默认时间格式。
	 */
	public static String transformTime2DefaultFormat(Date time, Locale locale) {
		Assert.notNull(locale);
		Assert.notNull(time);
		return transformFormat(getDefaultTimeFormat(locale), time);
	}

	/**
	 * 将原始的日期时间表示转换为目标日期时间表示
	 *
	 * @param originalFormat
	 *            原始日期时间参数格式。
	 * @param targetFormat
	 *            目标日期时间参数格式。
	 * @param dateValue
	 *            原始日期时间参数。
	 * @return 转换后的日期时间。
	 */
	public static String transformFormat(String originalFormat,
			String targetFormat, String dateValue) {
		Assert.notNull(originalFormat);
		Assert.notNull(targetFormat);
		Assert.notNull(dateValue);
		try {
			// Parses with the single original pattern, then formats the Date. For example,
			// ("yyyyMMdd", "dd/MM/yyyy", "20240115") gives "15/01/2024".
			return transformFormat(targetFormat, DateUtils.parseDate(dateValue,
					new String[] { originalFormat }));
		} catch (Exception e) {
			// Every failure, including a parse error or a bad pattern, is wrapped as 405410101.
			// Its parameters are the value, the original format and the target format, in that
			// order.
			debuglogger.debug("translate failed : originalFormat = "
					+ originalFormat + " , targetFormat = " + targetFormat
					+ " date value = " + dateValue, e);
			String[] paras = { dateValue, originalFormat, targetFormat };
			GeneralBMEException gex = new GeneralBMEException(
					"405410101",
					paras, e);
			throw gex;

		}
	}

	/**
	 * 将日期时间按目标格式转换为字符串表示。
	 *
	 * @param targetFormat
	 *            目标日期时间参数格式。
	 * @param date
	 *            原始日期时间参数。
	 * @return 转换后的日期时间
	 */
	public static String transformFormat(String targetFormat, Date date) {
		Assert.notNull(targetFormat);
		Assert.notNull(date);
		try {
			// An invalid pattern makes DateFormatUtils throw. Such a failure is wrapped below as
			// 405410104 with parameters date.toString() and targetFormat.
			return DateFormatUtils.format(date, targetFormat);
		} catch (Exception e) {
			debuglogger.debug("translate failed : targetFormat = "
					+ targetFormat + " , " + " date value = " + date, e);
			String[] paras = { date.toString(), targetFormat };
			GeneralBMEException gex = new GeneralBMEException(
					"405410104",
					paras, e);
			throw gex;
		}
	}

	/**
	 * 将毫秒数表示的时间按目标格式转换为字符串表示。
	 *
	 * @param targetFormat
	 *            目标日期时间参数格式。
	 * @param milliseconds
	 *            2个GMT时间之间的毫秒数，当前时间和1970 的UTC 时间之间的毫秒差值。
	 * @return 转换后的日期时间
	 */
	public static String transformFormat(String targetFormat, long milliseconds) {
		Assert.notNull(targetFormat);
		// Uses the JVM default time zone. For example, 0 ms formatted as "yyyyMMdd" gives
		// "19700101" only where that zone is UTC or ahead of it.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(milliseconds);
		// Unlike the Date overload, a failure here is not wrapped. An invalid pattern propagates
		// as the library's own exception.
		return DateFormatUtils.format(cal.getTime(), targetFormat);
	}

	/**
	 * 获取可选年月格式表
	 *
	 * @param locale
	 *            实例化年月格式对象的地区。
	 * @return 给定地区下的年月格式列表
	 */
	public static List<String> getYearMonthFormats(Locale locale) {
		Assert.notNull(locale);
		return getFormats(locale, YEARMONTH_FORMAT);

	}

	/**
	 * 获取特定地区用户设定的默认年月格式。
	 *
	 * @param locale
	 *            实例化年月格式对象的地区。
	 * @return 特定地区用户设定的默认年月格式。
	 */
	public static String getDefaultYearMonthFormat(Locale locale) {
		Assert.notNull(locale);
		return getDefaultFormats(locale, YEARMONTH_FORMAT);
	}

	/**
	 * 为特定地区设定默认年月格式。
	 *
	 * @param locale
	 *            实例化年月格式对象的地区。
	 * @param yearMonthFormat
	 *            特定地区要设定的默认年月格式。
	 */
	public static void setDefaultYearMonthFormat(Locale locale,
			String yearMonthFormat) {
		Assert.notNull(locale);
		Assert.notNull(yearMonthFormat);
		setDefaultFormats(locale, YEARMONTH_FORMAT, yearMonthFormat);
	}

	/**
	 * 将年月转换为特定地区默认的表示格式。
	 *
	 * @param yearMonth
	 *            原始日期参数。
	 * @param locale
	 *            要转换的默认年月格式的地区。
	 * @return 指定用户的默认年月格式。
	 */
	public static String transformYearMonth2DefaultFormat(Date yearMonth,
			Locale locale) {
		Assert.notNull(locale);
		Assert.notNull(yearMonth);
		// Throws 405410103 if the locale has no default year-month format.
		return transformFormat(getDefaultYearMonthFormat(locale), yearMonth);
	}

	/**
	 * 将原始的年月表示转换为地区默认年月表示
	 *
	 * @param originalFormat
	 *            原始日期参数格式。
	 * @param yearMonthValue
	 *            原始日期参数。
	 * @param locale
	 *            要转换的默认年月格式的地区。
	 * @return 转换后的日期。
	 */
	public static String transformYearMonthDefaultFormat(
			String originalFormat, String yearMonthValue, Locale locale) {
		Assert.notNull(locale);
		Assert.notNull(originalFormat);
		Assert.notNull(yearMonthValue);
		// Parses with originalFormat and formats with the locale's default year-month format. The
		// lookup failing throws 405410103 before parsing.
		return transformFormat(originalFormat,
				getDefaultYearMonthFormat(locale), yearMonthValue);
	}

	/**
	 * 将日期转换为内部年月表示。
	 *
	 * @param yearMonth
	 *            原始日期参数。
	 * @return 内部日期格式：yyyyMM。
	 */
	public static String transformYearMonth2InternalFormat(Date yearMonth) {
		Assert.notNull(yearMonth);
		return transformFormat(INTERNAL_YEARMONTH_FORMAT, yearMonth);
	}

	/**
	 * 将原始的年月表示转换为内部年月表示。
	 *
	 * @param originalFormat
	 *            原始日期参数格式。
	 * @param yearMonthValue
	 *            原始日期参数。
	 * @return 内部格式的日期。
	 */
	public static String transformYearMonth2InternalFormat(
			String originalFormat, String yearMonthValue) {
		Assert.notNull(originalFormat);
		Assert.notNull(yearMonthValue);
		return transformFormat(originalFormat, INTERNAL_YEARMONTH_FORMAT,
				yearMonthValue);
	}

}
