/*
 * Task-switch thread: after each switch-scan interval, 60 to 1200 s from configuration, it calls
 * switchTask on the static SwitchTask built for the given node code. Failures are logged, and the
 * loop continues. getInstance replaces the static SwitchTask and starts a new daemon thread on
 * every call. NodeMgr calls it only when isSwitch is true.
 */
package com.huawei.bme.system.nodemgr;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

public class NodeSwitchMonitor extends Thread{
    
    private static NodeSwitchMonitor monitor;

    public static final int MILLIS_PER_SECOND = 1000;

    private static final DebugLog logger = LogFactory.getDebugLog(NodeSwitchMonitor.class);

    private static SwitchTask switchTask = null;
    
   
	private NodeSwitchMonitor() {

	}
	public static NodeSwitchMonitor getInstance(String nodeCode){
		
		switchTask = new SwitchTask(nodeCode);
		
		monitor = new NodeSwitchMonitor();
		
		monitor.setDaemon(true);
		
		monitor.start();
		
		return monitor;
	}
	
	public void run() {
		try{
		while (true) {
		    
		    try {
		        Thread.sleep(CMonitorConfig.getSwitchScanInterval());
		    } catch (InterruptedException e) {
		    }
		    
		    try{
		        switchTask.switchTask();
		    }
		    catch(Exception e){
		        logger.error("Failed to switch task.",e);
		    }
		    
		}
		}catch(Exception ex){
			logger.error("startup node monitor failed",ex);
		}

	}
}
