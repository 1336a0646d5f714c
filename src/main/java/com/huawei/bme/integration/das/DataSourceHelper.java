/*
 * Looks up the data source manager and other beans by name through the shared ContextHolder
 * application context. Each call does a fresh lookup, so the context must be set up before these
 * methods run.
 */
package com.huawei.bme.integration.das;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.container.control.ContextHolder;

/**
 * 
 * ds分类获取helper类
 * 
 */
public class DataSourceHelper {
    private static final String DATASOURCE_MANAGER_ID = "dataSourceManager";

    public static DataSourceManager getDataSourceManager() {
        Object obj = ContextHolder.getBean(DATASOURCE_MANAGER_ID);
        // Anything other than a DataSourceManager fails fast, including a missing bean (null). The
        // exception carries whatever object was found.
        if (obj != null && obj instanceof DataSourceManager) {
            return (DataSourceManager) obj;
        } else {
            throw new GeneralBMEException(
                    "405410337",
                    obj);
        }
    }

    public static Object getContextBean(String beanName) {
        return ContextHolder.getBean(beanName);
    }
}
