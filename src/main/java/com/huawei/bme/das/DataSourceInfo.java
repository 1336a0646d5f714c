/*
 * Serializable holder for one data source's identity: ID, URL, driver, database type and user. It
 * also holds its pool figures: size limits, total, in-use, idle and available connection counts,
 * and the maximum wait. It only stores values; nothing here checks that minSize is at most
 * maxSize, or that in-use plus idle equals the total, so readers must not assume either.
 */
package com.huawei.bme.das;

import java.io.Serializable;

/**
 * 数据源及其连接池的状态。
 */
public class DataSourceInfo implements Serializable
{
    private static final long serialVersionUID = 2217245946307815335L;

    private String dataSourceID;

    private String url;

    private String driverClass;

    private String dbType;

    private String userName;

    private int maxSize;

    private int minSize;

    private int connectionCount;

    private int inUseConnectionCount;

    private int idleConnectionCount;

    /**
     * A long, unlike the int counts around it; it is stored as given.
     */
    private long maxWaitMillis;

    private int availableConnectionCount;

    public String getDataSourceID()
    {
        return dataSourceID;
    }

    public void setDataSourceID(String dataSourceID)
    {
        this.dataSourceID = dataSourceID;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getDriverClass()
    {
        return driverClass;
    }

    public void setDriverClass(String driverClass)
    {
        this.driverClass = driverClass;
    }

    public String getDbType()
    {
        return dbType;
    }

    public void setDbType(String dbType)
    {
        this.dbType = dbType;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public int getMaxSize()
    {
        return maxSize;
    }

    public void setMaxSize(int maxSize)
    {
        this.maxSize = maxSize;
    }

    public int getMinSize()
    {
        return minSize;
    }

    public void setMinSize(int minSize)
    {
        this.minSize = minSize;
    }

    public int getConnectionCount()
    {
        return connectionCount;
    }

    public void setConnectionCount(int connectionCount)
    {
        this.connectionCount = connectionCount;
    }

    public int getInUseConnectionCount()
    {
        return inUseConnectionCount;
    }

    public void setInUseConnectionCount(int inUseConnectionCount)
    {
        this.inUseConnectionCount = inUseConnectionCount;
    }

    public int getIdleConnectionCount()
    {
        return idleConnectionCount;
    }

    public void setIdleConnectionCount(int idleConnectionCount)
    {
        this.idleConnectionCount = idleConnectionCount;
    }

    public long getMaxWaitMillis()
    {
        return maxWaitMillis;
    }

    public void setMaxWaitMillis(long maxWaitMillis)
    {
        this.maxWaitMillis = maxWaitMillis;
    }

    public int getAvailableConnectionCount()
    {
        return availableConnectionCount;
    }

    public void setAvailableConnectionCount(int availableConnectionCount)
    {
        this.availableConnectionCount = availableConnectionCount;
    }
}
