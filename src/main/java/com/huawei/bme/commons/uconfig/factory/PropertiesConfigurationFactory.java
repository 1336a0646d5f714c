/*
 * Keeps the resolve-and-load flow of FileConfigurationFactory for properties sources. It changes
 * only which configuration class is instantiated, chosen from the source's file extension.
 */
package com.huawei.bme.commons.uconfig.factory;

import com.huawei.bme.commons.uconfig.ConfigureSource;
import org.apache.commons.configuration.FileConfiguration;
import org.apache.commons.configuration.XMLPropertiesConfiguration;

import java.util.Locale;

/**
 * 创建properties配置文件。
 * 
 */
public class PropertiesConfigurationFactory extends FileConfigurationFactory {
    /**
     * Instantiates a new properties configuration factory.
     * 
     * @param basePath
     *            the base path
     */
    public PropertiesConfigurationFactory(String basePath) {
        super(basePath);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.huawei.bme.commons.uconfig.factory.FileConfigurationFactory#getConfiguration(com.huawei.bme.commons.uconfig
     * .ConfigureSource)
     */
    @Override
    protected FileConfiguration getConfiguration(ConfigureSource source) {
        Locale locale = Locale.getDefault();
        String filename = source.getSource();
        // The extension check ignores case and surrounding spaces. For example, "app.XML " selects
        // XMLPropertiesConfiguration, while "app.properties" or a null source gets
        // PropertiesConfigure.
        if ((filename != null) && filename.toLowerCase(locale).trim().endsWith(".xml")) {
            return new XMLPropertiesConfiguration();
        }
        return new PropertiesConfigure();
    }
}
