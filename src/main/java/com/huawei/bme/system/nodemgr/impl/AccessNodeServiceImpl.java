/*
 * Reports node status and moves a list of tasks onto the local node. The switch first records the
 * default node code in the distributed-task table, then hands the list to a SwitchTask built with
 * the local node's code.
 */
package com.huawei.bme.system.nodemgr.impl;

import com.huawei.bme.system.nodemgr.AccessNodeService;
import com.huawei.bme.system.nodemgr.NodeMgr;
import com.huawei.bme.system.nodemgr.SwitchTask;
import com.huawei.bme.system.nodemgr.util.MonitorDBUtil;

import java.util.List;

/**
 * <pre>
 * 功能说明 :  获取当前节点状态及进行任务切换的实现类<br>
 * </pre> 
 */
public class AccessNodeServiceImpl implements AccessNodeService{

	@Override
	public boolean getStatus(String nodeCode) {
		return true;
	}

	@Override
	public boolean switchTask(List<String> taskList, String defNodeCode)
	{
		SwitchTask switchTask = new SwitchTask(NodeMgr.getNodeMgr().getNode().getNodeCode());
		boolean flag = true;
		try
		{
			MonitorDBUtil.updateDisTaskDefNodeCode(defNodeCode,defNodeCode);	
			switchTask.switchTaskToLocal(taskList);
		}catch(Exception ex)
		{			
			// Any exception from the database update or from the switch is swallowed and reported
			// only as false.
			flag = false;
		}
		return flag;
	}

}
