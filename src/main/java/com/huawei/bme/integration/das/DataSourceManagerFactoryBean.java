/*
 * Spring factory bean that builds the DataSourceManager, handing it the configured data source
 * classes. The setter must run before createInstance, because the manager is given whatever array
 * the field holds at that moment.
 */
package com.huawei.bme.integration.das;

import com.huawei.bme.container.AbstractInitializingFactoryBean;
import com.huawei.bme.container.ContainerException;

import org.springframework.beans.factory.DisposableBean;

/**
 * 
 * 真实的ds管理bean
 * 
 */
public class DataSourceManagerFactoryBean extends
        AbstractInitializingFactoryBean implements DisposableBean {

    // ds class list
    private Class[] dataSouceClazz;

    // ds manager
    private DataSourceManager manager;

    @Override
    protected Object createInstance() throws ContainerException {
        // The manager is given the array itself, not a copy. Later changes to that array show up
        // in its lookups.
        manager = new SimpleDataSourceManager(dataSouceClazz);
        return manager;
    }

    public void destroy() throws Exception {
    }

    public void setDataSourceClazz(Class[] dsClazz) {
        this.dataSouceClazz = dsClazz;
    }

}
