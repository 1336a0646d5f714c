/*
 * Maps a configuration type name to a ConfigurationFactory. A null or unrecognised name falls back
 * to the XML file factory, and "properties" yields a PropertiesConfigurationFactory. The jndi and
 * system types get inline factories that ignore the source. The base path is passed only to the
 * two file-backed factories.
 */
package com.huawei.bme.commons.uconfig.factory;

import com.huawei.bme.commons.uconfig.ConfigureSource;
import com.huawei.bme.commons.uconfig.SourceTypeEnum;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.JNDIConfiguration;
import org.apache.commons.configuration.SystemConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于创建ConfigurationBuilder工具类。
 * 
 */
public class ConfigureFactoryHelper {
    /**
     * Gets the configuration factory.
     * 
     * @param configType
     *            the config type
     * @param basePath
     *            the base path
     * @return the configuration factory
     */
    public static ConfigurationFactory getConfigurationFactory(String configType, String basePath) {
        // A null type is replaced with the xml name before the lookup, so valueOf never receives
        // null, which would throw NullPointerException rather than the IllegalArgumentException
        // caught below.
        if (configType == null) {
            configType = SourceTypeEnum.xml.toString();
        }

        SourceTypeEnum value = null;
        try {
            // valueOf needs an exact, case-sensitive match with a constant name. For example,
            // "properties" matches, but "Properties" or "XML" throw and fall back to xml.
            value = SourceTypeEnum.valueOf(configType);
        } catch (IllegalArgumentException ex) {
            value = SourceTypeEnum.xml;
        }

        switch (value) {
            case properties:
                return new PropertiesConfigurationFactory(basePath);
            case jndi:
                // Each call builds a new JNDIConfiguration and ignores the source. The wildcard
                // variant returns an empty list, so wildcard sources contribute nothing for this
                // type.
                return new ConfigurationFactory() {
                    @Override
                    public Configuration createConfiguration(ConfigureSource source) throws Exception {
                        return new JNDIConfiguration();
                    }

                    @Override
                    public List<Configuration> createConfigurationList(ConfigureSource source) throws Exception {
                        return new ArrayList<Configuration>();
                    }
                };
            case system:
                // This works the same way as the jndi case, with a SystemConfiguration built on
                // every call and an empty list for wildcard sources.
                return new ConfigurationFactory() {
                    @Override
                    public Configuration createConfiguration(ConfigureSource source) throws Exception {
                        return new SystemConfiguration();
                    }

                    @Override
                    public List<Configuration> createConfigurationList(ConfigureSource source) throws Exception {
                        return new ArrayList<Configuration>();
                    }
                };
            // Reached for xml and for any constant not listed above.
            default:
                return new FileConfigurationFactory(basePath);
        }
    }
}
