/*
 * Loads per-locale date-time template properties through UConfigHelper, caches them in a
 * concurrent map keyed by locale, and reads or updates single entries. getTemplateConfiguration
 * checks the cache without locking and only enters the synchronized loadProperties on a miss,
 * which checks again so two threads never load the same locale twice. The one shared listener
 * instance is handed to every load, and its fileChanged empties the whole cache so the next lookup
 * reloads from disk.
 */
package com.huawei.bme.commons.uconfig.resource;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.uconfig.UConfiguration;
import com.huawei.bme.commons.uconfig.event.FileListener;
import com.huawei.bme.commons.uconfig.event.FileListenerEvent;
import com.huawei.bme.commons.util.SystemUtil;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DTResourceUtil implements FileListener {
    private static final String TEMPLATE_UPOLICY_ID_KEY = "i18n.dateTime.policyID";

    private static final String DEFAULT_TEMPLATE_UPOLICY_ID = "datetime";

    private static final String TEMPLATE_FILEPATTERN_KEY = "i18n.dateTime.filePattern";

    private static final String DEFAULT_TEMPLATE_FILEPATTERN = "bme.datetime_{0}.properties";

    private static Map<Locale, UConfiguration> resouceCache = new ConcurrentHashMap<Locale, UConfiguration>();

    private static final String SIGN = "!";

    /**
     * Single instance passed as the file listener to every configuration loaded.
     */
    private static DTResourceUtil listener = new DTResourceUtil();

    private static synchronized UConfiguration loadProperties(Locale locale) {
        UConfiguration config = resouceCache.get(locale);
        if (config == null) {
            String templateFileName = BMEConfig.getDefaultConfig().getProperty(TEMPLATE_FILEPATTERN_KEY,
                    DEFAULT_TEMPLATE_FILEPATTERN);
            // The {0} placeholder takes locale.toString(), so with the default pattern Locale.US
            // gives "bme.datetime_en_US.properties".
            templateFileName = MessageFormat.format(templateFileName, locale.toString());
            String templatePolicyID = BMEConfig.getDefaultConfig().getProperty(TEMPLATE_UPOLICY_ID_KEY,
                    DEFAULT_TEMPLATE_UPOLICY_ID);
            try {
                config = UConfigHelper.getDefaultPropertyConfiguration(templatePolicyID, templateFileName, listener);
            } catch (Exception e) {
                // Falls back to the configured locale's file; if that retry also throws, the
                // exception escapes and nothing is cached.
                Locale defaultLocale = SystemUtil.getConfigLocale();
                // if locale is null, the user has not configed the locale.
                if (null != defaultLocale) {
                    templateFileName = BMEConfig.getDefaultConfig().getProperty(TEMPLATE_FILEPATTERN_KEY,
                            DEFAULT_TEMPLATE_FILEPATTERN);
                    templateFileName = MessageFormat.format(templateFileName, defaultLocale.toString());
                    config = UConfigHelper.getDefaultPropertyConfiguration(templatePolicyID, templateFileName, listener);
                } else {
                    // No configured locale: retry with the file of the requested locale
                    config = UConfigHelper.getDefaultPropertyConfiguration(templatePolicyID, templateFileName, listener);
                }
            }

            // Stored under the requested locale even when the fallback locale's file was loaded,
            // so later calls for that locale reuse it.
            resouceCache.put(locale, config);
        }
        return config;
    }

    public static String getTemplateMessage(String messageKey, Locale locale) {
        UConfiguration config = getTemplateConfiguration(locale);
        if (config != null) {
            String message = config.getString(messageKey);
            if (message != null) {
                return message;
            }
        }
        // A missing key "a.b" yields "!a.b!"; DTUtil compares against this marker to detect absent
        // entries.
        return SIGN + messageKey + SIGN;
    }

    public static void setTemplateValue(String key, Locale locale, String value) {
        UConfiguration config = getTemplateConfiguration(locale);
        if (config != null) {
            config.setProperty(key, value);
            // The change lands in the cached configuration and is then saved, so later reads see
            // it without a reload.
            config.save();
        }
    }

    private static UConfiguration getTemplateConfiguration(Locale locale) {
        UConfiguration config = resouceCache.get(locale);
        if (config == null) {
            config = loadProperties(locale);
        }
        return config;
    }

    @Override
    public void fileChanged(FileListenerEvent event) {
        // Drops every locale's entry, not only the one whose file changed.
        resouceCache.clear();
    }
}
