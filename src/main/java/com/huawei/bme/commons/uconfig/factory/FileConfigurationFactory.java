/*
 * Builds Commons Configuration file configurations from a ConfigureSource. The source string is
 * resolved to one URL in createConfiguration or to every matching URL in createConfigurationList.
 * Each URL gets a new instance from getConfiguration, and loadConfiguration points that instance
 * at the URL, sets UTF-8 and loads it. Subclasses change the file format by overriding
 * getConfiguration, which here returns an XMLConfiguration. A load failure is thrown as
 * UConfigurationException only for sources marked non-optional; otherwise the unloaded instance is
 * still returned.
 */
package com.huawei.bme.commons.uconfig.factory;

import com.huawei.bme.commons.uconfig.ConfigureSource;
import com.huawei.bme.commons.uconfig.UConfigurationException;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.FileConfiguration;
import org.apache.commons.configuration.XMLConfiguration;
import com.huawei.bme.commons.util.ResourceResolverUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 基于文件类型创建配置文件类。
 * 
 */
public class FileConfigurationFactory implements ConfigurationFactory {
    /** The debugger. */
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(FileConfigurationFactory.class);

    /** The Constant BME_DEFAULT_ENCODING. */
    private static final String BME_DEFAULT_ENCODING = "UTF-8";

    /**
     * Instantiates a new file configuration factory.
     * 
     * @param basePath
     *            the base path
     */
    public FileConfigurationFactory(String basePath) {
    }

    /*
     * (non-Javadoc)
     * @see
     * com.huawei.bme.commons.uconfig.factory.ConfigurationFactory#createConfiguration(com.huawei.bme.commons.uconfig
     * .ConfigureSource)
     */
    @Override
    public Configuration createConfiguration(ConfigureSource source) {
        FileConfiguration conf = null;
        URL url = null;

        conf = getConfiguration(source);
        // The instance is created before the URL is resolved. If resolution gives null,
        // loadConfiguration skips setURL and calls load() on the instance as it is.
        url = ResourceResolverUtil.getResource(source.getSource());
        loadConfiguration(conf, url, source);

        return conf;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.huawei.bme.commons.uconfig.factory.ConfigurationFactory#createConfigurationList(com.huawei.bme.commons.uconfig
     * .ConfigureSource)
     */
    @Override
    public List<Configuration> createConfigurationList(ConfigureSource source) {

        FileConfiguration fconf;
        List<Configuration> confList = new ArrayList<Configuration>();

        // Each resolved URL gets its own instance, so the contents of matching files never mix in
        // one configuration. The list keeps the resolver's order.
        URL[] urls = ResourceResolverUtil.getResources(source.getSource());
        for (int i = 0; i < urls.length; i++) {
            fconf = getConfiguration(source);
            loadConfiguration(fconf, urls[i], source);
            confList.add(fconf);
        }
        return confList;
    }

    /**
     * Load configuration.
     * 
     * @param fconf
     *            the fconf
     * @param url
     *            the url
     * @param source
     *            the source
     */
    private void loadConfiguration(FileConfiguration fconf, URL url, ConfigureSource source) {
        // If getConfiguration returns null, nothing is loaded and the null is passed back to the
        // caller. In the list case, that null is added to the list.
        if (null == fconf) {
            return;
        }

        if (url != null) {
            fconf.setURL(url);
        }

        if (DEBUGGER.isDebugEnable()) {
            DEBUGGER.debug("Trying to load configuration. url=" + url + ", source=" + source.getSource());
        }
        // The encoding has to be set before load() so that it governs how the file is read.
        fconf.setEncoding(BME_DEFAULT_ENCODING);
        try {
            fconf.load();
        } catch (ConfigurationException cex) {
            // A failure is fatal only when optional is present and does not parse as true. For
            // example, optional="false" or "no" throws. optional="TRUE", or no optional value at
            // all, only logs at debug level and leaves the configuration unloaded.
            if ((null != source.getOptional()) && (!Boolean.parseBoolean(source.getOptional()))) {
                // The source string is the message argument, and the original
                // ConfigurationException is kept as the cause.
                UConfigurationException ue =
                        new UConfigurationException("405410209",
                                new Object[] {source.getSource()}, cex);
                if (DEBUGGER.isErrorEnable()) {
                    DEBUGGER.error("Could not load mandatory configuration. url=" + url + ", source="
                            + source.getSource(), cex);
                }
                throw ue;
            } else {
                if (DEBUGGER.isDebugEnable()) {
                    DEBUGGER.debug("Could not load optional configuration. url=" + url + ", source="
                            + source.getSource());
                }
            }
        }
    }

    /**
     * Gets the configuration.
     * 
     * @param source
     *            the source
     * @return the configuration
     */
    protected FileConfiguration getConfiguration(ConfigureSource source) {
        // This is the default format. PropertiesConfigurationFactory overrides the method to
        // choose a class by file name.
        return new XMLConfiguration();
    }
}
