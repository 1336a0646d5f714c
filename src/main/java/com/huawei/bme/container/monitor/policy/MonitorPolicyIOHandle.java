package com.huawei.bme.container.monitor.policy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 监控策略IO处理类
 * 
 * <p/>
 * {@code loadDefinitionPolicySet()}加载定义策略 {@code mergeExecutingPolicySet()}合并执行策略
 */
public interface MonitorPolicyIOHandle
{
    /**
     * 加载定义策略集合
     * 
     * @return 定义策略集
     */
    ConcurrentHashMap<String, MonitorPolicy> loadDefinitionPolicySet();
    
    /**
     * 加载执行策略集合
     * 
     * @return 执行策略集
     */
    ConcurrentHashMap<String, MonitorPolicy> loadExecutingPolicySet();
    
    /**
     * 合并执行策略，按方法标识符进行合并，返回合并后的策略集
     * 
     * @param executingSet
     *            执行策略集合
     * @return
     */
    public ConcurrentHashMap<String, ArrayList<MonitorPolicy>> mergeExecutingPolicySet(
        ConcurrentHashMap<String, MonitorPolicy> executingSet);
    
    /**
     * 保存策略定义（单个）
     * 
     * @param policy
     *            待保存的策略
     */
    void save(MonitorPolicy policy);
    
    /**
     * 保存策略定义集合
     * 
     * @param policies
     *            保存入策略定义集合中
     */
    void save(Collection<MonitorPolicy> policies);
    
    /**
     * 将策略定义集中的指定策略，从持久层中移除
     * 
     * @param policy
     *            需要移除的策略
     */
    void delete(MonitorPolicy policy);
    
    /**
     * 将策略定义集中的指定策略，从持久层中移除
     * 
     * @param policies
     *            需要移除的策略集合
     */
    void delete(Collection<MonitorPolicy> policies);
    
    /**
     * 验证定义策略是否已经存在
     * 
     * @param policy
     *            待判断是否存在的策略
     * @return 策略已存在，则返回TRUE，否则返回FALSE
     */
    boolean isMonitorPolicyExist(MonitorPolicy policy);
    
    /**
     * 验证定义策略是否已经存在
     * 
     * @param policyID
     *            待判断是否存在的策略ID
     * @return 策略已存在，则返回TRUE，否则返回FALSE
     */
    boolean isMonitorPolicyExist(String policyID);
    
    /**
     * 验证执行策略是否已经存在
     * 
     * @param policy
     *            待判断是否存在的策略
     * @return 策略已存在，则返回TRUE，否则返回FALSE
     */
    boolean isExecutingPolicyExist(MonitorPolicy policy);
    
    /**
     * 验证执行策略是否已经存在
     * 
     * @param policyID
     *            待判断是否存在的策略ID
     * @return 策略已存在，则返回TRUE，否则返回FALSE
     */
    boolean isExecutingPolicyExist(String policyID);
    
}
