/*
 * Heartbeat thread: after each node-scan interval it stamps the node row with the current time,
 * normal status and a switch tag taken from isSwitch. getInstance builds, daemonizes and starts a
 * new thread on every call, and replaces the static instance, DAO and node. Any monitor already
 * running then writes for the latest node code. As a daemon thread it does not keep the JVM alive.
 */
package com.huawei.bme.system.nodemgr;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.system.nodemgr.dao.NodeDAO;
import com.huawei.bme.system.nodemgr.domain.Node;

import java.util.Date;

public class NodeMonitor extends Thread{
    
    private static final DebugLog logger = LogFactory.getDebugLog(NodeMonitor.class);

	
	private static NodeMonitor monitor;

	private static NodeDAO nodeDAO = null;

	private static Node node = null;

	private NodeMonitor(String nodeCode) {
		nodeDAO = new NodeDAO();
		node = new Node(nodeCode);
	}
	
	public static NodeMonitor getInstance(String nodeCode){
		monitor = new NodeMonitor(nodeCode);
		monitor.setDaemon(true);
		monitor.start();
		return monitor;
	}
	
	public void run() {
		try{
	        while (true) {
	        	CMonitorConfig.getNodeScanInterval();
	            try {
					Thread.sleep(CMonitorConfig.getNodeScanInterval());
				} catch (InterruptedException ie) {}
	            // A failed update is logged, and the loop waits for the next interval; the scan
	            // interval is re-read on every pass.
	            try{
	                checkNodeStatus();
	            }catch(Exception e){
	                logger.error("Failed to update node time stamp.", e);
	            }
	        }	
		}catch(Exception ex){
			logger.error("startup node monitor failed",ex);
		}
	}

	/**
	 * Refreshes this node's heartbeat record.
	 */
	private void checkNodeStatus() {
	    
	    Date date = new Date();

		node.setLastLiveTime(date);

		node.setStatus(NodeMgrConstants.NODE_STATUS_ISNOMAL);
		// isSwitch is read on every beat, so a configuration change shows in the next heartbeat's
		// switch tag.
		if (CMonitorConfig.getBoolean(NodeMgrConstants.MonitorConfig.isSwitch
				.name(), false)) {
			node.setSwitchTag(NodeMgrConstants.YES);
		} else {
			node.setSwitchTag(NodeMgrConstants.NO);
		}
		nodeDAO.UpdateNode(node);

	}

}
