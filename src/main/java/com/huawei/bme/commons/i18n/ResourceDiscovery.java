/*
 * Builds one merged i18n message configuration per Locale from two classpath location patterns,
 * and caches it. findString and setStringValue both reach the cache through getI18nConfiguration,
 * which reads the map without locking and falls back to the synchronized loadProperties. That
 * loader re-checks the map, then calls getPath to collect resource URLs and passes them to
 * UConfigurationFactory. getPath puts extension resources ahead of default ones; if resolving the
 * extension resources fails, the error is ignored, while the same failure for the default pattern
 * propagates. This class never removes entries from its cache, because it registers no listener.
 */
package com.huawei.bme.commons.i18n;

import com.huawei.bme.commons.exception.BMEException;
import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.uconfig.UConfiguration;
import com.huawei.bme.commons.uconfig.UConfigurationFactory;
import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.ResourceResolverUtil;
import com.huawei.bme.commons.util.URLUtils;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.ArrayUtils;

/**
 * 初始化整个资源发现体系。 <br>
 * 该类线程安全。
 *
 */
public class ResourceDiscovery {
    /**
     * i18n默认路径配置ID。
     */
    private static String I18N_DEFAULT_LOCATIONPATTERN = "i18n.default.locationPattern";

    /**
     * i18n扩展路径配置ID。
     */
    private static String I18N_EXTENSION_LOCATIONPATTERN = "i18n.extension.locationPattern";

    /**
     * 路径参数。
     *
     */
    private static String DEFAULT_LOCATIONPATTERN = "classpath*:i18n/**/{0}/properties/*.properties";

    /**
     * 路径参数。
     *
     */
    private static String EXTENSION_LOCATIONPATTERN = "classpath*:ext/i18n/**/{0}/properties/*.properties";

    /**
     * 资源文件缓存 。 <br>
     * 该结构确保线程安全，但不保证数据的完全有序。
     *
     */
    private static Map<Locale, UConfiguration> resouceCache = new ConcurrentHashMap<Locale, UConfiguration>();

    /**
     * 未找到资源时返回的标志。
     *
     */
    private static String SIGN = "!";

    /**
     * 解析指定语言的属性文件。 <br>
     * <p>
     * 该方法采用延迟加载，即在被调用的时候才进行文件读入。
     *
     * @param locale
     *            指定语言.
     */
    private static synchronized UConfiguration loadProperties(Locale locale) {

        // 判断resouceCache中是否存在i18n资源数据，如果有，则直接返回，没有就加载；
        UConfiguration config = resouceCache.get(locale);
        // This re-check under the class lock stops two threads that both missed in
        // getI18nConfiguration from building the configuration twice.
        if (null == config) {
            config = UConfigurationFactory.getPropertiesConfiguration(getPath(locale));
            resouceCache.put(locale, config);
        }
        return config;
    }

    /**
     * 根据languageCountry得到对应目录下的属性文件路径。
     *
     * @param locale
     *            地区信息：该参数不能为null。
     * @return 属性文件路径。
     */
    private static URL[] getPath(Locale locale) {

        // This is a precondition: a null locale fails here, before any configured pattern is read.
        Assert.notNull(locale);

        // 获取默认的模板路径；
        String defaultPath = BMEConfig.getDefaultConfig().getProperty(I18N_DEFAULT_LOCATIONPATTERN,
                DEFAULT_LOCATIONPATTERN);
        defaultPath = URLUtils.parsePath(defaultPath);

        // 格式化模板资源路径；
        defaultPath = MessageFormat.format(defaultPath, locale.toString());
        // 获取APP模板路径；
        String extensionPath = BMEConfig.getDefaultConfig().getProperty(I18N_EXTENSION_LOCATIONPATTERN,
                EXTENSION_LOCATIONPATTERN);
        // The extension pattern goes through the same parse-then-format steps as the default
        // pattern, so both accept the same {0} locale placeholder.
        extensionPath = URLUtils.parsePath(extensionPath);

        // 格式化APP模板资源路径；
        extensionPath = MessageFormat.format(extensionPath, locale.toString());
        // 获取扩展资源，获取失败时忽略；
        URL[] exUrls = null;
        // Extension resources are optional: a BMEException leaves exUrls null, and only the
        // default URLs are returned.
        try {
            exUrls = ResourceResolverUtil.getResources(URLUtils.parseURLPaths(extensionPath));
        } catch (BMEException ex) {
        }

        // 应用路径优先于BME默认路径；
        URL[] urls = ResourceResolverUtil.getResources(URLUtils.parseURLPaths(defaultPath));

        // addAll places the extension URLs first; for example, 2 extension URLs and 3 default URLs
        // give 5 entries, with the extension ones at indexes 0 and 1. The cast is needed because
        // addAll is declared to return Object[].
        return exUrls == null ? urls : (URL[]) ArrayUtils.addAll(exUrls, urls);
    }

    /**
     * 根据locale的参数获取对应的信息。
     *
     * @param key
     *            错误码标识
     * @param locale
     *            项目的locale信息
     */
    public static String findString(String key, Locale locale) {
        // This public entry point only delegates; the lookup, and the "!" marker for missing keys,
        // are in internalFindString.
        return internalFindString(key, locale);
    }

    /**
     * 根据错误码和语言，设置UConfiguration中的values，记录实际用户的错误消息。 <br>
     * <p>
     * 该方法实现逻辑为：
     * <ol>
     * <li>根据语言获取对应locale的UConfiguration；
     * <li>如果已经存在locale对应的UConfiguration，则调用UConfiguration.setProperty()方法设置对应的值，否则，直接返回；
     * <li>调用UConfiguration.saveByKey()方法保存该属性；
     * </ol>
     *
     * @param key
     *            错误码；
     * @param value
     *            错误信息，该参数不能为null；
     * @param locale
     *            指定的Locale，该参数不能为null；
     *            <p>
     */
    public static void setStringValue(String key, Locale locale, String value) {
        // 获取指定locale下的国际化配置文件，如果不存在，则不处理；
        UConfiguration config = getI18nConfiguration(locale);
        // If no configuration exists for the locale, nothing is written and no error is raised.
        if (null != config) {
            // 将key和value的信息设置到配置对象中并刷盘；只需要保存Key即可，防止保存整个配置文件重整格式；
            config.setProperty(key, value);
            // The cached object is the one modified, so findString returns the new value right
            // away, without a reload.
            config.saveByKey(key);
        }
    }

    /**
     * 根据key和locale的参数获取对应的信息。
     *
     * @param messageKey
     *            错误码标识
     * @param locale
     *            项目的locale信息
     */
    private static String internalFindString(String messageKey, Locale locale) {

        // 如果获取出来的结果为空，则将错误码用!包围起来，直接返回错误码，防止出现空指针的情况；
        UConfiguration config = getI18nConfiguration(locale);
        // Both failure paths below return the same marker; for a missing key "X.Y" the result is
        // "!X.Y!", never null.
        if (null != config) {
            String message = config.getString(messageKey);
            if (message != null) {
                return message;
            }
            return SIGN + messageKey + SIGN;
        }
        return SIGN + messageKey + SIGN;
    }

    /**
     * 根据locale的参数获取对应的I18n UConfiguration。
     *
     * @param locale
     *            项目的locale信息
     */
    private static UConfiguration getI18nConfiguration(Locale locale) {
        // This unlocked read serves cached locales; the synchronized loader is entered only on a
        // miss.
        UConfiguration config = resouceCache.get(locale);
        if (null == config) {
            config = loadProperties(locale);
        }
        return config;
    }
}
