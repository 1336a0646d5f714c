/*
 * A mutable record for one connection, which ConnectionMonitor fills as the connection passes
 * through acquire, beginTrans, beginSql, endSql and release. getConnections hands out these same
 * objects, so their fields can change while a caller reads them. The fixed serialVersionUID ties
 * the serialized form to this set of fields.
 */
package com.huawei.bme.das.monitor.dsmonitor;

import java.io.Serializable;
import java.util.Date;

/**
 * 一个被监控的打开的数据库连接：所属数据源、事务方式、创建和事务开始时间、正在执行的SQL及其参数、SQL耗时。
 */
public class ConnectionMonitorInfo implements Serializable
{
    private static final long serialVersionUID = -1830553011727353640L;

    private String ds_ID;

    private String originalTransType;

    /**
     * Milliseconds taken by the most recent SQL, set in endSql; 0 until a statement finishes.
     */
    private long consumedTime;

    /**
     * Set at acquire; release measures how long the connection was held from this time.
     */
    private Date createTime;

    /**
     * Stays null until beginTrans is called.
     */
    private Date beginTransTime;

    private String executingSql;

    /**
     * The text of the list of parameter values, not the values themselves.
     */
    private String parameters;

    /**
     * Of the form "<dsID>-<counter>", and used as the registry key.
     */
    private String exclusiveId;

    public String getDs_ID()
    {
        return ds_ID;
    }

    public void setDs_ID(String dsID)
    {
        this.ds_ID = dsID;
    }

    public String getOriginalTransType()
    {
        return originalTransType;
    }

    public void setOriginalTransType(String originalTransType)
    {
        this.originalTransType = originalTransType;
    }

    public long getConsumedTime()
    {
        return consumedTime;
    }

    public void setConsumedTime(long consumedTime)
    {
        this.consumedTime = consumedTime;
    }

    public Date getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(Date createTime)
    {
        this.createTime = createTime;
    }

    public Date getBeginTransTime()
    {
        return beginTransTime;
    }

    public void setBeginTransTime(Date beginTransTime)
    {
        this.beginTransTime = beginTransTime;
    }

    public String getExecutingSql()
    {
        return executingSql;
    }

    public void setExecutingSql(String executingSql)
    {
        this.executingSql = executingSql;
    }

    public String getParameters()
    {
        return parameters;
    }

    public void setParameters(String parameters)
    {
        this.parameters = parameters;
    }

    public String getExclusiveId()
    {
        return exclusiveId;
    }

    public void setExclusiveId(String exclusiveId)
    {
        this.exclusiveId = exclusiveId;
    }
}
