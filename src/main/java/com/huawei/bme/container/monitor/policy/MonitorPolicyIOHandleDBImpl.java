/*
 * Persists monitor policies through named DAS commands and reads the whole defined set back into a
 * map keyed by policy ID. loadDefinitionPolicySet runs one query and turns each row into a
 * MonitorPolicy. Every save and delete first calls it to get a working map, and the save paths
 * check each incoming policy against that map before sending a write. The writing methods are
 * synchronized on the handle, so one instance runs its writes one at a time. The collection forms
 * log an item whose command throws DASException and go on with the next item.
 */
package com.huawei.bme.container.monitor.policy;

import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.monitor.MonitorUtils;
import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.das.DASException;
import com.huawei.bme.das.DataResult;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public class MonitorPolicyIOHandleDBImpl extends
		AbstractMonitorPolicyIOHandle {
	private static final DebugLog debuglogger = LogFactory.getDebugLog(MonitorPolicyIOHandleDBImpl.class);

	public MonitorPolicyIOHandleDBImpl(){ 
		
	}
	
	/* (non-Javadoc)
	 * @see com.huawei.bme.container.monitor.policy.MonitorPolicyIOHandle#loadDefinitionPolicySet()
	 */
	public ConcurrentHashMap<String,MonitorPolicy> loadDefinitionPolicySet() {
		// Rows are keyed by policyID, so when two rows share an ID only the later one stays in the
		// map; a null result set gives an empty map.
		ConcurrentHashMap<String,MonitorPolicy> definedPolicyMap=new ConcurrentHashMap<String,MonitorPolicy>();
		DASCommand dasCmd = DASCommandFactory.getDASCommand();

		CmdRequest cmdRequest=new CmdRequest();
		cmdRequest.setNamingLabel("queryMonitorPolicy_01");//查询所有的监控策略
		cmdRequest.setIsReturnRS(true);
		DataResult dataResult= dasCmd.execute(cmdRequest);
		ResultSet resultSet =dataResult.getResultSet() ;
		try{
			if(resultSet !=null){
				while(resultSet.next()){					
					String policyID=resultSet.getString("policyID");
					MonitorPolicy monitorPolicy=new MonitorPolicy();
					monitorPolicy.setMethodSignature(resultSet.getString("methodSignature"));
					monitorPolicy.setPolicyID(policyID);
					monitorPolicy.setServiceID(resultSet.getString("serviceID"));
					monitorPolicy.setMonitorBeginTimeStr(resultSet.getString("monitorBeginTime"));
					monitorPolicy.setMonitorEndTimeStr(resultSet.getString("monitorEndTime"));
					// JDBC getInt returns 0 for an SQL NULL, so a row without a period loads with
					// period 0.
					monitorPolicy.setMonitorPeriod(resultSet.getInt("monitorPeriod"));
					definedPolicyMap.put(policyID,monitorPolicy);					
				}
			}
		}catch(SQLException ex){
		    // Any SQLException raised while stepping through rows or reading columns is rethrown
		    // as the unchecked DASException with an empty message, and the original is kept as the
		    // cause.
		    throw new DASException("",ex);
		}
		finally{
			dataResult.close();//释放resultSet
		}
		return definedPolicyMap;
	}

	/* (non-Javadoc)
	 * @see com.huawei.bme.container.monitor.policy.MonitorPolicyIOHandle#delete(com.huawei.bme.container.monitor.policy.MonitorPolicy)
	 */
    public synchronized void delete(MonitorPolicy monitorPolicy) {
    	Assert.notNull(monitorPolicy);
		ConcurrentHashMap<String,MonitorPolicy> map=loadDefinitionPolicySet();
		
		DASCommand dasCmd=DASCommandFactory.getDASCommand() ;
		CmdRequest cmdRequest=new CmdRequest();
		cmdRequest.setNamingLabel("deleteMonitorPolicy_01");
		cmdRequest.addDataParam("policyID", Types.VARCHAR, monitorPolicy.getPolicyID());
		dasCmd.execute(cmdRequest);
		map.remove(monitorPolicy.getPolicyID());
    }

	/* (non-Javadoc)
	 * @see com.huawei.bme.container.monitor.policy.MonitorPolicyIOHandle#delete(java.util.Collection)
	 */
    public synchronized void delete(Collection<MonitorPolicy> collection) {
	   // A null or empty collection returns after a debug message, without loading the policy set
	   // and without touching the database.
	   if (collection == null || collection.isEmpty()) {
	      debuglogger.debug("Collection<MonitorPolicy> is Empty.");
	      return;
	   }
	   
	   ConcurrentHashMap<String, MonitorPolicy> map = loadDefinitionPolicySet();
		
		DASCommand dasCmd = DASCommandFactory.getDASCommand();
		CmdRequest cmdRequest = new CmdRequest();
		cmdRequest.setNamingLabel("deleteMonitorPolicy_01");
		for (MonitorPolicy monitorPolicy : collection) {
			// One request object is reused: only its parameters are cleared for each item, so each
			// command carries a single policyID, and the naming label is set just once, before the
			// loop.
			cmdRequest.clearParams();

			cmdRequest.addDataParam("policyID", Types.VARCHAR,
					monitorPolicy.getPolicyID());
			try {
				dasCmd.execute(cmdRequest);
				map.remove(monitorPolicy.getPolicyID());
			} catch (DASException ex) {
				debuglogger.debug("delete monitor policy failed. "+monitorPolicy.toString(),ex);
			}
		}
    }

	/* (non-Javadoc)
	 * @see com.huawei.bme.container.monitor.policy.MonitorPolicyIOHandle#save(com.huawei.bme.container.monitor.policy.MonitorPolicy)
	 */
    public synchronized void save(MonitorPolicy monitorPolicy) {
    	Assert.notNull(monitorPolicy);
    	ConcurrentHashMap<String,MonitorPolicy> map=loadDefinitionPolicySet();
		String method=monitorPolicy.getMethodSignature();
		String policyID=monitorPolicy.getPolicyID();
		// The policy is refused with only a debug message when isMethodBeenMonitored reports its
		// method in the loaded set and isMonitorPolicyExist does not know its ID; a known ID
		// always goes on to the write.
		if(MonitorUtils.isMethodBeenMonitored(method,map)&&!isMonitorPolicyExist(policyID)){
			debuglogger.debug("The method: "+method+"has been monitored, "
					+ "so can not be added a new policy monitor the method.");
			return ;
		}
		DASCommand dasCmd=DASCommandFactory.getDASCommand() ;
		CmdRequest cmdRequest=new CmdRequest();
		// The label follows isMonitorPolicyExist: saveMonitorPolicy_02 for a known ID and
		// saveMonitorPolicy_01 otherwise, and both get the same six parameters.
		if(isMonitorPolicyExist(monitorPolicy.getPolicyID())){
			cmdRequest.setNamingLabel("saveMonitorPolicy_02");
		}else{
			cmdRequest.setNamingLabel("saveMonitorPolicy_01");
		}
		cmdRequest.addDataParam("policyID", Types.VARCHAR, monitorPolicy.getPolicyID());
		cmdRequest.addDataParam("serviceID", Types.VARCHAR, monitorPolicy.getServiceID());
		cmdRequest.addDataParam("methodSignature", Types.VARCHAR, 
				monitorPolicy.getMethodSignature());
		cmdRequest.addDataParam("monitorBeginTime",Types.VARCHAR,
				monitorPolicy.getMonitorBeginTimeStr() );
		cmdRequest.addDataParam("monitorEndTime",  Types.VARCHAR ,
				monitorPolicy.getMonitorEndTimeStr() );
		cmdRequest.addDataParam("monitorPeriod", Types.BIGINT, 
				monitorPolicy.getMonitorPeriod());
		// Unlike the collection form, this method does not catch DASException, so it reaches the
		// caller.
		dasCmd.execute(cmdRequest);
		map.put(monitorPolicy.getPolicyID(),monitorPolicy);
    }

	/* (non-Javadoc)
	 * @see com.huawei.bme.container.monitor.policy.MonitorPolicyIOHandle#save(java.util.Collection)
	 */
    public synchronized  void save(Collection<MonitorPolicy> collection) {
	   if (collection == null || collection.isEmpty()) {
			debuglogger.debug("Collection<MonitorPolicy> is Empty.");
			return;
		}
	    ConcurrentHashMap<String,MonitorPolicy> map=loadDefinitionPolicySet();

    	DASCommand dasCmd=DASCommandFactory.getDASCommand() ;
    	CmdRequest cmdRequest=new CmdRequest();
    	for(MonitorPolicy monitorPolicy: collection){
    		String method=monitorPolicy.getMethodSignature();
    		String policyID=monitorPolicy.getPolicyID();
    		// The map grows as the loop runs, because each successful write puts the policy into
    		// it, so a second new policy in the same collection is checked against the first.
    		if(MonitorUtils.isMethodBeenMonitored(method,map)
    				&&!isMonitorPolicyExist(policyID)){
    			debuglogger.debug("The method: "+method+"has been monitored, "
    					+ "so can not be added a new policy monitor the method.");
    			continue;
    		}
    		// clearAll resets the reused request before each item, which is why the label is
    		// chosen again on every pass.
    		cmdRequest.clearAll();
    		if(isMonitorPolicyExist(monitorPolicy.getPolicyID())){
    			cmdRequest.setNamingLabel("saveMonitorPolicy_02");
    		}else{
    			cmdRequest.setNamingLabel("saveMonitorPolicy_01");
    		}
    		cmdRequest.addDataParam("policyID", Types.VARCHAR, monitorPolicy.getPolicyID());
    		cmdRequest.addDataParam("serviceID", Types.VARCHAR, monitorPolicy.getServiceID());
    		cmdRequest.addDataParam("methodSignature", Types.VARCHAR, 
    				monitorPolicy.getMethodSignature());
    		cmdRequest.addDataParam("monitorBeginTime",Types.VARCHAR,
    				monitorPolicy.getMonitorBeginTimeStr() );
    		cmdRequest.addDataParam("monitorEndTime",  Types.VARCHAR ,
    				monitorPolicy.getMonitorEndTimeStr() );
    		cmdRequest.addDataParam("monitorPeriod", Types.BIGINT, 
    				monitorPolicy.getMonitorPeriod());
    		try{
    			dasCmd.execute(cmdRequest);
    			map.put(monitorPolicy.getPolicyID(),monitorPolicy);
    		}catch(DASException ex){
    			debuglogger.debug("save monitor policy failed." +monitorPolicy.toString(),ex);
    		}
    	}
    }
}
