/*
 * Wraps one of three outcomes from DASCommand.run. The first is an update count, or a batch row
 * total. The second is a DataSet already detached from the database. The third is a live ResultSet
 * together with the statement, connection and monitor record it depends on. Only the third form
 * holds resources; close releases them through the static close, which run also uses on its own
 * exit path. Getters for the forms not chosen return 0 or null.
 */
package com.huawei.bme.das;

import com.huawei.bme.das.monitor.dsmonitor.ConnectionMonitor;
import com.huawei.bme.das.monitor.dsmonitor.ConnectionMonitorInfo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 命令执行结果：更新行数、断开连接的DataSet，或（setIsReturnRS(true)时）仍连接着的ResultSet。
 * 持有ResultSet时必须调用close()归还连接。
 */
public class DataResult
{
    private int updatedRows;

    private DataSet dataSet;

    private ResultSet resultSet;

    private Statement statement;

    private Connection connection;

    private ConnectionMonitorInfo monitorInfo;

    DataResult(int updatedRows)
    {
        this.updatedRows = updatedRows;
    }

    DataResult(DataSet dataSet)
    {
        this.dataSet = dataSet;
    }

    DataResult(ResultSet resultSet, Statement statement, Connection connection, ConnectionMonitorInfo monitorInfo)
    {
        this.resultSet = resultSet;
        this.statement = statement;
        this.connection = connection;
        this.monitorInfo = monitorInfo;
    }

    public int getUpdatedRows()
    {
        return updatedRows;
    }

    public DataSet getDataSet()
    {
        return dataSet;
    }

    public ResultSet getResultSet()
    {
        return resultSet;
    }

    /**
     * 关闭ResultSet和语句，归还连接；没有打开的资源时什么也不做。
     */
    public void close()
    {
        // The fields are nulled afterwards, so a second call passes only nulls and does nothing.
        close(resultSet, statement, connection, monitorInfo);
        resultSet = null;
        statement = null;
        connection = null;
        monitorInfo = null;
    }

    static void close(ResultSet rs, Statement st, Connection conn, ConnectionMonitorInfo info)
    {
        try
        {
            if (null != rs)
            {
                rs.close();
            }
            if (null != st)
            {
                st.close();
            }
        }
        catch (SQLException e)
        {
            // A statement error is logged and does not stop the connection from being released.
            DASCommand.DEBUGGER.warn("Close statement failed.", e);
        }
        finally
        {
            if (null != conn)
            {
                // The monitor is told of the release before the connection closes, and only when a
                // connection exists.
                ConnectionMonitor.release(info);
                try
                {
                    conn.close();
                }
                catch (SQLException e)
                {
                    DASCommand.DEBUGGER.warn("Close connection failed.", e);
                }
            }
        }
    }
}
