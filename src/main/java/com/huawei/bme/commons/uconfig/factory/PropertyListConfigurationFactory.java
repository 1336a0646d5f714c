/*
 * Picks the Apache Commons property-list configuration type for a source by looking at its file
 * name, returning a new, empty XML or plain-text plist configuration.
 */
package com.huawei.bme.commons.uconfig.factory;

import com.huawei.bme.commons.uconfig.ConfigureSource;

import java.util.Locale;

import org.apache.commons.configuration.FileConfiguration;
import org.apache.commons.configuration.plist.PropertyListConfiguration;
import org.apache.commons.configuration.plist.XMLPropertyListConfiguration;

public class PropertyListConfigurationFactory extends FileConfigurationFactory {

	public PropertyListConfigurationFactory(String basePath) {
		super(basePath);
	}
	@Override
	protected FileConfiguration getConfiguration(ConfigureSource source) {
        Locale locale = Locale.getDefault();
        String filename = source.getSource();
        // The check ignores case and surrounding spaces, so " Data.XML " gets the XML type; a null
        // name or any other ending gets the plain type.
        if (filename != null
                && filename.toLowerCase(locale).trim().endsWith(".xml"))
        {
            return new XMLPropertyListConfiguration();
        }
        else
        {
            return new PropertyListConfiguration();
        }
	}
}
