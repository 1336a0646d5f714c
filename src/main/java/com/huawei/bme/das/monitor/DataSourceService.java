/*
 * Declares the data-source monitoring controls. Paired begin and end calls switch data-source, SQL
 * and long-held-connection monitoring on or off, and is-methods report each state. Two queries
 * list pool states and the open connections of one data source ID.
 */
package com.huawei.bme.das.monitor;

import com.huawei.bme.das.DataSourceInfo;
import com.huawei.bme.das.monitor.dsmonitor.ConnectionMonitorInfo;

import java.util.List;

/**
 * 数据源监控服务：开关数据源、SQL和连接日志监控，查询连接池和打开的连接。
 */
public interface DataSourceService
{
    void beginDataSourceMonitor();

    void endDataSourceMonitor();

    boolean isMonitorDataSource();

    void beginSqlMonitor();

    void endDataSqlMonitor();

    boolean isMonitorSql();

    /**
     * @param millis 持有连接达到此毫秒数时记录日志
     */
    void beginLogDSConn(int millis);

    void stopLogDSConn();

    boolean isLogDSConn();

    List<DataSourceInfo> getAllDataSource();

    List<ConnectionMonitorInfo> getAllConnInfos(String dataSourceID);
}
