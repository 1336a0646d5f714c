/*
 * Holds the in-memory policy sets: defined policies by ID, executing policies by ID, and a merged
 * view of the executing ones that the handle builds. setMonitorPolicyIOHandle must be called
 * before init, which fills all three maps from the handle. Each change to the executing set
 * replaces the merged view with a newly merged one. These changes touch memory only and are never
 * passed to the handle's save or delete.
 */
package com.huawei.bme.container.monitor.policy;

import com.huawei.bme.container.monitor.MonitorUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class MonitorPolicySetImpl implements MonitorPolicySet{


	//  <key,value> = <PolicyID, MonitorPolicy>
	private ConcurrentHashMap<String, MonitorPolicy> definitionPolicySet;

	//  <key,value> = <PolicyID, MonitorPolicy>
	private ConcurrentHashMap<String, MonitorPolicy> executingPolicySet;
	
	//  <key,value> = <methodsignature,MonitorPolicyList>
	private volatile ConcurrentHashMap<String, ArrayList<MonitorPolicy>> mergedExecutingPolicySet;
	
	/**
	 * Null until it is set; init and every re-merge use it.
	 */
	private MonitorPolicyIOHandle monitorPolicyIOHandle=null;
	
	public MonitorPolicyIOHandle getMonitorPolicyIOHandle() {
		return monitorPolicyIOHandle;
	}

	public void setMonitorPolicyIOHandle(
			MonitorPolicyIOHandle monitorPolicyIOHandle) {
		this.monitorPolicyIOHandle = monitorPolicyIOHandle;
	}

	public void init(){
		definitionPolicySet=monitorPolicyIOHandle.loadDefinitionPolicySet();
		executingPolicySet=monitorPolicyIOHandle.loadExecutingPolicySet();
		// The order matters: the merged view is built from the executing set loaded just before.
		mergedExecutingPolicySet=monitorPolicyIOHandle
		.mergeExecutingPolicySet(executingPolicySet);
	}
	
	/* (non-Javadoc)
	 * @see com.huawei.bme.container.monitor.policy.MonitorPolicySet#putDefinedPolicy(
	 * com.huawei.bme.container.monitor.policy.MonitorPolicy)
	 */
	public void putDefinedPolicy(MonitorPolicy policy) {
		String policyID=policy.getPolicyID();
		String method=policy.getMethodSignature();
		// The policy is stored when isMethodBeenMonitored reports its method absent from the
		// defined set, or when isPolicyExist finds its ID there; otherwise it is ignored without
		// notice.
		if(!MonitorUtils.isMethodBeenMonitored(method, definitionPolicySet)||
				MonitorUtils.isPolicyExist(policyID, definitionPolicySet)){
			definitionPolicySet.put(policyID, policy);
		}
	}

	/* (non-Javadoc)
	 * @see com.huawei.bme.container.monitor.policy.MonitorPolicySet#removeDefinedPolicy(
	 * com.huawei.bme.container.monitor.policy.MonitorPolicy)
	 */
	public void removeDefinedPolicy(MonitorPolicy policy) {
		 String policyID=policy.getPolicyID();
		 definitionPolicySet.remove(policyID);
	}

	/* (non-Javadoc)
	 * @see com.huawei.bme.container.monitor.policy.MonitorPolicySet#putExecutingPolicy(
	 * com.huawei.bme.container.monitor.policy.MonitorPolicy)
	 */
	public void putExecutingPolicy(MonitorPolicy policy) {
		String policyID=policy.getPolicyID();
		String method=policy.getMethodSignature();
		if(!MonitorUtils.isMethodBeenMonitored(method, executingPolicySet)||
				MonitorUtils.isPolicyExist(policyID, executingPolicySet)){
			// The clone, not the argument, is timed and stored.
			MonitorPolicy clonedMonitorPolicy = policy.clone();
			long monitorPeriod = clonedMonitorPolicy.getMonitorPeriod();
			// 按时长监控且起止时间为默认值时，从当前时间开始计算监控时间
			if ((monitorPeriod != MonitorPolicy.NO_SET_MONITOR_TIME)
					&& (clonedMonitorPolicy.getMonitorBeginTime() == MonitorPolicy.INIT_MONITOR_BEGIN_TIME)
					&& (clonedMonitorPolicy.getMonitorEndTime() == MonitorPolicy.INIT_MONITOR_END_TIME)) {
				long beginTime = System.currentTimeMillis();
				clonedMonitorPolicy.setMonitorBeginTime(beginTime);
				// The period is in minutes: with a period of 30 and a start at T, the end is T +
				// 30*60*1000, which is T + 1,800,000 ms.
				clonedMonitorPolicy.setMonitorEndTime(beginTime + monitorPeriod*60*1000L);
			}
			// 加入监控策略执行集
			executingPolicySet.put(policyID, clonedMonitorPolicy);
			// 重新合并监控策略执行集
			reMergeExecutingPolicy();
		}
	}

	/* (non-Javadoc)
	 * @see com.huawei.bme.container.monitor.policy.MonitorPolicySet#removeExecutingPolicy(
	 * com.huawei.bme.container.monitor.policy.MonitorPolicy)
	 */
	public void removeExecutingPolicy(MonitorPolicy policy) {
		String policyID=policy.getPolicyID();
		// remove returns the old value, so the merge is redone only when the ID was really in the
		// set.
		if(null != executingPolicySet.remove(policyID)){
			// 重新合并监控策略执行集
			reMergeExecutingPolicy();
		}
	}

	/* (non-Javadoc)
	 * @see com.huawei.bme.container.monitor.policy.MonitorPolicySet#getDefinitionPolicySet()
	 */
	public ConcurrentHashMap<String, MonitorPolicy> getDefinitionPolicySet() {
		// Getters return the live maps, so callers' changes are seen here, but they do not rebuild
		// the merged view.
		return definitionPolicySet;
	}

	/* (non-Javadoc)
	 * @see com.huawei.bme.container.monitor.policy.MonitorPolicySet#getExecutingPolicySet()
	 */
	public ConcurrentHashMap<String, MonitorPolicy> getExecutingPolicySet() {
		return executingPolicySet;
	}

	/* (non-Javadoc)
	 * @see com.huawei.bme.container.monitor.policy.MonitorPolicySet#getMergedExecutingPolicySet()
	 */
	public ConcurrentHashMap<String, ArrayList<MonitorPolicy>> getMergedExecutingPolicySet() {
		// The field is volatile and replaced whole on each re-merge, so a reader gets either the
		// previous merged map or the new one.
		return mergedExecutingPolicySet;
	}
	
	private void reMergeExecutingPolicy(){
		mergedExecutingPolicySet=monitorPolicyIOHandle
		.mergeExecutingPolicySet(executingPolicySet);
	}
}
