/*
 * Formats dates for trace ids with one shared FastDateFormat using a pattern from two-digit year
 * down to milliseconds, and supplies random ints from SecureRandom. Both converters share that
 * formatter; only the Date overload checks for null.
 */
package com.huawei.bme.context.support;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;

import org.apache.commons.lang.time.FastDateFormat;

/**
 * TRACE信息工具类
 */
public class TraceUtils {
    /**
     * 时间格式化类 实例
     */
    private static FastDateFormat fdf = FastDateFormat.getInstance(TraceUtils.DEFAULT_MS_TIME_FORMAT);

    /**
     * 时间格式
     */
    private static final String DEFAULT_MS_TIME_FORMAT = "yyMMddHHmmss.SSS";

    /**
     * 转化为字符串 精确到毫秒
     * 
     * @param date
     * @return 时间字符串
     */
    public static String convertDate2MSString(Date date) {
        // A null Date returns null rather than throwing.
        if (null == date) {
            return null;
        }
        return fdf.format(date);
    }

    /**
     * 转化为字符串 精确到毫秒
     * 
     * @param time 标准时间
     * @return 时间字符串
     */
    public static String convertDate2MSString(long time) {
        // time is milliseconds since the epoch, as for new Date(long).
        Date date = new Date(time);
        return fdf.format(date);
    }

    /**
     * 随机数
     * 
     * @return 随机数
     */
    public static int getRandomBySecureRandom() {
        SecureRandom rnd = null;
        try {
            // A new generator is built on each call, and the platform default SecureRandom is used
            // if SHA1PRNG is unavailable; the result spans the full int range, including
            // negatives.
            rnd = SecureRandom.getInstance("SHA1PRNG");
        } catch (NoSuchAlgorithmException e) {
            rnd = new SecureRandom();
        }
        return rnd.nextInt();
    }
}
