/*
 * Serves values from the "protocol" property configuration, loading it through UConfigHelper on
 * first access. Every getter reloads the configuration when none is loaded yet or when isChange is
 * set. The ProtocolFileListener registered with each load sets that flag when the file changes, so
 * the next read picks up the new content.
 */
package com.huawei.bme.protocol;

import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.uconfig.UConfiguration;

/**
 * Local configuration
 *
 */
public class ProtocolConfig
{
    /**
     * Holds the last loaded configuration; it stays null until the first getter runs.
     */
    private static volatile UConfiguration configuration = null;
    
    private static volatile boolean isChange = false;
    
    /**
     * Set to true by ProtocolFileListener when the file changes, and back to false before each
     * reload.
     */
    public static void setNofiy(boolean isNotify)
    {
        isChange = isNotify;
    }
    
    /**
     * Create local configuration and read content
     *
     */
    public static String getValue(String key)
    {
        if (configuration == null || isChange)
        {
            // The flag is cleared before loading, so a change reported while the load runs sets it
            // again and the next call reloads once more.
            setNofiy(false);
            ProtocolFileListener listener = new ProtocolFileListener();
            // A new listener is registered on each reload, under the configuration name
            // "protocol".
            configuration = UConfigHelper.getDefaultPropertyConfiguration("protocol", listener);
        }
        return configuration.getString(key);
    }

    public static String getValue(String key, String defultValue)
    {
        if (configuration == null || isChange)
        {
            setNofiy(false);
            ProtocolFileListener listener = new ProtocolFileListener();
            configuration = UConfigHelper.getDefaultPropertyConfiguration("protocol", listener);
        }
        return configuration.getString(key, defultValue);
    }
    
    public static int getInt(String key)
    {
        if (configuration == null || isChange)
        {
            setNofiy(false);
            ProtocolFileListener listener = new ProtocolFileListener();
            configuration = UConfigHelper.getDefaultPropertyConfiguration("protocol", listener);
        }
        return configuration.getInt(key);
    }

    public static int getInt(String key, int defaultValue)
    {
        if (configuration == null || isChange)
        {
            setNofiy(false);
            ProtocolFileListener listener = new ProtocolFileListener();
            configuration = UConfigHelper.getDefaultPropertyConfiguration("protocol", listener);
        }
        return configuration.getInt(key, defaultValue);
    }
}
