/*
 * Holds the state shared by the monitoring interceptors: the ServiceMonitor switch, the policy
 * set, and a bounded in-memory queue of recent MonitorData. An interceptor first asks
 * applyMonitorPolicy whether a signature is currently monitored. After the call it stores the
 * record with recordInvocationInfo and broadcasts it with publishMonitorEvent through the
 * ApplicationContext obtained from ContextHolder.
 */
package com.huawei.bme.container.monitor.interceptor;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.container.monitor.ServiceMonitor;
import com.huawei.bme.container.monitor.data.MonitorData;
import com.huawei.bme.container.monitor.event.MonitorEvent;
import com.huawei.bme.container.monitor.policy.MonitorPolicy;
import com.huawei.bme.container.monitor.policy.MonitorPolicySet;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.springframework.context.ApplicationContext;

/**
 * 服务监控辅助类
 * 
 */
public class ServiceMonitorSupport
{
    /**
     * 系统日志类
     */
    protected static final DebugLog logger = LogFactory
        .getDebugLog(AbstractServiceMonitorInterceptor.class);
    
    /**
     * 监控器
     */
    private ServiceMonitor serviceMonitor = null;
    
    /**
     * 监控策略集
     */
    private MonitorPolicySet monitorPolicySet = null;
    
    /**
     * 方法调用信息列表的最大缓存数
     */
    private int maxSizeForRecordMonitorData = 10000;
    
    /**
     * 监控信息集缓存
     */
    private final LinkedBlockingQueue<MonitorData> curMethodInvocationList = new LinkedBlockingQueue<MonitorData>();
    
    
    
    public ServiceMonitor getServiceMonitor()
    {
        return serviceMonitor;
    }

    public void setServiceMonitor(ServiceMonitor serviceMonitor)
    {
        this.serviceMonitor = serviceMonitor;
    }

    public MonitorPolicySet getMonitorPolicySet()
    {
        return monitorPolicySet;
    }

    public void setMonitorPolicySet(MonitorPolicySet monitorPolicySet)
    {
        this.monitorPolicySet = monitorPolicySet;
    }


    public int getMaxSizeForRecordMonitorData() {
        return maxSizeForRecordMonitorData;
    }

    public void setMaxSizeForRecordMonitorData(int maxSizeForRecordMonitorData) {
        this.maxSizeForRecordMonitorData = maxSizeForRecordMonitorData;
    }

    /**
     * 记录最近的方法调用信息，超出最大缓存数时移除最早的记录
     * @param data
     */
    protected void recordInvocationInfo(MonitorData data){
        // Adds first, then drops the oldest entry only when the size exceeds the limit; with a
        // limit of 3 the fourth add leaves size 4 and one poll brings it back to 3, while a limit
        // of 0 or below discards each record right after adding it.
        curMethodInvocationList.add(data);
        if(curMethodInvocationList.size() > maxSizeForRecordMonitorData)
        {
            curMethodInvocationList.poll();
        }
    }
    
    /**
     * 获取方法调用信息列表
     * @return
     */
    public LinkedBlockingQueue<MonitorData> getInvocationInfo(){
        // Returns the live queue itself, so callers see later additions and can change its
        // contents.
        return curMethodInvocationList;
    }

    /**
     * 应用监控策略
     */
    protected boolean applyMonitorPolicy(String methodSignature)
    {
        Assert.notNull(methodSignature);
        
        // The merged map is keyed by method signature, and each value lists the executing policies
        // for that method.
        ConcurrentHashMap<String, ArrayList<MonitorPolicy>> mergedPolicySet = monitorPolicySet
            .getMergedExecutingPolicySet();
        if (null != mergedPolicySet && !mergedPolicySet.isEmpty())
        {
            ArrayList<MonitorPolicy> policySet = mergedPolicySet.get(methodSignature);
            
            if(null!=policySet && !policySet.isEmpty())
            {
                // 遍历相应的ExecutingPolicy
                for (MonitorPolicy policy : policySet)
                {
                    // 调用ExecutingPolicy的方法判断是否需要监控
                    if (policy.needMonitorNow())
                    {
                        // The first policy whose time window contains the current time accepts the
                        // call; later policies in the list are not examined.
                        return true;
                    }
                    // A policy whose end time has passed is removed from the executing set during
                    // the scan; one whose begin time is still in the future is kept and simply
                    // does not match.
                    if (System.currentTimeMillis() > policy.getMonitorEndTime())
                    {
                        monitorPolicySet.removeExecutingPolicy(policy);
                    }
                }
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
        // Reached when the signature has policies but none of them is currently in its window.
        return false;
    }
    
    /**
     * 发布监控事件
     * @param data
     */
    protected void publishMonitorEvent(MonitorData data){
        ApplicationContext appContext = ContextHolder
        .getCtx();
        if (null == appContext)
        {
            // Without an application context the record cannot be broadcast, so the call fails
            // with a GeneralBMEException after the record has already been queued.
            logger.debug("null == appContext");
            // 抛出无合法Context异常
            throw new GeneralBMEException("BME_CONTAINER_MONITOR_APPCONTEXT_ISNULL");
        }
        // 发布监控事件
        appContext.publishEvent(new MonitorEvent(data));
    }
}
