package com.huawei.bme.commons.uconfig.resource;

import com.huawei.bme.commons.exception.BMEException;
import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.uconfig.UCompositeConfiguration;
import com.huawei.bme.commons.uconfig.UConfiguration;
import org.apache.commons.configuration.ConfigurationException;
import com.huawei.bme.commons.uconfig.factory.PropertiesConfigure;
import com.huawei.bme.commons.uconfig.resource.extension.ResourceHolder;
import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.HashKey;
import com.huawei.bme.commons.util.ResourceResolverUtil;
import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.commons.util.URLUtils;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.ArrayUtils;

/**
 * Provides functions to load resource properties. Because of the function of
 * zone level i18n, there are many paths to find the target message. For each
 * key the path is: i18n/{locale}/resources + WEB-INF/conf/i18n/zone/{locale}/*.properties +
 * WEB-INF/conf/i18n/level/{locale}/*.properties + ext/i18n/{locale}/resources (extension package) to find
 * the property. All the old messages is no signed, there are no prefix and surfix "!".
 * 
 * For accessing from different zones or levels, there are sevenal levels
 * property file and cached, so make sure that when value is modified, the later
 * can be read again by the system. To provide this function, the caches can be
 * cleared so that all sources are reloaded.
 * 
 */
public class ResourceDiscovery {

    /**
     * indicating the default location of I18N property configuration
     */
    private static final String I18N_DEFAULT_LOCATIONPATTERN = "i18n.default.locationPattern";

    /**
     * indicating the extensional location of I18N property configuration
     */
    private static final String I18N_EXTENSION_LOCATIONPATTERN =
            "i18n.extension.locationPattern";

    /**
     * indicating the default locaiton of inputted pattern
     */
    private static final String DEFAULT_LOCATIONPATTERN =
            "classpath*:i18n/**/{0}/properties/*.properties";

    /**
     * indicating the default locaiton of inputted pattern
     */
    private static final String EXTENSION_LOCATIONPATTERN =
            "classpath*:ext/i18n/**/{0}/properties/*.properties";
	
	/**
	 * indicating the default level location of I18N file configuration
	 */
	private static final String I18N_DEFAULTLEVEL_LOCATIONPATTERN =
            "i18n.defaultlevel.locationPattern";

    /**
     * indicating the extensional location of I18N file configuration
     */
    private static final String I18N_EXTENSIONLEVEL_LOCATIONPATTERN =
            "i18n.extensionlevel.locationPattern";
	
    /**
     * indicating the default locaiton of inputted pattern
     */
    private static final String DEFAULTLEVEL_LOCATIONPATTERN =
            "/WEB-INF/conf/i18n/{0}/{1}/*.properties,/WEB-INF/conf/i18n/{0}/{1}/*.exceptions";

    /**
     * indicating the default locaiton of inputted pattern
     */
    private static final String EXTENSIONLEVEL_LOCATIONPATTERN =
            "/WEB-INF/customization/i18n/{0}/{1}/*.properties,/WEB-INF/customization/i18n/{0}/{1}/*.exceptions";

    /**
     * property configuration cache
     */
    private static Map<Locale, UConfiguration> resouceCache =
            new ConcurrentHashMap<Locale, UConfiguration>();

    /**
     * parent property configuration cache
     */
    private static Map<String, UConfiguration> parentResouceCache =
            new ConcurrentHashMap<String, UConfiguration>();

    /**
     * root level file property configuration cache
     */
    private static UConfiguration rootResouceCache = null;

    /**
     * additional resource holder
     * 
     */
    private static ResourceHolder resourceHolder;

    /**
     * message cache
     */
    private static final Map<HashKey, String> i18nMessageCache =
            new ConcurrentHashMap<HashKey, String>(0);

    /**
     * accessed to root level file?
     */
    private static boolean isAccessRoot = false;

    /**
     * prefix and surfix.
     */
    private static final char SIGN = '!';

    /** debug logger. */
    private static final DebugLog DEBUGGER = LogFactory
            .getDebugLog(ResourceDiscovery.class);

    /**
     * Load properties of space type.
     * 
     * @param locale
     *            locale.
     * @return UConfiguration cfg
     */
    private static UConfiguration loadProperties(Locale locale) {
        // The locale cache is filled on first lookup and emptied only by clearResourceCache, so
        // file edits are not seen until then.
        UConfiguration config = resouceCache.get(locale);
        if (config == null) {
            config = getPropertiesConfiguration(getPath(locale));
            resouceCache.put(locale, config);
        }
        return config;
    }

    /**
     * Load parent properties.
     * 
     * @param locale
     *            locale.
     * @return UConfiguration cfg
     */
    private static UConfiguration loadParentProperties(Locale locale) {
        // This cache is keyed by language only, so en_US and en_GB share the single "en" entry.
        UConfiguration config =
                parentResouceCache.get(locale.getLanguage());
        if (config == null) {
            config = getPropertiesConfiguration(getParentPath(locale));
            parentResouceCache.put(locale.getLanguage(), config);
        }
        return config;
    }

    /**
     * Load root properties.
     * 
     * @return UConfiguration cfg
     */
    private static synchronized UConfiguration loadRootProperties() {
        // The flag is set before loading. If loading throws, later calls return null until
        // clearResourceCache resets the flag, and the root step in internalFindStringByZoneLevel
        // is then skipped.
        if (!isAccessRoot) {
            isAccessRoot = true;
            rootResouceCache = getPropertiesConfiguration(getRootPath());
        }
        return rootResouceCache;
    }

    /**
     * Get default level path. 
     * Level pattern only support file path. 
     * example of level pattern: 
     * /WEB-INF/conf/i18n/{0}/{1}/*.properties; 
     * matches: /WEB-INF/conf/i18n/en_US/level/test1.properties </br>
     * /WEB-INF/conf/i18n/en_US/level/test1.exceptions
     * @param locale
     *            locale.
     * @return path
     */
    private static String getDefaultLevelPath(Locale locale) {

        // get configuration path from the property configuration file.
        String defaultPath =
                BMEConfig.getDefaultConfig().getProperty(
                        I18N_DEFAULTLEVEL_LOCATIONPATTERN,
                        DEFAULTLEVEL_LOCATIONPATTERN);
        // With a null locale the {0}/{1} placeholders are not filled in here. getRootPath relies
        // on this to match every locale directory.
        defaultPath = URLUtils.parsePath(defaultPath);

        // setting language country.
        if (locale != null) {
            defaultPath =
                    URLUtils.setLangCountryURL(defaultPath, locale);
        }

        return defaultPath;
    }

    /**
     * Get extension level path. Only support file path.
     * Level pattern only support file path. 
     * example of level pattern: 
     * /WEB-INF/customization/i18n/{0}/{1}/*.properties; 
     * matches: /WEB-INF/customization/i18n/en_US/level/test1.properties </br>
     * /WEB-INF/customization/i18n/en_US/level/test1.exceptions
     * @param locale
     *            locale.
     * @return path
     */
    private static String getExtensionLevelPath(Locale locale) {

        // get configuration path from the property configuration file.
        String extensionPath =
                BMEConfig.getDefaultConfig().getProperty(
                        I18N_EXTENSIONLEVEL_LOCATIONPATTERN,
                        EXTENSIONLEVEL_LOCATIONPATTERN);
        extensionPath = URLUtils.parsePath(extensionPath);

        // setting language country.
        if (locale != null) {
            extensionPath =
                    URLUtils.setLangCountryURL(extensionPath, locale);
        }

        return extensionPath;
    }

    /**
     * Get root path.
     * 
     * @return URL[] paths.
     */
    private static URL[] getRootPath() {

        // Both patterns are passed with a null locale, so the root level spans all locale
        // directories.
        String defaultPath = getDefaultLevelPath(null);
        String extensionPath = getExtensionLevelPath(null);

        // all the directories.
        URL[] exUrls = null;
        // A missing extension location is ignored. A failure on the default location below is not
        // caught and reaches the caller.
        try {
            exUrls =
                    ResourceResolverUtil.getResources(URLUtils
                            .parseURLPaths(extensionPath));
        } catch (BMEException e) {
            // not found the extension path, ignore it.
        }
        URL[] urls =
                ResourceResolverUtil.getResources(URLUtils
                        .parseURLPaths(defaultPath));

        // Extension URLs come first in the array, so they are added to the composite before the
        // default ones.
        return (exUrls == null) ? urls
                : (URL[]) (ArrayUtils.addAll(exUrls, urls));

    }

    /**
     * Get parent path. Only support directory path.
     * 
     * @param locale
     *            locale.
     * @return URL[] paths
     */
    private static URL[] getParentPath(Locale locale) {
        // only get language.
        Locale parentLocale = new Locale(locale.getLanguage());

        String defaultPath = getDefaultLevelPath(parentLocale);
        String extensionPath = getExtensionLevelPath(parentLocale);

        // all the directories.
        URL[] exUrls = null;
        try {
            exUrls =
                    ResourceResolverUtil.getResources(URLUtils
                            .parseURLPaths(extensionPath));
        } catch (BMEException e) {
            // not found the extension path, ignore it.
        }
        URL[] urls =
                ResourceResolverUtil.getResources(URLUtils
                        .parseURLPaths(defaultPath));

        return (exUrls == null) ? urls
                : (URL[]) (ArrayUtils.addAll(exUrls, urls));
    }

    /**
     * get locale path.
     * 
     * @param locale
     *            locale.
     * @return path
     */
    public static URL[] getPath(Locale locale) {
        // The locale is required because its toString fills {0}.
        Assert.notNull(locale);
        // get configuration path from the property configuration file.
        String defaultPath =
                BMEConfig.getDefaultConfig().getProperty(
                        I18N_DEFAULT_LOCATIONPATTERN,
                        DEFAULT_LOCATIONPATTERN);
        defaultPath = URLUtils.parsePath(defaultPath);
        defaultPath = MessageFormat.format(defaultPath, locale.toString());

        // get extension locaion pattern from property configuration file.
        String extensionPath =
                BMEConfig.getDefaultConfig().getProperty(
                        I18N_EXTENSION_LOCATIONPATTERN,
                        EXTENSION_LOCATIONPATTERN);
        extensionPath = URLUtils.parsePath(extensionPath);
        extensionPath =
                MessageFormat.format(extensionPath, locale.toString());

        // When zone-level search is on, the level patterns are joined to the locale patterns with
        // commas, the same separator the level defaults use.
        if (SystemUtil.isI18nSearchZoneLevel()) {
            defaultPath =
                    defaultPath + ","
                            + getDefaultLevelPath(locale);
            extensionPath =
                    extensionPath
                            + ","
                            + getExtensionLevelPath(locale);
        }

        // get all the directories.
        URL[] exUrls = null;
        try {
            exUrls =
                    ResourceResolverUtil.getResources(URLUtils
                            .parseURLPaths(extensionPath));
        } catch (BMEException e) {
            // not found the extension path, ignore it.
        }
        URL[] urls =
                ResourceResolverUtil.getResources(URLUtils
                        .parseURLPaths(defaultPath));

        return (exUrls == null) ? urls
                : (URL[]) (ArrayUtils.addAll(exUrls, urls));
    }

    /**
     * Load resources.
     * 
     * @param messageKey
     *            key.
     * @param locale
     *            locale.
     * @return message.
     */
    public static String findString(String messageKey, Locale locale) {
        return internalFindString(messageKey, true, locale);
    }

    /**
     * Load resources for exception.
     * 
     * @param messageKey
     *            key.
     * @param locale
     *            locale.
     * @return message.
     */
    public static String findStringNoSigned(String messageKey, Locale locale) {
        return internalFindString(messageKey, false, locale);
     }

    /**
     * Set property value and save to property configuration file.
     * 
     * @param messageKey
     *            messageKey.
     * @param locale
     *            locale.
     * @param value
     *            value.
     */
    public static void setStringValue(String messageKey, Locale locale,
            String value) {

        // loadProperties always returns a configuration, so the null check never skips the save.
        // Messages already held in the message cache are not cleared, so a cached value for this
        // key may be returned until clearResourceCache.
        UConfiguration config = getI18nConfiguration(locale);

        if (config != null) {
            config.setProperty(messageKey, value);
            config.saveByKey(messageKey);
        }
    }

    /**
     * Finds the message, wrapping a not found key in signs when signed.
     * 
     * @param messageKey
     *            key
     * @param isSigned
     *            is signed
     * @param locale
     *            locale
     * @return String message.
     */
    private static String internalFindString(String messageKey,
            boolean isSigned, Locale locale) {
        Assert.notNull(messageKey);
        String message = null;
		
        // obtain message from Custom resource holder.
        if (null != resourceHolder) {
            // The holder is consulted before any cache or file, and its non-null answers are never
            // cached here.
            if (isSigned) {
            message = resourceHolder.findString(messageKey, locale);
            }else{
            message = resourceHolder.findStringNoSigned(messageKey, locale);
            }
            if (null != message) {
                return message;
            }
        }
		
        // The key includes isSigned because signed and unsigned lookups of the same key cache
        // different fallback values.
        HashKey hashKey = getHashkey(messageKey, locale, isSigned);
        message = i18nMessageCache.get(hashKey);
        if (null == message) {
            // get i18n configuration
            UConfiguration config = getI18nConfiguration(locale);
            // The configuration is never null, because getPropertiesConfiguration always returns a
            // composite, possibly an empty one.
            message = config.getString(messageKey);
            // Only found messages are cached at this step. Misses are cached by
            // internalFindStringByZoneLevel together with their fallback.
            if (null != message) {
                i18nMessageCache.put(hashKey, message);
            }
        }

        // if get message, return
        if (message != null) {
            return message;
        }

        // not found message, return key.
        String retValue = messageKey;
        if (isSigned) {
            // For example, the key "a.b" becomes "!a.b!". findStringNoSigned returns the bare key.
            retValue = SIGN + retValue + SIGN;
        }

        // access parent configuration and root configuration.
        return internalFindStringByZoneLevel(messageKey, retValue, hashKey,
                locale);
    }

    /**
     * Finds the message in the parent and root level configuration.
     * 
     * @param messageKey
     *            key
     * @param retValue
     *            return value
     * @param hashKey
     *            has key
     * @param locale
     *            locale
     * @return String message.
     */
    private static String internalFindStringByZoneLevel(String messageKey,
            String retValue, HashKey hashKey, Locale locale) {
        if (SystemUtil.isI18nSearchZoneLevel()) {
            UConfiguration config = loadParentProperties(locale);
            // Parent and root hits are stored under the same locale-specific key, so a later
            // lookup returns them from the first cache check.
            String message = i18nMessageCache.get(hashKey);
            if (null == message) {
                message = config.getString(messageKey);
                if (null != message) {
                    i18nMessageCache.put(hashKey, message);
                }
            }
            if (message != null) {
                return message;
            }

            // get root configuration.
            config = loadRootProperties();
            // The root configuration is null only after a failed root load.
            if (config != null) {
                message = config.getString(messageKey);
                // not found message, return key.
                message = message != null ? message : retValue;
                // Misses are cached too, so a missing key is not searched again until
                // clearResourceCache.
                i18nMessageCache.put(hashKey, message);
                return message;
            }

            // root configuration is null, return old message.
            i18nMessageCache.put(hashKey, retValue);
            return retValue;
        }
        // With zone-level search off, the not-found value is cached and returned without
        // consulting parent or root files.
        i18nMessageCache.put(hashKey, retValue);
        return retValue;
    }

    /**
     * getHashkey
     * 
     * @param messageKey
     *            key
     * @param locale
     *            locale
     * @param isSigned
     *            is hashKey signed
     * @return HashKey
     */
    private static HashKey getHashkey(String messageKey, Locale locale,
            Boolean isSigned) {
        return HashKey.valueOf(messageKey, locale, isSigned);
    }

    /**
     * Gets the configuration.
     * 
     * @param locale
     *            the locale
     * @return UConfiguration cfg
     */
    private static UConfiguration getI18nConfiguration(Locale locale) {
        return loadProperties(locale);
    }

    /**
     * clear resource cache.
     */
    public static void clearResourceCache() {
        // Resetting isAccessRoot makes the next root lookup reload from disk rather than return
        // the cleared null.
        resouceCache.clear();
        parentResouceCache.clear();
        i18nMessageCache.clear();
        rootResouceCache = null;
        isAccessRoot = false;
    }

    /**
     * <p>
     * Returns a composite configuration containing the contents
     * of the specified resources.
     * 
     * @param URLs
     *            The resource URLs
     * @return the composite configuration object
     */
    public static UConfiguration getPropertiesConfiguration(URL[] URLs) {

        // An empty array gives an empty composite. A URL that fails to load is logged and skipped,
        // so one bad file does not stop the others.
        UCompositeConfiguration uc = new UCompositeConfiguration();

        for (URL url : URLs) {
            try {
                PropertiesConfigure config =
                        new PropertiesConfigure(url);
                uc.addConfiguration(config);
            } catch (ConfigurationException e) {
                // invalid url, continue reading.
                DEBUGGER.error(" Cannot load a configuration from "
                        + url.getFile()
                        + ", please check URL or the format of file.", e);
            }
        }

        return uc;
    }

    /**
     * Sets additional resourceHolder.
     * 
     * @param resourceHolder
     *            Additional resourceHolder
     */
    public static void setResourceHolder(ResourceHolder resourceHolder) {
        // A non-null holder takes precedence over the property files for every lookup. Passing
        // null turns it off.
        ResourceDiscovery.resourceHolder = resourceHolder;
    }

    /**
     * Gets resourceHolder.
     * 
     * @return resourceHolder
     */
    public static ResourceHolder getResourceHolder() {
        return resourceHolder;
    }

}
