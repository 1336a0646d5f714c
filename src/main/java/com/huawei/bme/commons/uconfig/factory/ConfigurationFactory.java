package com.huawei.bme.commons.uconfig.factory;

import com.huawei.bme.commons.uconfig.ConfigureSource;
import org.apache.commons.configuration.Configuration;

import java.util.List;

/**
 * 配置文件创建工厂接口。
 * 
 */
public interface ConfigurationFactory {
    /**
     * 创建配置文件。
     * 
     * @param source
     *            配置文件描述
     * @return Configuration 配置文件内容
     * @throws Exception
     *             异常
     */
    Configuration createConfiguration(ConfigureSource source) throws Exception;

    /***
     * 通配适配方式创建配置文件。
     * 
     * @param source
     *            配置文件描述
     * @return List 配置文件列表
     * @throws Exception
     *             异常
     */
    List<Configuration> createConfigurationList(ConfigureSource source) throws Exception;
}
