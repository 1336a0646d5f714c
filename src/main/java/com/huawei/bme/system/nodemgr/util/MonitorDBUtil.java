/*
 * Runs the node manager's named database statements for task distribution and node liveness. These
 * read which tasks should move to this node or be switched, rebuild and update the
 * distributed-task rows, and list stopped nodes. Time windows use the database clock from
 * getDBSysTime, falling back to the local clock when it yields null, shifted back by a configured
 * interval to form the invalidTime cutoff. The two task queries return null instead of an empty
 * map, so callers must check for null.
 */
package com.huawei.bme.system.nodemgr.util;

import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.das.DASException;
import com.huawei.bme.das.DataResult;
import com.huawei.bme.das.DataSet;
import com.huawei.bme.das.spring.scan.DBProductNamesHolder;
import com.huawei.bme.system.nodemgr.CMonitorConfig;
import com.huawei.bme.system.nodemgr.NodeMgrConstants;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <pre>
 * 功能说明 :完成NodeMgr对数据表的查询与刷新工具类<br>
 * </pre>
 */
public class MonitorDBUtil implements NodeMgrConstants{

    /**
     * Shared by all static methods and created once when the class loads.
     */
    private static final DASCommand DAS_CMD = DASCommandFactory.getDASCommand();
    /**
     * Statement label for reading the database time; it is filled lazily on the first getDBSysTime
     * call and reused afterwards.
     */
    private static String dbTimeSqlLabel = null;
 
    /**
     * <pre>获取需要在本节点执行的任务列表</pre>
     * @param localNodeCode
     *     String 本地Node编码
     * @return
     *     Map<String,String> 任务与默认节点的对应关系，无记录时为null
     */
    public static Map<String,String> getTask2Main(String localNodeCode){
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("getTaskListToMain");
        long currentTime = getDBSysTime()==null?new Date().getTime():getDBSysTime().getTime();
        
        long nodeScanInterval = CMonitorConfig.getNodeScanInterval();
        // For example, a database time of 100000 ms and a node scan interval of 30000 ms give an
        // invalidTime of 70000 ms, which the statement receives together with this node's code.
        long invalidTimeStamp = currentTime - nodeScanInterval;
        Date invalidTime = new Date(invalidTimeStamp);
        cmdRequest.addDataParam("invalidTime", Types.TIMESTAMP,
        		SystemManageUtil.getSQLTimeStamp(invalidTime));
        cmdRequest.addDataParam(DisTaskTable.localNodeCode.name(), Types.VARCHAR,
                localNodeCode);
        // Asks for a raw ResultSet, which is released through dataResult.close in the finally
        // block even when reading fails.
        cmdRequest.setIsReturnRS(true);
        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        ResultSet resultSet = dataResult.getResultSet();
        Map<String,String> task2NodeMap = new HashMap<String,String>();
        try {
            if (resultSet != null) {
                while (resultSet.next()) {
                	String nodeCode = resultSet.getString(TaskExtInfoTable.defNodeCode.name());
                	String taskID = resultSet.getString(TaskExtInfoTable.taskID.name());
                	// Keyed by task ID, so when two rows share a task ID the later row's default
                	// node wins.
                	task2NodeMap.put(taskID, nodeCode);
                }
            }            
        } catch (SQLException ex) {
            // SQL errors are rethrown as the unchecked DASException with an empty message, keeping
            // the original as the cause.
            throw new DASException("", ex);
        } finally {
            dataResult.close();
        }
        return (task2NodeMap.isEmpty() ? null : task2NodeMap);
    }
    
	/**
     * <pre>获取备用节点与任务的对应关系列表</pre>
     * @return
     *     Map<String,String> 任务与默认节点的对应关系，无记录时为null
     */
    public static Map<String,String> getTask2NodeMap(){
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("getSwitchTaskList");
        cmdRequest.setIsReturnRS(true);
        long currentTime = getDBSysTime()==null?new Date().getTime():getDBSysTime().getTime();
        
        long switchInterval = CMonitorConfig.getSwitchTimeInterval();
        // Uses the switch interval rather than the node scan interval, so this cutoff can differ
        // from the one in getTask2Main.
        long invalidTimeStamp = currentTime - switchInterval;
        Date invalidTime = new Date(invalidTimeStamp);
        cmdRequest.addDataParam("invalidTime", Types.TIMESTAMP,
        		SystemManageUtil.getSQLTimeStamp(invalidTime));
        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        ResultSet resultSet = dataResult.getResultSet();
        Map<String,String> task2NodeMap = new HashMap<String,String>(); 
        try {
            if (resultSet != null) {
                while (resultSet.next()) {
                	String nodeCode = resultSet.getString(TaskExtInfoTable.defNodeCode.name());
                	String taskID = resultSet.getString(TaskExtInfoTable.taskID.name());
                	task2NodeMap.put(taskID, nodeCode);
                }
            }
        } catch (SQLException ex) {
            throw new DASException("", ex);
        } finally {
            dataResult.close();
        }
        return (task2NodeMap.isEmpty() ? null : task2NodeMap);
    }
   
    /**
     * <pre>删除分配任务</pre>
     * @param localNodeCode  本地节点编码
     */
    public static void delDisTask(String localNodeCode) {
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("delDisTask");
        cmdRequest.addDataParam(DisTaskTable.localNodeCode.name(), Types.VARCHAR,
                localNodeCode);
        DAS_CMD.execute(cmdRequest);
    }
    
    
    
    /**
     * 以本地节点编码更新分配任务的节点信息.
     * 
     * @param localNodeCode
     * 		本地节点的编码
     */
    public static void updateDisTaskNodeCode(String localNodeCode) {
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("updateDisTaskNode");
        // The same local node code is bound both as the node code and as the distributed-task
        // local node code.
        cmdRequest.addDataParam(NodeTable.nodeCode.name(), Types.VARCHAR,
                localNodeCode);
        cmdRequest.addDataParam(DisTaskTable.localNodeCode.name(), Types.VARCHAR,
                localNodeCode);
        DAS_CMD.execute(cmdRequest);
    }
    
    /**
     * 更新分配任务的默认节点信息.
     * 
     * @param curNode
     * 		当前节点的编码
     * @param defNodeCode
     * 		默认的节点编码
     */
    public static void updateDisTaskDefNodeCode(String curNode,String defNodeCode) {
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("updateDisTaskDefNode");
        // curNode is bound under the NodeTable nodeCode parameter and defNodeCode under the
        // DisTaskTable defNodeCode parameter.
        cmdRequest.addDataParam(NodeTable.nodeCode.name(), Types.VARCHAR,
                curNode);
        cmdRequest.addDataParam(DisTaskTable.defNodeCode.name(), Types.VARCHAR,
        		defNodeCode);
        DAS_CMD.execute(cmdRequest);
    }
   
    /**
     * <pre>创建临时DISTASK表</pre>
     * @param task2NodeMap 任务与节点的Map  
     * @param localNodeCode 本地节点编码
     */
    public static void CreateTempDisTask(Map<String,String> task2NodeMap,String localNodeCode){
        // A null map skips the insert entirely.
        if (task2NodeMap != null) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("batchInsertDisTask");
            Set<String> taskSet = task2NodeMap.keySet();
            for (String taskID : taskSet) {
                cmdRequest.addBatchDataParam(DisTaskTable.taskID.name(), Types.VARCHAR,
                        taskID);
                String nodeCode = task2NodeMap.get(taskID);
                cmdRequest.addBatchDataParam(DisTaskTable.defNodeCode.name(), Types.VARCHAR,
                        nodeCode);
                cmdRequest.addBatchDataParam(DisTaskTable.localNodeCode.name(), Types.VARCHAR,
                        localNodeCode);
                // Adds one batch row per task holding its ID, its default node from the map and
                // this node's code, so all rows inserted by one call share localNodeCode.
                cmdRequest.addBatch();
            }
            DAS_CMD.execute(cmdRequest);
        }
    }
    /**
     * <pre>获取所有停用的节点CODE列表</pre>
     * @return 
     *     List<String> 所有停用的节点CODE列表
     */ 
    public static List<String> getDisabledNodeSet() {
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("getDisNode");
        long currentTime = getDBSysTime()==null?new Date().getTime():getDBSysTime().getTime();
        
        long switchTimeInterval = CMonitorConfig.getSwitchTimeInterval();
        // As in getTask2NodeMap, the cutoff is the database time minus the switch interval.
        long invalidTimeStamp = currentTime - switchTimeInterval;
        Date invalidTime = new Date(invalidTimeStamp);
        cmdRequest.addDataParam("invalidTime", Types.TIMESTAMP,
                        SystemManageUtil.getSQLTimeStamp(invalidTime));
        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        DataSet dataSet = dataResult.getDataSet();
        List<String> disNodeCodeList = new ArrayList<String>();
        // Each returned row contributes one node code, so an empty result gives an empty list, not
        // null.
        while (dataSet.next()) {
            String nodeCode = dataSet.getString(NodeTable.nodeCode.name());
            disNodeCodeList.add(nodeCode);
        }
        return disNodeCodeList;
    } 
    /**
     * <pre>从数据库获取系统时间</pre>
     * @return
     * 		Timestamp 系统时间
     */
	public static Timestamp getDBSysTime() {
    	// Not synchronized; concurrent first calls may each resolve the label, writing the same
    	// value.
    	if(null==dbTimeSqlLabel) {
    		getDBTimeSqlLabel();
        }		    
    	CmdRequest cmdRequest = new CmdRequest();
    	cmdRequest.setNamingLabel(dbTimeSqlLabel);
        DataResult dataResult = DAS_CMD.execute(cmdRequest);
    	DataSet dataSet = dataResult.getDataSet();
    	Timestamp dbSysTime =null;
        if(dataSet.next())
        {
        	// Reads the first column of the first row; with no row the method returns null, which
        	// the time-window computations here and in CheckUtil and NodeUtil handle by falling
        	// back to the local clock.
        	dbSysTime = dataSet.getTimestamp(1);
        }
    	
		return dbSysTime;
	}
	/**
	 * <pre>获取以数据库方式获取系统时间的sql label</pre>
	 */
    private static void getDBTimeSqlLabel() {
    	// Chooses the label by a case-insensitive substring match on the product name reported for
    	// the bmeDataSource data source.
    	String productName = DBProductNamesHolder.getDSProductName("bmeDataSource");
    	if(productName.toUpperCase().indexOf("ORACLE") != -1){
    		dbTimeSqlLabel = "getOracleDBTime";
    	}else if (productName.toUpperCase().indexOf("INFORMIX") != -1) {
    		dbTimeSqlLabel  = "getInformixDBTime";
    	}
	}
}
