/*
 * Holds one Commons Configuration object and a string named at; addConfiguration replaces any
 * earlier configuration instead of merging.
 */
package com.huawei.bme.commons.uconfig;

import org.apache.commons.configuration.Configuration;

public class AdditionalConfigurationData {

    private Configuration configuration;
    private String at;

    public String getAt() {
        return at;
    }

    public void setAt(String string) {
        at = string;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void addConfiguration(Configuration config) {
        this.configuration = config;
    }

}
