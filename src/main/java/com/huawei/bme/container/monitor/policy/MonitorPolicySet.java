package com.huawei.bme.container.monitor.policy;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 控制策略信息类，所有监控策略信息存放处,包含操作方法
 */
public interface MonitorPolicySet {

	/**
	 * 增加监控策略实例
	 * 
	 * @param monitorPolicy 监控策略实例
	 */
	public void putDefinedPolicy(MonitorPolicy monitorPolicy);
	
	/**
	 * 根据监控策略的命名移除监控策略
	 *
	 * @param monitorPolicy
	 */
    public void removeDefinedPolicy(MonitorPolicy monitorPolicy);
    
    /**
	 * 增加监控策略实例
	 * 
	 * @param monitorPolicy 监控策略实例
	 */
	public void putExecutingPolicy(MonitorPolicy monitorPolicy);
	
	/**
	 * 根据监控策略的命名移除监控策略
	 *
	 * @param monitorPolicy
	 */
    public void removeExecutingPolicy(MonitorPolicy monitorPolicy);
    
    /**
     * @return 合并的监控策略集
     */
	public ConcurrentHashMap<String, ArrayList<MonitorPolicy>> getMergedExecutingPolicySet();

	/**
	 * @return 监控策略集
	 */
	public ConcurrentHashMap<String, MonitorPolicy> getExecutingPolicySet();
    
    /**
	 * @return 监控策略集
	 */
	public ConcurrentHashMap<String, MonitorPolicy> getDefinitionPolicySet();
}
