/*
 * Collects the policies Digester parses into a map keyed by policy ID.
 */
package com.huawei.bme.container.monitor.policy;

import java.util.concurrent.ConcurrentHashMap;

public class MonitorPolicyReaderSupport{
	
	private ConcurrentHashMap<String, MonitorPolicy> definedPolicyMap = new ConcurrentHashMap<String, MonitorPolicy>();

    public ConcurrentHashMap<String,MonitorPolicy> getDefinedPolicyMap(){
    	return this.definedPolicyMap;
    }
    
    /**
     * A later policy with the same ID replaces the earlier one; a null ID throws
     * NullPointerException.
     */
    public void addMonitorPolicy(MonitorPolicy monitorPolicy){
    	String policyID=monitorPolicy.getPolicyID();
    	definedPolicyMap.put(policyID, monitorPolicy);
    }

	
}
