/*
 * Scheduled task that moves one monitor policy into the executing set. The handback is cast to
 * ITask, and its task parameter is read as the policy ID. That ID is looked up in the definition
 * set, and the policy found is added to the executing set. monitorPolicySet must be set before
 * execute runs. The control operations return false, and the step counters are fixed values.
 */
package com.huawei.bme.container.monitor.timertask;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.monitor.policy.MonitorPolicy;
import com.huawei.bme.container.monitor.policy.MonitorPolicySet;
import com.huawei.bme.task.ITask;
import com.huawei.bme.task.instance.Task;

/**
 * 执行监控策略任务
 */
public class MonitorPolicyExecuteTask extends Task
{
	private DebugLog logger = LogFactory.getDebugLog(getClass());
	
	private MonitorPolicySet monitorPolicySet = null;
	
	public MonitorPolicySet getMonitorPolicySet()
	{
		return monitorPolicySet;
	}
	
	public void setMonitorPolicySet(MonitorPolicySet monitorPolicySet)
	{
		this.monitorPolicySet = monitorPolicySet;
	}
	
	@Override
	public boolean cancel()
	{
		return false;
	}
	
	@Override
	public boolean delete()
	{
		return false;
	}
	
	@Override
	public void execute(Object handback)
	{
		// The handback must be an ITask, otherwise the cast throws.
		ITask task = (ITask)handback;
		String policyID = task.getTaskDefinition().getTaskParas();
		MonitorPolicy policy = monitorPolicySet.getDefinitionPolicySet().get(policyID);
		if(null != policy)
		{
			monitorPolicySet.putExecutingPolicy(policy);
		}
		else
		{
			// An ID that is not in the definition set is logged, then reported through
			// GeneralBMEException carrying that ID, and nothing is added.
			logger.error("monitor policy[policyID=" + policyID + "] does not exist in definition set");
			throw new GeneralBMEException("405410317", policyID);
		}
	}
	
	@Override
	public int getCurrentStep()
	{
		return 0;
	}
	
	@Override
	public int getTotalSteps()
	{
		return 1;
	}
	
	@Override
	public int getTotalStep()
	{
		return 0;
	}
	
	@Override
	public boolean resume()
	{
		return false;
	}
	
	@Override
	public boolean suspend()
	{
		return false;
	}
	
	@Override
	public boolean terminate()
	{
		return false;
	}
}
