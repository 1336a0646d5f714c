/*
 * Formats dates as yyMMddHHmmss.SSS text through one shared FastDateFormat, and draws random
 * integers from SecureRandom.
 */
package com.huawei.bme.commons.trace.support;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;

import org.apache.commons.lang.time.FastDateFormat;

/**
 * <Trace工具类>
 * 
 */
public class TraceUtils {
    /**
     * Uses the JVM default time zone. DEFAULT_MS_TIME_FORMAT is declared later but is a
     * compile-time constant, so its value is already available to this initializer.
     */
    private static FastDateFormat fdf = FastDateFormat.getInstance(TraceUtils.DEFAULT_MS_TIME_FORMAT);
    
    /** 默认的毫秒格式的时间转换格式 */
    public static final String DEFAULT_MS_TIME_FORMAT = "yyMMddHHmmss.SSS";
    
    
    
    /**
     * <功能描述：将给定的Date转换成毫秒格式的时间>
     * 
     * @param date
     *            给定的时间
     * @return 如果date为null则返回null，否则按照毫秒的时间格式<const>DEFAULT_MS_TIME_FORMAT</const>转换成毫秒格式的时间并返回
     * 
     * @see TraceUtils#DEFAULT_MS_TIME_FORMAT
     */
    public static String convertDate2MSString(Date date) {
        if(null == date) {
            return null;
        }
        return fdf.format(date);
    }
    
    /**
     * <功能描述：将给定的毫秒时间戳转换成毫秒格式的时间>
     */
    public static String convertDate2MSString(long time){
        // Unlike the Date overload there is no null case; 0 formats the epoch in the default zone.
        Date date=new Date(time);
        return fdf.format(date);
    }
    
    /**
     * <功能描述：产生随机数>
     * 
     * @return 产生随机数
     */
    public static int getRandomBySecureRandom() {
        // 优先使用SHA1PRNG算法，不可用时退回默认的SecureRandom
        SecureRandom rnd = null;
        
        try {
            rnd = SecureRandom.getInstance("SHA1PRNG");
        } catch (NoSuchAlgorithmException e) {
            rnd = new SecureRandom();
        }
        
        // A new generator is made per call; the result spans the whole int range, negatives
        // included.
        return rnd.nextInt();
    }
    
}
