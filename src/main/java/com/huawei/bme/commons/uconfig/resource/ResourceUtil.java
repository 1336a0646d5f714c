package com.huawei.bme.commons.uconfig.resource;

import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.context.DataContextHolder;

import java.text.MessageFormat;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * A ResourceUtil provide static methods to work with messages based on
 * {@code ResourceDiscovery}.
 * 
 */
public abstract class ResourceUtil {

    /**
     * Gets message.
     * 
     * @param messageKey
     *            messageKey
     * @return message.
     */
    public static String getMessage(String messageKey) {
        // The locale comes from the current data context.
        Locale locale = DataContextHolder.getDataContext().getLocale();
        return getMessage(messageKey, null, locale);
    }

    /**
     * Gets message for exceptions.
     * 
     * @param messageKey
     *            messageKey
     * @return message.
     */
    public static String getMessageNoSigned(String messageKey) {
        Locale locale = DataContextHolder.getDataContext().getLocale();
        return getMessageNoSigned(messageKey,null,locale);
    }

    /**
     * Returns the message with the specified message key and specified locale.
     * 
     * @param messageKey
     *            The key of the message.
     * @param locale
     *            The locale instance.
     * @return The message instance.
     */
    public static String getMessage(String messageKey, Locale locale) {
        return getMessage(messageKey, null, locale);
    }
    
    /**
     * Returns the message with the specified message key and specified locale
     * for exceptions.
     * 
     * @param messageKey
     *            The key of the message.
     * @param locale
     *            The locale instance.
     * @return The message instance.
     */
    public static String getMessageNoSigned(String messageKey, Locale locale) {
        return getMessageNoSigned(messageKey, null, locale);
    }

    /**
     * Returns the message with the specified message key.
     * 
     * @param messageKey
     *            The key of the message.
     * @param args
     *            an object instances.
     * @return The message instance.
     */
    public static String getMessage(String messageKey, Object[] args) {
        Locale locale = DataContextHolder.getDataContext().getLocale();
        return getMessage(messageKey, args, locale);
    }

    /**
     * Returns the message with the specified message key.
     * 
     * @param messageKey
     *            The key of the message.
     * @param args
     *            an object instances.
     * @return The message instance.
     */
    public static String getMessageNoSigned(String messageKey, Object[] args) {
        Locale locale = DataContextHolder.getDataContext().getLocale();
        return getMessageNoSigned(messageKey, args, locale);
    }

    /**
     * Returns the message with the specified message key and a message format.
     * 
     * @param messageKey
     *            The key of the message.
     * @param args
     *            an object instances.
     * @param locale
     *            The locale instance.
     * @return The message instance.
     */
    public static String getMessage(String messageKey, Object[] args,
            Locale locale) {
        String msg = ResourceDiscovery.findString(messageKey, locale);

        String language = SystemUtil.getConfiglanguage();
        // A not-found result is retried once with the configured locale, and only when a
        // configured language is set.
        if (isNeedI18N(msg, messageKey) && StringUtils.isNotEmpty(language)) {
            Locale configLocale = SystemUtil.getConfigLocale();
            msg = ResourceDiscovery.findString(messageKey, configLocale);
        }

        // With null args the message is returned unformatted, so quotes and braces stay literal.
        // Otherwise "Value {0}" with {"x"} gives "Value x".
        if (null != msg && null != args) {
            msg = MessageFormat.format(msg, args);
        }
        return msg;
    }

    /**
     * Returns the message with the specified message key and a message format
	 * for exceptions.
     * 
     * @param messageKey
     *            The key of the message.
     * @param args
     *            an object instances.
     * @param locale
     *            The locale instance.
     * @return The message instance.
     */
    public static String getMessageNoSigned(String messageKey, Object[] args,
            Locale locale) {
        String msg = ResourceDiscovery.findStringNoSigned(messageKey, locale);

        String language = SystemUtil.getConfiglanguage();
        // Unsigned misses equal the bare key, which the first check in isNeedI18N catches.
        if (isNeedI18N(msg, messageKey) && StringUtils.isNotEmpty(language)) {
            Locale configLocale = SystemUtil.getConfigLocale();
            msg = ResourceDiscovery.findStringNoSigned(messageKey, configLocale);
        }

        if (null != msg && null != args) {
            msg = MessageFormat.format(msg, args);
        }
        return msg;
    }

    /**
     * Clears resource cache.
     */
    public static void clearResourceCache() {
        ResourceDiscovery.clearResourceCache();
    }

    /**
     * Checks whether the message was not found, that is, it equals the key
     * or is wrapped in '!' signs.
     * 
     * @param msg
     *            msg
     * @param key
     *            key
     * @return boolean
     */
    private static boolean isNeedI18N(String msg, String key) {
        // msg must be non-null. A real message that starts and ends with '!' also counts as not
        // found. A lone "!" does not, because of the length check.
        if (msg.equals(key)) {
            return true;
        }

        int len = msg.length();
        if (len < 2) {
            return false;
        }

        if ('!' != msg.charAt(0)) {
            return false;
        }

        if ('!' != msg.charAt(len - 1)) {
            return false;
        }
        return true;
    }

}
