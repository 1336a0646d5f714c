/*
 * Contract for listing the bean names of configured data sources.
 */
package com.huawei.bme.integration.das;

public interface DataSourceManager {

    public String[] getAllDataSourceBeanNames();

    public String[] getAllJNDIDataSourceBeanNames();
}
