/*
 * Leaves loading, saving and deleting of definition policies to subclasses and builds the
 * executing view on top of them. Definitions are reloaded, and any policy that has a period but
 * still has its default times gets a window starting now. The results can then be grouped by
 * method signature for lookup. The existence checks reload their set on every call and delegate
 * the comparison to MonitorUtils.
 */
package com.huawei.bme.container.monitor.policy;

import com.huawei.bme.commons.i18n.DateTimeUtil;
import com.huawei.bme.container.monitor.MonitorUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 策略IO处理抽象类
 * 
 * <p/>
 * 实现策略定义集、策略执行集及策略合并的IO操作和策略的验证
 * 
 */
public abstract class AbstractMonitorPolicyIOHandle implements
    MonitorPolicyIOHandle
{
    /**
     * 加载定义策略集合
     */
    public abstract ConcurrentHashMap<String, MonitorPolicy> loadDefinitionPolicySet();
    
    /**
     * 保存策略定义（单个）
     */
    public abstract void save(MonitorPolicy policy);
    
    /**
     * 保存策略定义集合
     */
    public abstract void save(Collection<MonitorPolicy> policies);
    
    /**
     * 将策略定义集中的指定策略，从持久层中移除
     */
    public abstract void delete(Collection<MonitorPolicy> policies);
    
    /**
     * 将策略定义集中指定的策略，从持久层中移除
     */
    public abstract void delete(MonitorPolicy policy);
    
    /**
     * 加载执行策略集合
     */
    public ConcurrentHashMap<String, MonitorPolicy> loadExecutingPolicySet()
    {
        ConcurrentHashMap<String, MonitorPolicy> map = loadDefinitionPolicySet();
        // 计算新的监控起始时间，即当前时间作为监控起始时间
        for(MonitorPolicy policy : map.values()){
            long monitorPeriod = policy.getMonitorPeriod();
            // Only policies with a period and with both times still at the INIT defaults are
            // stamped, so explicitly set begin or end times are left alone, and a policy without a
            // period keeps its default window.
            if (monitorPeriod != MonitorPolicy.NO_SET_MONITOR_TIME
                && policy.getMonitorBeginTime() == MonitorPolicy.INIT_MONITOR_BEGIN_TIME
                && policy.getMonitorEndTime() == MonitorPolicy.INIT_MONITOR_END_TIME)
            {
                long beginTime = System.currentTimeMillis();
                policy.setMonitorBeginTime(beginTime);
                // Setting the string parses it back into the numeric begin time, so when parsing
                // succeeds the parsed value replaces the one set just above.
                policy.setMonitorBeginTimeStr(DateTimeUtil.transformFormat("yyyy-MM-dd HH:mm:ss", beginTime));
                // The period is in minutes; a period of 30 gives an end time 30 * 60 * 1000 =
                // 1,800,000 ms after beginTime.
                long endTime = beginTime + monitorPeriod * 60 * 1000;
                policy.setMonitorEndTime(endTime);
                policy.setMonitorEndTimeStr(DateTimeUtil.transformFormat("yyyy-MM-dd HH:mm:ss", endTime));
            }
        }
        return map;
    }
    
    /**
     * 合并执行策略
     */
    public ConcurrentHashMap<String, ArrayList<MonitorPolicy>> mergeExecutingPolicySet(
        ConcurrentHashMap<String, MonitorPolicy> executingSet)
    {
        ConcurrentHashMap<String, ArrayList<MonitorPolicy>> map = new ConcurrentHashMap<String, ArrayList<MonitorPolicy>>();
        // Groups policies by signature: P1 and P2 for m() and P3 for n() become {m(): [P1, P2],
        // n(): [P3]}, with list order following the iteration of executingSet. Each policy needs a
        // non-null signature because ConcurrentHashMap rejects null keys.
        for (MonitorPolicy policy : executingSet.values())
        {
            String methodSignature = policy.getMethodSignature();
            ArrayList<MonitorPolicy> set = map.get(methodSignature);
            if (null == set)
            {
                set = new ArrayList<MonitorPolicy>();
                // 将该policy to add放入集合
                map.put(methodSignature, set);
            }
            set.add(policy);
        }
        return map;
    }
    
    /**
     * 验证执行策略是否已经存在
     * 
     * @param policy
     * @return
     */
    public boolean isExecutingPolicyExist(MonitorPolicy policy)
    {
        // Stamps windows as loadExecutingPolicySet does before checking, so each call reloads the
        // definitions.
        ConcurrentHashMap<String, MonitorPolicy> map = loadExecutingPolicySet();
        return MonitorUtils.isPolicyExist(policy, map);
    }
    
    /**
     * 验证执行策略是否已经存在
     * 
     * @param policyID
     * @return
     */
    public boolean isExecutingPolicyExist(String policyID)
    {
        ConcurrentHashMap<String, MonitorPolicy> map = loadExecutingPolicySet();
        return MonitorUtils.isPolicyExist(policyID, map);
    }
    
    /**
     * 验证定义策略是否已经存在
     * 
     * @param policy
     * @return
     */
    public boolean isMonitorPolicyExist(MonitorPolicy policy)
    {
        ConcurrentHashMap<String, MonitorPolicy> map = loadDefinitionPolicySet();
        return MonitorUtils.isPolicyExist(policy, map);
    }
    
    /**
     * 验证定义策略是否已经存在
     * 
     * @param policyID
     * @return
     */
    public boolean isMonitorPolicyExist(String policyID)
    {
        ConcurrentHashMap<String, MonitorPolicy> map = loadDefinitionPolicySet();
        return MonitorUtils.isPolicyExist(policyID, map);
    }
    
}
