/*
 * Shared constants for node management: statement labels, node status codes, lock and remote
 * service names, and enums whose constants carry explicit 1-based codes. MonitorConfig constant
 * names double as configuration keys: CMonitorConfig and its callers pass name() to the getters,
 * so renaming a constant changes the key that is read.
 */
package com.huawei.bme.system.nodemgr;

public interface NodeMgrConstants
{

    public static final String SEQUENCES_NODE = "s_bme_node";
    
    public static final String SQLLABEL_GET_NODEINFO_BY_NODE = "getNodeInfoByNodeCode";

    public static final String SQLLABEL_DEL_NODE_BY_NODE = "delNodeByNodeCode";

    public static final String SQLLABEL_GET_ALL_NODEINFO = "getAllNodeInfo";
    
    public static final String SQLLABEL_UPDATE_NODEINFO = "updateNodeInfo";
    
    public static final String SQLLABEL_INSERT_NODEINFO = "insertNodeInfo";
    
    public static final String SQLLABEL_GET_LOCK = "getLock";
    
    public static final String SQLLABEL_GET_LOCK_INFO = "getLockInfo";
    
    public static final String SQLLABEL_UPDATE_LOCK = "updateLock";
    
    public static final String SQLLABEL_UPDATE_LOCK_ENFORCE = "updateLockEnforce";
    
    public static final String SQLLABEL_RELEASE_NODE_LOCK= "releaseNodeLock";
    
    public static final String SQLLABEL_RELEASE_LOCK_BY_NAME= "releaseLockByName";
    
    public static final String SQLLABEL_GET_NODE_BYSTATUS = "getNodeBySStatus";
    
    public static final String SQLLABEL_GET_SWITCH_TASK = "getSwitchTaskList";

    public static final String SQLLABEL_GET_TASK_TO_MAIN = "getTaskListToMain";
    
    public static final String SQLLABEL_BATCHINSERT_DISTASK = "batchInsertDisTask";
    
    public static final String SQLLABEL_UPDATE_DISTASK_NODECODE = "updateDisTaskNode";
    
    public static final String SQLLABEL_UPDATE_DISTASK_DEFNODECODE = "updateDisTaskDefNode";
    
    public static final String SQLLABEL_DEL_DISTASK = "delDisTask";
    
    public static final String SQLLABEL_GET_DISNODE = "getDisNode";

    public static final String SQLLABEL_GET_ORACLE_DBTIME = "getOracleDBTime";

    public static final String SQLLABEL_GET_INFORMIX_DBTIME = "getInformixDBTime";

    public static final int UNVALID_NUMBER = -1;

    /**
     * NodeMonitor writes 1 on every heartbeat, and NodeMgr.destory writes 0 at shutdown.
     */
    public static final int NODE_STATUS_ISNOMAL = 1;

    public static final int NODE_STATUS_ISEXCEPTION = 0;
    
    public static final String BME_DEFAULT_DATASOURCE = "bmeDataSource";
    
    /**
     * The lock name NodeMgr.haveTaskLock looks up to decide whether startup had the task lock.
     */
    public final static String TASK_LOCK = "task";
    
    public final static String INVALID_TIMESTAMP = "invalidTime";
    
    /**
     * NodeMonitor writes YES as the node's switch tag when isSwitch is true, and NO otherwise.
     */
    public final static int YES = 1;

    public final static int NO = 0;
    
    /**
     * The service name NodeMgr passes to HttpInvokerClientFactoryBean when it probes its own URL
     * or a stored node URL.
     */
    public final static String ACCESS_NODE_RSERVICE = "accessNodeService";
    
    public final static String NODEMGR_LISTENER = "nodeMgrListener";
    
    public final static String LOCK_CHECK_UTIL = "lockCheckUtil";
    
    /**
     * Every listed constant uses the int constructor, so code is never left at 0 here; getCode
     * returns it.
     */
    public enum NodeTable
    {
        nodeID(1), nodeCode(2), version(3), registryTime(4), 
        ipAddress(5), httpPort(6), contextPath(7), switchTag(8), 
        lastLiveTime(9), status(10), ext1(11), 
        ext2(12), ext3(13), ext4(14), 
        ext5(15);

        int code;

        private NodeTable(){}

        private NodeTable(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
    
    /**
     * Codes 1 to 3 for lock name, owning node code and lock time.
     */
    public enum LockTable
    {
        lockName(1), nodeCode(2), lockTime(3);

        int code;

        private LockTable(){}

        private LockTable(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
    
    /**
     * Codes 1 to 3 for task ID, cluster flag and default node code.
     */
    public enum TaskExtInfoTable
    {
        taskID(1), isCluster(2), defNodeCode(3);

        int code;

        private TaskExtInfoTable(){}

        private TaskExtInfoTable(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
    
    
    /**
     * Codes 1 to 3 for task ID, default node code and local node code.
     */
    public enum DisTaskTable
    {
        taskID(1), defNodeCode(2), localNodeCode(3);

        int code;

        private DisTaskTable(){}

        private DisTaskTable(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
    
    /**
     * For example, lockOutTime.name() is the key CMonitorConfig.getLockOutTime reads, and
     * isSwitch.name() is the key read by NodeMgr and NodeMonitor.
     */
    public enum MonitorConfig
    {
        nodeScanInterval(1), isSwitch(2), switchScanInterval(3), isRemotingSwitch(4), 
        switchTimeInterval(5),lockOutTime(6),isCallBackListener(7), errorQuotiety(8);
        
        int code;
        
        private MonitorConfig(){}
        
        private MonitorConfig(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
}
