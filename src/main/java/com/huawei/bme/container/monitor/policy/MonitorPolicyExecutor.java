package com.huawei.bme.container.monitor.policy;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 监控策略执行类
 * 
 * <p/>
 * 包含对监控策略进行执行
 * 
 */
public interface MonitorPolicyExecutor
{
    /**
     * 执行指定策略
     * 
     * @param monitorPolicy
     *            待执行的策略
     */
    void execute(MonitorPolicy monitorPolicy);
    
    /**
     * 中断指定策略
     * 
     * @param monitorPolicy
     *            中断的策略
     */
    void pause(MonitorPolicy monitorPolicy);
    
    /**
     * 存储指定策略
     * 
     * @param monitorPolicy
     *            存储的策略
     */
    void save(MonitorPolicy monitorPolicy);
    
    /**
     * 批量存储策略
     * 
     * @param collection
     *            存储的策略列表
     */
    void batchSave(Collection<MonitorPolicy> collection);
    
    /**
     * 删除策略
     * 
     * @param monitorPolicy
     *            删除的策略
     */
    void delete(MonitorPolicy monitorPolicy);
    
    /**
     * 批量删除策略
     * 
     * @param collection
     *            删除策略列表
     */
    void batchDelete(Collection<MonitorPolicy> collection);
    
    /**
     * 获得定义策略集合
     * 
     * @return 定义策略集合
     */
    ConcurrentHashMap<String, MonitorPolicy> getDefinitionPolicySet();
    
    /**
     * 获得执行策略集合
     * 
     * @return 执行策略集合
     */
    ConcurrentHashMap<String, MonitorPolicy> getExecutingPolicySet();
}
