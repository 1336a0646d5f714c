/*
 * Exposes the monitoring switches and a snapshot of the configured data sources as a service. Each
 * switch method only writes or reads static state in ConnectionMonitor, so a change made through
 * one instance is seen by all of them. getAllDataSource walks the DataSource beans of the context
 * and reads pool figures from PooledDataSource instances only. getAllConnInfos returns the
 * connections ConnectionMonitor has registered, and it registers them only while data source
 * monitoring is on.
 */
package com.huawei.bme.das.monitor;

import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.das.DataSourceInfo;
import com.huawei.bme.das.monitor.dsmonitor.ConnectionMonitor;
import com.huawei.bme.das.monitor.dsmonitor.ConnectionMonitorInfo;
import com.huawei.bme.das.spring.datasource.PooledDataSource;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

/**
 * 数据源监控服务（bean dataSourceService），数据源为Spring上下文中的全部DataSource。
 */
public class DataSourceServiceImpl implements DataSourceService
{
    public void beginDataSourceMonitor()
    {
        ConnectionMonitor.setMonitorDataSource(true);
    }

    /**
     * Turning this off also clears ConnectionMonitor's registry, so getAllConnInfos returns an
     * empty list until monitoring is on again and new connections are taken.
     */
    public void endDataSourceMonitor()
    {
        ConnectionMonitor.setMonitorDataSource(false);
    }

    public boolean isMonitorDataSource()
    {
        return ConnectionMonitor.isMonitorDataSource();
    }

    public void beginSqlMonitor()
    {
        ConnectionMonitor.setMonitorSql(true);
    }

    public void endDataSqlMonitor()
    {
        ConnectionMonitor.setMonitorSql(false);
    }

    public boolean isMonitorSql()
    {
        return ConnectionMonitor.isMonitorSql();
    }

    public void beginLogDSConn(int millis)
    {
        // Negative input is clamped to 0, so -5 becomes 0 and every released connection is logged;
        // only stopLogDSConn sets the -1 that switches logging off.
        ConnectionMonitor.setLogDSConnMillis(Math.max(millis, 0));
    }

    public void stopLogDSConn()
    {
        ConnectionMonitor.setLogDSConnMillis(-1);
    }

    public boolean isLogDSConn()
    {
        return ConnectionMonitor.isLogDSConn();
    }

    public List<DataSourceInfo> getAllDataSource()
    {
        List<DataSourceInfo> list = new ArrayList<DataSourceInfo>();
        // Each DataSource bean yields one entry; for beans that are not PooledDataSource only the
        // ID is filled and the other fields keep their defaults.
        for (String name : ContextHolder.getBeanNamesForType(DataSource.class))
        {
            DataSourceInfo info = new DataSourceInfo();
            info.setDataSourceID(name);
            Object ds = ContextHolder.getBean(name);
            if (ds instanceof PooledDataSource)
            {
                PooledDataSource pool = (PooledDataSource)ds;
                info.setUrl(pool.getUrl());
                info.setDriverClass(pool.getDriverClassName());
                info.setDbType(pool.getDbType());
                info.setUserName(pool.getUsername());
                info.setMaxSize(pool.getMaxTotal());
                info.setMinSize(pool.getMinIdle());
                info.setInUseConnectionCount(pool.getNumActive());
                info.setIdleConnectionCount(pool.getNumIdle());
                // The total is active plus idle, for example 3 active and 2 idle gives 5.
                info.setConnectionCount(pool.getNumActive() + pool.getNumIdle());
                info.setMaxWaitMillis(pool.getMaxWaitMillis());
                // A negative maxTotal is reported as -1; otherwise idle connections count as
                // available, for example maxTotal 20 with 3 active gives 17.
                info.setAvailableConnectionCount(pool.getMaxTotal() < 0 ? -1 : pool.getMaxTotal() - pool.getNumActive());
            }
            list.add(info);
        }
        return list;
    }

    public List<ConnectionMonitorInfo> getAllConnInfos(String dataSourceID)
    {
        return ConnectionMonitor.getConnections(dataSourceID);
    }
}
