/*
 * Builds an ErrorInfo from three resource messages whose keys are the error code plus ".desc",
 * ".cause" and ".solution". The overloads differ only in whether a locale and format parameters
 * are passed on to ResourceUtil.
 */
package com.huawei.bme.commons.errhandle;

import com.huawei.bme.commons.uconfig.resource.ResourceUtil;

import java.util.Locale;

/**
 * 异常信息处理类 
 *
 */
public class ErrorCodeHelp {
    /** 
     * 异常描述后缀
     */
    private static final String SUFFIX_DESC = ".desc";

    /** 
     * 异常原因后缀
     */
    private static final String SUFFIX_CAUSE = ".cause";

    /** 
     * 异常解决方案后缀
     */
    private static final String SUFFIX_SOLUTION = ".solution";

    /**
     * 使用默认语言环境获取异常信息
     * @return 异常信息
     */
    public static ErrorInfo getErrorInfo(String key) {
        // A null key yields null instead of looking up "null.desc"; ExceptionConfig.getProperties
        // turns that null into "!null!".
        if (key == null) {
            return null;
        }
        // For key "405410209" the keys looked up are "405410209.desc", "405410209.cause" and
        // "405410209.solution".
        return new ErrorInfo(ResourceUtil.getMessage(key + SUFFIX_DESC), ResourceUtil.getMessage(key + SUFFIX_CAUSE),
                ResourceUtil.getMessage(key + SUFFIX_SOLUTION));
    }

    /**
     * @return 异常信息
     */
    public static ErrorInfo getErrorInfo(String key, Locale locale) {
        if (key == null) {
            return null;
        }
        return new ErrorInfo(ResourceUtil.getMessage(key + SUFFIX_DESC, locale),
                ResourceUtil.getMessage(key + SUFFIX_CAUSE, locale), ResourceUtil
                        .getMessage(key + SUFFIX_SOLUTION, locale));
    }

    /**
     * 使用默认语言环境获取带参数的异常信息
     * @return 异常信息
     */
    public static ErrorInfo getErrorInfo(String key, Object[] parameters) {
        if (key == null) {
            return null;
        }
        // The same parameter array is applied to all three messages, so {0} means the same value
        // in each.
        return new ErrorInfo(ResourceUtil.getMessage(key + SUFFIX_DESC, parameters), ResourceUtil.getMessage(key
                + SUFFIX_CAUSE, parameters), ResourceUtil.getMessage(key + SUFFIX_SOLUTION, parameters));
    }

    /**
     * @return 异常信息
     */
    public static ErrorInfo getErrorInfo(String key, Object[] parameters, Locale locale) {
        if (key == null) {
            return null;
        }
        return new ErrorInfo(ResourceUtil.getMessage(key + SUFFIX_DESC, parameters, locale),
                ResourceUtil.getMessage(key + SUFFIX_CAUSE, parameters, locale),
                ResourceUtil.getMessage(key + SUFFIX_SOLUTION, parameters, locale));
    }
}
