package com.huawei.bme.commons.i18n;

import com.huawei.bme.context.DataContextHolder;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * 国际化资源工具类。 <br>
 * <ul>
 * <li>该工具已实现资源文件的延迟初始化加载；
 * <li>该工具只支持国际化资源文件的只读操作，即，暂时不支持用户对该工具返回的国际化消息的更改。
 * </ul>
 *
 */
public abstract class ResourceUtil {

    /**
     * 根据key值，从I18N的资源文件中读取指定的参数信息。 <br/>
     * <p>
     * 该方法获取locale值通过：DataContextHolder.getDataContext()方法获得；
     *
     * @param key
     *            指定错误码。
     * @return 指定参数信息的值，如果没有找到，则返回用!包围的参数键值。
     */
    public static String getMessage(String key) {

        // 获取locale信息，并且进行国际化资源的查找。
        Locale locale = DataContextHolder.getDataContext().getLocale();

        // The locale comes from DataContextHolder's current data context. Resolution then matches
        // the explicit-locale overload.
        return getMessage(key, locale);

    }

    /**
     * 根据key值和locale获取国际化数据；
     * 该方法与{@link #getMessage(String key)}相同。
     *
     * @param key
     *            指定错误码。
     * @param locale
     *            指定的locale。
     * @return 指定参数信息的值，如果没有找到，则返回用!包围的参数键值。
     */
    public static String getMessage(String key, Locale locale) {

        return ResourceDiscovery.findString(key, locale);
    }

    /**
     * 根据key值和参数填充，获取国际化信息； <br/>
     * 该方法与{@link #getMessage(String key)}相同，但对结果进行MessageFormat.format()计算。
     * <p>
     * 该方法获取locale值通过：DataContextHolder.getDataContext()方法获得；
     *
     * @param key
     *            参数键值；
     * @param args
     *            参数填充值；
     * @return 指定参数信息的值，如果没有找到，则返回用!包围的参数键值。
     *         <p>
     */
    public static String getMessage(String key, Object[] args) {

        // 获取locale信息，并且进行国际化资源的查找。
        Locale locale = DataContextHolder.getDataContext().getLocale();

        return getMessage(key, args, locale);
    }

    /**
     * 根据key值和参数填充，获取国际化信息； <br/>
     * 该方法与{@link #getMessage(String key, Object[] args)}相同。
     * <p>
     * 该方法获取locale值通过传入的参数指定；
     *
     * @param key
     *            参数键值；
     * @param args
     *            参数填充值；
     * @param locale
     *            指定的locale。
     * @return 指定参数信息的值，如果没有找到，则返回用!包围的参数键值。
     */
    public static String getMessage(String key, Object[] args, Locale locale) {

        String msg = getMessage(key, locale);
        // findString never returns null, so formatting always runs. A missing key formats its
        // "!key!" placeholder instead.
        if (msg != null) {
            // MessageFormat treats '{' and single quotes as syntax, so a literal apostrophe in a
            // message must be written as two. For example, "Hi {0}" with {"x"} gives "Hi x". A
            // null args leaves "{0}" as written.
            msg = MessageFormat.format(msg, args);
        }

        return msg;
    }
}
