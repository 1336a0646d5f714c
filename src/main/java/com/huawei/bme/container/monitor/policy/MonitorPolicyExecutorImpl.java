/*
 * Splits policy operations between two injected collaborators. Execute and pause change the
 * executing set held by MonitorPolicySet, while save, batchSave, delete and batchDelete go only to
 * the MonitorPolicyIOHandle. Persisting a policy therefore does not start it, and starting or
 * pausing one does not persist it. Both collaborators must be set before any operation is called,
 * as none checks for null.
 */
package com.huawei.bme.container.monitor.policy;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 监控策略执行类实现
 * 
 */
public class MonitorPolicyExecutorImpl implements MonitorPolicyExecutor
{
    /**
     * 监控策略集，包含定义策略集和执行策略集
     */
    private MonitorPolicySet monitorPolicySet = null;
    
    /**
     * 监控策略IO操作类
     */
    private MonitorPolicyIOHandle monitorPolicyIOHandle = null;
    
    public MonitorPolicyIOHandle getMonitorPolicyIOHandle()
    {
        return monitorPolicyIOHandle;
    }
    
    public MonitorPolicySet getMonitorPolicySet()
    {
        return monitorPolicySet;
    }
    
    public void setMonitorPolicyIOHandle(
        MonitorPolicyIOHandle monitorPolicyIOHandle)
    {
        this.monitorPolicyIOHandle = monitorPolicyIOHandle;
    }
    
    public void setMonitorPolicySet(MonitorPolicySet monitorPolicySet)
    {
        this.monitorPolicySet = monitorPolicySet;
    }
    
    /**
     * 执行指定策略
     * 
     * @param monitorPolicy
     *            待执行的策略
     */
    @Override
    public void execute(MonitorPolicy monitorPolicy)
    {
        // Changes only the in-memory executing set; the stored definitions are untouched.
        monitorPolicySet.putExecutingPolicy(monitorPolicy);
    }
    
    /**
     * 中断指定的策略
     * 
     * @param monitorPolicy
     *            中断的策略
     */
    @Override
    public void pause(MonitorPolicy monitorPolicy)
    {
        // This is the same removal that ServiceMonitorSupport performs during its scan for
        // policies whose end time has passed.
        monitorPolicySet.removeExecutingPolicy(monitorPolicy);
    }
    
    /**
     * 存储指定策略
     * 
     * @param monitorPolicy
     *            存储的策略
     */
    @Override
    public void save(MonitorPolicy monitorPolicy)
    {
        monitorPolicyIOHandle.save(monitorPolicy);
    }
    
    /**
     * 批量存储策略
     * 
     * @param collection
     *            存储的策略列表
     */
    @Override
    public void batchSave(Collection<MonitorPolicy> collection)
    {
        monitorPolicyIOHandle.save(collection);
    }
    
    /**
     * 删除策略
     * 
     * @param monitorPolicy
     *            删除的策略
     */
    @Override
    public void delete(MonitorPolicy monitorPolicy)
    {
        monitorPolicyIOHandle.delete(monitorPolicy);
    }
    
    /**
     * 批量删除策略
     * 
     * @param collection
     *            删除策略列表
     */
    @Override
    public void batchDelete(Collection<MonitorPolicy> collection)
    {
        monitorPolicyIOHandle.delete(collection);
    }
    
    @Override
    public ConcurrentHashMap<String, MonitorPolicy> getDefinitionPolicySet()
    {
        // Reads the sets currently held by MonitorPolicySet rather than loading afresh through the
        // IO handle.
        return monitorPolicySet.getDefinitionPolicySet();
    }
    
    @Override
    public ConcurrentHashMap<String, MonitorPolicy> getExecutingPolicySet()
    {
        return monitorPolicySet.getExecutingPolicySet();
    }
    
}
