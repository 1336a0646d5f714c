/*
 * Holds three static switches (data source monitoring, SQL logging and held-connection logging)
 * and the registry of open connections kept while data source monitoring is on. A connection's
 * path is acquire when it is taken, beginTrans, beginSql and endSql around each statement, then
 * release when it is returned. Every step accepts the null info that acquire returns when all
 * switches are off, so callers pass it through unchanged. The switches are volatile so that a
 * change made on one thread is seen by the others without locking.
 */
package com.huawei.bme.das.monitor.dsmonitor;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.das.DataParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 数据源、SQL和连接日志三种监控的开关，以及数据源监控打开时登记的打开的连接。
 */
public class ConnectionMonitor
{
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(ConnectionMonitor.class);

    /**
     * Keyed by exclusiveId; a concurrent map because acquire and release run on many threads while
     * getConnections iterates.
     */
    private static final Map<String, ConnectionMonitorInfo> CONNECTIONS = new ConcurrentHashMap<String, ConnectionMonitorInfo>();

    /**
     * Appended to the data source ID so each acquire gets a distinct exclusiveId; it is never
     * reset.
     */
    private static final AtomicLong IDS = new AtomicLong();

    private static volatile boolean monitorDataSource;

    private static volatile boolean monitorSql;

    /** 连接日志：持有连接超过此毫秒数时记录日志，-1为关闭 */
    private static volatile int logDSConnMillis = -1;

    public static void setMonitorDataSource(boolean on)
    {
        monitorDataSource = on;
        // Connections acquired while this was off were never registered, so after it is switched
        // on again only connections taken from then on are listed.
        if (!on)
        {
            CONNECTIONS.clear();
        }
    }

    public static boolean isMonitorDataSource()
    {
        return monitorDataSource;
    }

    public static void setMonitorSql(boolean on)
    {
        monitorSql = on;
    }

    public static boolean isMonitorSql()
    {
        return monitorSql;
    }

    public static void setLogDSConnMillis(int millis)
    {
        logDSConnMillis = millis;
    }

    public static boolean isLogDSConn()
    {
        // Any value of 0 or more counts as on, and 0 logs every release.
        return logDSConnMillis >= 0;
    }

    /**
     * 取得连接时调用。
     * @return 连接的监控信息；三种监控都关闭时为null
     */
    public static ConnectionMonitorInfo acquire(String dsID, String transType)
    {
        // With every switch off no record is built, and callers get null.
        if (!monitorDataSource && !monitorSql && !isLogDSConn())
        {
            return null;
        }
        ConnectionMonitorInfo info = new ConnectionMonitorInfo();
        info.setDs_ID(dsID);
        info.setOriginalTransType(transType);
        info.setCreateTime(new Date());
        // For example dsID "db1" with counter value 42 gives "db1-42".
        info.setExclusiveId(dsID + "-" + IDS.incrementAndGet());
        if (monitorDataSource)
        {
            // The record is still returned when only SQL or connection logging is on; it is just
            // not listed.
            CONNECTIONS.put(info.getExclusiveId(), info);
        }
        return info;
    }

    public static void beginTrans(ConnectionMonitorInfo info)
    {
        if (null != info)
        {
            info.setBeginTransTime(new Date());
        }
    }

    /**
     * @return SQL开始执行的时刻（毫秒）
     */
    public static long beginSql(ConnectionMonitorInfo info, String sql, List<DataParam> params)
    {
        if (null != info)
        {
            info.setExecutingSql(sql);
            // Only the values are kept, as the list's text, for example "[1, abc]"; null params
            // gives "[]".
            List<Object> values = new ArrayList<Object>();
            if (null != params)
            {
                for (DataParam param : params)
                {
                    values.add(param.getValue());
                }
            }
            info.setParameters(values.toString());
        }
        // The start time is returned even for a null info; endSql ignores it in that case.
        return System.currentTimeMillis();
    }

    public static void endSql(ConnectionMonitorInfo info, String label, long start)
    {
        if (null != info)
        {
            info.setConsumedTime(System.currentTimeMillis() - start);
            // Logged only while SQL monitoring is on and info logging is enabled; the elapsed time
            // is recorded either way.
            if (monitorSql && DEBUGGER.isInfoEnable())
            {
                DEBUGGER.info("SQL[" + label + "] " + info.getConsumedTime() + " ms: " + info.getExecutingSql()
                    + " " + info.getParameters());
            }
        }
    }

    /**
     * 归还连接时调用。
     */
    public static void release(ConnectionMonitorInfo info)
    {
        if (null != info)
        {
            // Removing an ID that was never registered, or that was cleared by switching
            // monitoring off, has no effect.
            CONNECTIONS.remove(info.getExclusiveId());
            long held = System.currentTimeMillis() - info.getCreateTime().getTime();
            // Read once so the check and the comparison use the same limit even if another thread
            // changes it; with limit 1000, a hold of 1500 ms is logged and 800 ms is not.
            int limit = logDSConnMillis;
            if (limit >= 0 && held >= limit && DEBUGGER.isInfoEnable())
            {
                DEBUGGER.info("Connection " + info.getExclusiveId() + " held " + held + " ms, last SQL: "
                    + info.getExecutingSql());
            }
        }
    }

    /**
     * @return 数据源的打开的连接
     */
    public static List<ConnectionMonitorInfo> getConnections(String dsID)
    {
        List<ConnectionMonitorInfo> list = new ArrayList<ConnectionMonitorInfo>();
        for (ConnectionMonitorInfo info : CONNECTIONS.values())
        {
            // The list is new, but the records in it are the live objects and keep changing while
            // their connections are in use.
            if (info.getDs_ID().equals(dsID))
            {
                list.add(info);
            }
        }
        return list;
    }
}
