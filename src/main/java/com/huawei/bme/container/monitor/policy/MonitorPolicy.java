/*
 * Describes one monitoring rule: the service and method signature it targets, plus a time window
 * during which needMonitorNow reports true. The window is kept both as milliseconds and as
 * yyyy-MM-dd HH:mm:ss strings. The string setters parse into the numeric fields, while the numeric
 * setters leave the strings untouched. Equality depends on the identifiers and the period, not on
 * the window times.
 */
package com.huawei.bme.container.monitor.policy;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 监控策略
 * 
 * <p/>
 * 在指定的监控开始时间至结束时间之间,根据标识，对标识对应的服务方法进行监控。
 * 
 */
public class MonitorPolicy implements Policy, Serializable
{
    protected static final DebugLog logger = LogFactory
        .getDebugLog(MonitorPolicy.class);
    
    private static final long serialVersionUID = 1698493888142620127L;
    
    /**
     * 不设置监控时长
     */
    public static final int NO_SET_MONITOR_TIME = -1;
    /**
     * 监控起始时间初始化值
     */
    public static final long INIT_MONITOR_BEGIN_TIME = 946656000000L;
    /**
     * 监控结束时间初始化值
     */
    public static final long INIT_MONITOR_END_TIME = 4102416000000L;
    /**
     * 服务ID
     */
    private String serviceID = null;
    
    /**
     * 服务方法
     */
    private String methodSignature = null;
    
    /**
     * 策略ID
     */
    private String policyID = null;
    
    /**
     * 时间格式转化
     */
    private DateFormat dateFormat = null;
    
    /**
     * 监控开始时间 , 格式：毫秒数(long类型)
     */
    private long monitorBeginTime = MonitorPolicy.INIT_MONITOR_BEGIN_TIME;
    
    /**
     * 监控结束时间 , 格式：毫秒数(long类型)
     */
    private long monitorEndTime = MonitorPolicy.INIT_MONITOR_END_TIME;
    
    /**
     * 监控时长 单位：分钟
     */
    private long monitorPeriod = NO_SET_MONITOR_TIME;
    
    /**
     * 监控起始时间字符串
     */
    private String monitorBeginTimeStr = "2000-01-01 00:00:00";
    
    /**
     * 监控结束时间字符串
     */
    private String monitorEndTimeStr = "2100-01-01 00:00:00";
    
    public MonitorPolicy()
    {
        // Each policy gets its own SimpleDateFormat with the pattern used for the time strings;
        // clone relies on this constructor to create one for the copy.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
    
    public String getMonitorBeginTimeStr()
    {
        return monitorBeginTimeStr;
    }
    
    public String getMonitorEndTimeStr()
    {
        return monitorEndTimeStr;
    }
    
    public void setMonitorBeginTimeStr(String monitorBeginTimeStr)
    {
        // A null string leaves the numeric begin time as it was, and so does an unparseable one,
        // which is only logged; in both cases the string field is still overwritten with the
        // argument.
        if (null != monitorBeginTimeStr)
        {
            Date date;
            try
            {
                date = dateFormat.parse(monitorBeginTimeStr);
                this.setMonitorBeginTime(date.getTime());
            }
            catch (ParseException e)
            {
                // Parse failures are logged at debug level only, and the caller gets no exception.
                logger.debug(e.toString());
            }
            
        }
        this.monitorBeginTimeStr = monitorBeginTimeStr;
    }
    
    public void setMonitorEndTimeStr(String monitorEndTimeStr)
    {
        // Same rules as the begin-time setter: only a successfully parsed string changes the
        // numeric end time.
        if (null != monitorEndTimeStr)
        {
            Date date;
            try
            {
                date = dateFormat.parse(monitorEndTimeStr);
                this.setMonitorEndTime(date.getTime());
            }
            catch (ParseException e)
            {
                logger.debug(e.toString());
            }
        }
        
        this.monitorEndTimeStr = monitorEndTimeStr;
    }
    
    public String getMethodSignature()
    {
        return methodSignature;
    }
    
    public void setMethodSignature(String methodName)
    {
        this.methodSignature = methodName;
    }
    
    public long getMonitorBeginTime()
    {
        return monitorBeginTime;
    }
    
    public void setMonitorBeginTime(long monitorBeginTime)
    {
        this.monitorBeginTime = monitorBeginTime;
    }
    
    public long getMonitorEndTime()
    {
        return monitorEndTime;
    }
    
    public void setMonitorEndTime(long monitorEndTime)
    {
        this.monitorEndTime = monitorEndTime;
    }
    
    public long getMonitorPeriod()
    {
        return monitorPeriod;
    }
    
    public void setMonitorPeriod(long monitorPeriod)
    {
        // The period is in minutes; NO_SET_MONITOR_TIME (-1) means no period, and
        // loadExecutingPolicySet stamps a fresh window only when a period is set.
        this.monitorPeriod = monitorPeriod;
    }
    
    public String getPolicyID()
    {
        return policyID;
    }
    
    public void setPolicyID(String policyID)
    {
        this.policyID = policyID;
    }
    
    public String getServiceID()
    {
        return serviceID;
    }
    
    public void setServiceID(String serviceID)
    {
        this.serviceID = serviceID;
    }
    
    /**
     * 根据设置的开始时间和结束时间, 判断服务当前处于被监控状态
     * 
     * @return
     */
    public boolean needMonitorNow()
    {
        long nowTime = System.currentTimeMillis();
        // Both bounds are inclusive: with begin 1000 and end 2000, a current time of 1000 or 2000
        // gives true and 2001 gives false.
        if (nowTime >= this.monitorBeginTime
            && nowTime <= this.monitorEndTime)
        {
            return true;
        }
        return false;
    }
    
    /**
     * 自我复制创建MonitorPolicy对象
     * 
     * @return 自我复制创建的MonitorPolicy对象
     */
    @Override
    protected MonitorPolicy clone()
    {
        // The string fields are assigned directly instead of through their setters, because those
        // setters would parse the strings and overwrite the numeric times copied just above.
        MonitorPolicy policy = new MonitorPolicy();
        policy.setPolicyID(this.policyID);
        policy.setMethodSignature(this.methodSignature);
        policy.setMonitorBeginTime(this.monitorBeginTime);
        policy.setMonitorEndTime(this.monitorEndTime);
        policy.monitorBeginTimeStr = this.monitorBeginTimeStr;
        policy.monitorEndTimeStr = this.monitorEndTimeStr;
        policy.setMonitorPeriod(this.monitorPeriod);
        policy.setServiceID(this.serviceID);
        return policy;
    }
    
    @Override
    public String toString()
    {
        // AbstractCustomizedMonitorPolicy appends its condition description right after the
        // trailing space that ends this text.
        return new StringBuffer("[MonitorPolicy] serviceID=")
            .append(this.serviceID).append(' ').append("methodSignature=")
            .append(this.methodSignature).append(' ').append("policyID=")
            .append(this.policyID).append(' ').append("monitorBeginTimeStr=")
            .append(this.monitorBeginTimeStr).append(' ')
            .append("monitorBeginTime=").append(this.monitorBeginTime)
            .append(' ').append("monitorEndTimeStr=")
            .append(this.monitorEndTimeStr).append(' ')
            .append("monitorEndTime=").append(this.monitorEndTime).append(' ')
            .append("monitorPeriod=").append(this.monitorPeriod).append(' ')
            .toString();
    }
    
    @Override
    public boolean equals(Object obj)
    {
        // this == obj返回 true
        if (this == obj)
        {
            return true;
        }
        // obj为 MonitorPolicy类型并且属性相等返回 true
        if (obj instanceof MonitorPolicy)
        {
            MonitorPolicy objPolicy = (MonitorPolicy)obj;
            // Window times and their strings are not compared; the other policy's policyID,
            // serviceID and methodSignature are dereferenced, so they must be non-null.
            return objPolicy.getPolicyID().equals(this.policyID)
                && objPolicy.getServiceID().equals(this.serviceID)
                && objPolicy.getMethodSignature().equals(this.methodSignature)
                && objPolicy.getMonitorPeriod() == this.monitorPeriod;
        }
        return false;
    }
    
    @Override
    public int hashCode()
    {
        // Sums the hashes of the three identifiers, a subset of the fields equals compares, so
        // equal policies always hash alike; all three must be non-null.
        return policyID.hashCode() + serviceID.hashCode()
            + methodSignature.hashCode();
    }
}
