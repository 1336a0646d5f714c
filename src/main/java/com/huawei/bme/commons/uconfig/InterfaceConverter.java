package com.huawei.bme.commons.uconfig;

import org.apache.commons.configuration.Configuration;

/**
 * 用于不同接口版本的类型的转换
 * 
 */
public class InterfaceConverter {
    /**
     * 将Configuration类型 转换为 UConfiguration
     * 
     * @param configuration
     *            原类型变量
     * @return UConfiguration类型变量
     */
    public static UConfiguration convertConfiguration2UConfiguration(Configuration configuration) {

        // Each call wraps the configuration in a new UConfigurationImpl.
        return new UConfigurationImpl(configuration);
    }
}
