package com.huawei.bme.commons.uconfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.configuration.Configuration;

/**
 * Builds the unified configuration of a policy. Configurations are looked up in the order they are added; the
 * additional (union) configurations of the policy come after all of them.
 */
public class ConfigurationBuilder
{
    protected UCompositeConfiguration config;

    private final List<AdditionalConfigurationData> additionalConfigs = new ArrayList<AdditionalConfigurationData>();

    private boolean additionalAdded = false;

    public ConfigurationBuilder(UPolicy policy)
    {
        config = new UCompositeConfiguration(policy);
    }

    public void addAdditionalConfig(AdditionalConfigurationData data)
    {
        if (null != data && null != data.getConfiguration())
        {
            additionalConfigs.add(data);
        }
    }

    public void addConfiguration(Configuration conf)
    {
        if (null != conf)
        {
            config.addConfiguration(conf);
        }
    }

    public void addConfigurations(Configuration[] confs)
    {
        for (Configuration conf : confs)
        {
            addConfiguration(conf);
        }
    }

    public UConfiguration getConfiguration()
    {
        if (!additionalAdded)
        {
            additionalAdded = true;
            for (AdditionalConfigurationData data : additionalConfigs)
            {
                config.addConfiguration(data.getConfiguration());
            }
        }
        return config;
    }
}
