/*
 * Command-line client that takes a command name and a service URL, obtains a remote
 * DataSourceService proxy through SimpleHttpInvoker and turns the command into one remote call.
 * The commands switch on, switch off or query data source monitoring, SQL monitoring and
 * connection logging, or list the pools and their live connections. Only the query and listing
 * commands set a result string, which main prints once at the end, so start and stop commands
 * print nothing. Commands are matched ignoring case, and the proxy is built before any command is
 * matched.
 */
package com.huawei.bme.tool;

import com.huawei.bme.das.DataSourceInfo;
import com.huawei.bme.das.monitor.DataSourceService;
import com.huawei.bme.das.monitor.dsmonitor.ConnectionMonitorInfo;
import com.huawei.bme.remoting.SimpleHttpInvoker;

import java.util.List;

/**
 * 数据源监控工具类。
 */
public class DASMonitorTool
{
    /**
     * Bean id passed with the URL to SimpleHttpInvoker to pick the DataSourceService on the remote
     * node.
     */
    private static final String DAS_MONITOR_BEANID = "dataSourceService";

    // 数据源监控命令描述
    private static final String COMMAND_BEGIN_DATASOURCE_MONITOR = "beginDataSourceMonitor";

    private static final String COMMAND_STOP_DATASOURCE_MONITOR = "endDataSourceMonitor";

    private static final String COMMAND_IS_DATASOURCE_MONITOR = "isMonitorDataSource";

    // SQL监控命令描述
    private static final String COMMAND_BEGIN_SQL_MONITOR = "beginSqlMonitor";

    /**
     * Every command constant is compared to args[0] with equalsIgnoreCase, so the user must type
     * this exact word, though in any case; "ENDDATASQLMONITOR" also matches.
     */
    private static final String COMMAND_STOP_SQL_MONITOR = "endDataSqlMonitor";

    private static final String COMMAND_IS_SQL_MONITOR = "isMonitorSql";

    // 数据库连接Log记录命令描述
    private static final String COMMAND_BEGIN_LOG_DSCONN = "beginLogDSConn";

    private static final String COMMAND_STOP_LOG_DSCONN = "stopLogDSConn";

    private static final String COMMAND_IS_LOG_DSCONN = "isLogDSConn";

    // 数据源连接池命令描述
    private static final String COMMAND_GET_DATASOURCE_INFO = "showDSConnPool";

    // 数据源连接命令描述
    private static final String COMMAND_GET_DSCONNECTION_INFO = "showDSConnObject";

    // Command行输入参数索引
    private static final int ARGS_INDEX_0 = 0;

    /**
     * Position of the service URL; every command reads it, so at least two arguments are needed.
     */
    private static final int ARGS_INDEX_1 = 1;

    // 开启Log记录
    private static final int ARGS_INDEX_2 = 2;

    /**
     * Platform line separator, used to end every line of the pool and connection reports.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Each run of main calls this once and reuses the returned proxy for every remote call it
     * makes.
     */
    private static DataSourceService getDataSourceService(String url)
    {
        return (DataSourceService)SimpleHttpInvoker.getRemoteService(DAS_MONITOR_BEANID, url, DataSourceService.class);
    }

    public static void main(String[] args)
    {
        // Stays null for the start and stop commands and for any unknown command, which makes the
        // final print step skip output.
        String retValue = null;
        // With no arguments nothing runs and nothing is printed; with exactly one argument,
        // reading args[1] throws ArrayIndexOutOfBoundsException before any command is matched.
        if (null != args && 0 != args.length)
        {
            // beginLogDSConn also reads args[2] and parses it with Integer.valueOf, so it needs
            // three arguments, and a non-numeric value throws NumberFormatException.
            String command = args[ARGS_INDEX_0];
            String dsServiceURL = args[ARGS_INDEX_1];
            // Built before the command is matched, so an unknown command still creates a proxy and
            // then prints nothing.
            DataSourceService dataSourceService = getDataSourceService(dsServiceURL);

            // 对数据源进行监控
            if (COMMAND_BEGIN_DATASOURCE_MONITOR.equalsIgnoreCase(command))
            {
                // No output is set here; success shows only as the absence of an exception.
                dataSourceService.beginDataSourceMonitor();
            }
            else if (COMMAND_STOP_DATASOURCE_MONITOR.equalsIgnoreCase(command))
            {
                dataSourceService.endDataSourceMonitor();
            }
            else if (COMMAND_IS_DATASOURCE_MONITOR.equalsIgnoreCase(command))
            {
                if (dataSourceService.isMonitorDataSource())
                {
                    retValue = "Datasource monitor is on. url = " + dsServiceURL;
                }
                else
                {
                    retValue = "Datasource monitor is off. url = " + dsServiceURL;
                }
            }
            else if (COMMAND_BEGIN_SQL_MONITOR.equalsIgnoreCase(command))
            {
                // 打开SQL监控
                dataSourceService.beginSqlMonitor();
            }
            else if (COMMAND_STOP_SQL_MONITOR.equalsIgnoreCase(command))
            {
                // 关闭SQL监控
                dataSourceService.endDataSqlMonitor();
            }
            else if (COMMAND_IS_SQL_MONITOR.equalsIgnoreCase(command))
            {
                // SQL是否被监控
                if (dataSourceService.isMonitorSql())
                {
                    retValue = "SQL monitor is on. url = " + dsServiceURL;
                }
                else
                {
                    retValue = "SQL monitor is off. url = " + dsServiceURL;
                }
            }
            else if (COMMAND_BEGIN_LOG_DSCONN.equalsIgnoreCase(command))
            {
                // 开启对数据库连接的Log
                dataSourceService.beginLogDSConn(Integer.valueOf(args[ARGS_INDEX_2]));
            }
            else if (COMMAND_STOP_LOG_DSCONN.equalsIgnoreCase(command))
            {
                // 关闭对数据库连接的Log
                dataSourceService.stopLogDSConn();
            }
            else if (COMMAND_IS_LOG_DSCONN.equalsIgnoreCase(command))
            {
                // 数据库连接的Log是否被记录
                if (dataSourceService.isLogDSConn())
                {
                    retValue = "Datasource connection log is on. url = " + dsServiceURL;
                }
                else
                {
                    retValue = "Datasource connection log is off. url = " + dsServiceURL;
                }
            }
            else if (COMMAND_GET_DATASOURCE_INFO.equalsIgnoreCase(command))
            {
                // 查询数据源信息
                StringBuffer buffer = new StringBuffer();
                // If the list is empty, the report holds only the node line and the separator.
                List<DataSourceInfo> dsList = dataSourceService.getAllDataSource();
                // The header names the node by the URL the user typed, so reports from several
                // nodes can be told apart.
                buffer.append("Node: ").append(dsServiceURL).append(LINE_SEPARATOR);
                buffer.append(
                    "===================================================================================================")
                    .append(LINE_SEPARATOR);
                for (DataSourceInfo dsInfo : dsList)
                {
                    // 数据源信息
                    buffer.append("DatasourceID: ").append(dsInfo.getDataSourceID()).append(LINE_SEPARATOR);
                    buffer.append("URL: ").append(dsInfo.getUrl()).append(LINE_SEPARATOR);
                    buffer.append("DriverClass: ").append(dsInfo.getDriverClass()).append(LINE_SEPARATOR);
                    buffer.append("DBType: ").append(dsInfo.getDbType()).append(LINE_SEPARATOR);
                    buffer.append("UserName: ").append(dsInfo.getUserName()).append(LINE_SEPARATOR);
                    // The password line always prints a fixed mask; nothing is read from dsInfo
                    // for it.
                    buffer.append("Password: ").append("******").append(LINE_SEPARATOR); // 不返回明文密文，用******代替
                    buffer.append("MaxSize: ").append(dsInfo.getMaxSize()).append(LINE_SEPARATOR);
                    buffer.append("MinSize: ").append(dsInfo.getMinSize()).append(LINE_SEPARATOR);
                    buffer.append("ConnectionCount: ").append(dsInfo.getConnectionCount()).append(LINE_SEPARATOR);
                    buffer.append("InUseConnectionCount: ").append(dsInfo.getInUseConnectionCount()).append(
                        LINE_SEPARATOR);
                    buffer.append("IdleConnectionCount: ").append(dsInfo.getIdleConnectionCount()).append(
                        LINE_SEPARATOR);
                    // Only this field carries a unit suffix, so a value of 3000 prints as
                    // "MaxWaitMillis: 3000 ms".
                    buffer.append("MaxWaitMillis: ").append(dsInfo.getMaxWaitMillis()).append(" ms").append(
                        LINE_SEPARATOR);
                    buffer.append("AvailableConnectionCount: ").append(dsInfo.getAvailableConnectionCount()).append(
                        LINE_SEPARATOR);
                    buffer.append(
                        "--------------------------------------------------------------------------------------------------")
                        .append(LINE_SEPARATOR);
                }
                // The whole report goes out as one string through the single println at the end of
                // main.
                retValue = buffer.toString();
            }
            else if (COMMAND_GET_DSCONNECTION_INFO.equalsIgnoreCase(command))
            {
                // 查询数据库的连接
                StringBuffer buffer = new StringBuffer();
                // Same header as showDSConnPool, but the lines under it come from each connection
                // rather than each pool.
                List<DataSourceInfo> dsList = dataSourceService.getAllDataSource();
                buffer.append("Node: ").append(dsServiceURL).append(LINE_SEPARATOR);
                buffer.append(
                    "===================================================================================================")
                    .append(LINE_SEPARATOR);
                for (DataSourceInfo dsInfo : dsList)
                {
                    // One extra remote call per data source, so three data sources cost four
                    // remote calls in all, counting getAllDataSource.
                    List<ConnectionMonitorInfo> connList = dataSourceService.getAllConnInfos(dsInfo.getDataSourceID());
                    // A data source with no connections adds no lines at all, not even its id.
                    for (ConnectionMonitorInfo connInfo : connList)
                    {
                        // The id printed here comes from the connection record, not from the
                        // dsInfo of the outer loop.
                        buffer.append("Datasource ID: ").append(connInfo.getDs_ID()).append(LINE_SEPARATOR);
                        buffer.append("TransactionType: ").append(connInfo.getOriginalTransType()).append(LINE_SEPARATOR);
                        buffer.append("SQLConsumedTime: ").append(connInfo.getConsumedTime()).append(LINE_SEPARATOR);
                        buffer.append("CreateTime: ").append(connInfo.getCreateTime()).append(LINE_SEPARATOR);
                        buffer.append("BeginTransTime: ").append(connInfo.getBeginTransTime()).append(LINE_SEPARATOR);
                        buffer.append("EexecutingSql: ").append(connInfo.getExecutingSql()).append(LINE_SEPARATOR);
                        buffer.append("Parameters: ").append(connInfo.getParameters()).append(LINE_SEPARATOR);
                        buffer.append("ConnExclusiveId: ").append(connInfo.getExclusiveId()).append(LINE_SEPARATOR);
                        buffer.append(
                            "--------------------------------------------------------------------------------------------------")
                            .append(LINE_SEPARATOR);
                    }
                }
                // The report ends with the separator of the last connection, or with the header's
                // "=" line when there are no connections.
                retValue = buffer.toString();
            }
        }
        // 执行控制台输出
        if (null != retValue)
        {
            // Only the query and listing commands reach this line with a value.
            System.out.println(retValue);
        }
    }
}
