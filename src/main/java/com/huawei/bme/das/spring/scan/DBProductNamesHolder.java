/*
 * Resolves a data source's database product name. A dbType declared on a PooledDataSource wins;
 * otherwise one connection is borrowed to ask the driver's metadata. A SQLException becomes an
 * IllegalStateException naming the bean.
 */
package com.huawei.bme.das.spring.scan;

import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.das.spring.datasource.PooledDataSource;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * 数据源的数据库产品名：配置中声明的（PooledDataSource的dbType），未声明时为驱动报告的产品名。
 */
public class DBProductNamesHolder
{
    /**
     * @param dataSourceName 数据源的bean名
     * @return 数据库产品名
     */
    public static String getDSProductName(String dataSourceName)
    {
        Object ds = ContextHolder.getBean(dataSourceName);
        // Using the declared name avoids opening a connection at all.
        if (ds instanceof PooledDataSource && null != ((PooledDataSource)ds).getDbType())
        {
            return ((PooledDataSource)ds).getDbType();
        }
        try
        {
            // A bean that is not a DataSource fails here with a ClassCastException.
            Connection conn = ((DataSource)ds).getConnection();
            try
            {
                return conn.getMetaData().getDatabaseProductName();
            }
            finally
            {
                // Runs after the product name has been read, so the connection is returned to the
                // pool on success and on failure.
                conn.close();
            }
        }
        catch (SQLException e)
        {
            throw new IllegalStateException("Cannot read the product of data source " + dataSourceName, e);
        }
    }
}
