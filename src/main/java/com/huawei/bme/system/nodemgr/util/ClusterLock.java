/*
 * Wraps the named database statements that act on lock rows, each built as a CmdRequest whose
 * parameters are keyed by LockTable column names and run through one shared DASCommand. The update
 * methods return affected-row counts and stamp the lock time with the database clock, which
 * CheckUtil uses to measure lock age. The query methods report whether this node owns a lock or
 * return the lock's record.
 */
package com.huawei.bme.system.nodemgr.util;

import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.das.DataResult;
import com.huawei.bme.das.DataSet;
import com.huawei.bme.system.nodemgr.NodeMgrConstants;
import com.huawei.bme.system.nodemgr.domain.Lock;

import java.sql.Types;

/**
 * <pre>集群锁(lock)的处理工具类</pre>
 *
 */
public class ClusterLock {
    
    /**
     * Obtained once at class load and reused by every method in this class.
     */
    private static final DASCommand DAS_CMD = DASCommandFactory.getDASCommand();
    
    /**
     * <pre>释放节点的锁</pre>
     * @param nodeCode
     * 		节点的code
     */
    public static void releaseNodeLock(String nodeCode) {
        CmdRequest cmdRequest = new CmdRequest();
        // Releases by node code alone, with no lock name, so it covers whatever lock rows the
        // named statement matches for that node.
        cmdRequest.setNamingLabel("releaseNodeLock");
        cmdRequest.addDataParam(NodeMgrConstants.LockTable.nodeCode.name(), Types.VARCHAR,
                nodeCode);
        DAS_CMD.execute(cmdRequest);
    }
    
    /**
     * <pre>释放节点lockName上的锁</pre>
     * @param lockName
     * 		锁名
     * @param nodeCode
     * 		节点的code
     */
    public static void releaseLockByName(String lockName, String nodeCode) {
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("releaseLockByName");
        cmdRequest.addDataParam(NodeMgrConstants.LockTable.lockName.name(), Types.VARCHAR, // addDataParam(lockName)
                lockName);
        cmdRequest.addDataParam(NodeMgrConstants.LockTable.nodeCode.name(), Types.VARCHAR, // addDataParam(nodeCode)
                nodeCode);
        // Returns nothing, so callers cannot tell whether a row was released; any failure from
        // execute propagates to the caller.
        DAS_CMD.execute(cmdRequest);
    }
    
    /**
     * <pre>更新本节点lockName上的锁</pre>
     * 
     * @param lockName
     * 		锁名
     * @param value
     * 		更新的值(此处为节点编码)
     * @return
     * 		int 更新行数
     */
    public static int updateLock(String lockName, String value) {
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("updateLock");
        cmdRequest.addDataParam(NodeMgrConstants.LockTable.nodeCode.name(), Types.VARCHAR, // addDataParam(nodeCode)
                value); 
        cmdRequest.addDataParam(NodeMgrConstants.LockTable.lockName.name(), Types.VARCHAR, // addDataParam(lockName)
                lockName);
        cmdRequest.addDataParam(NodeMgrConstants.LockTable.lockTime.name(), Types.TIMESTAMP, // addDataParam(lockTime)
                MonitorDBUtil.getDBSysTime()); // 这里必须设置锁时间
        // A count of 0 is what CheckUtil reads as the lock having been taken by another node
        // first.
        return DAS_CMD.execute(cmdRequest).getUpdatedRows();
    }
    
    /**
     * <pre>获取锁</pre>
     * @param lockName
     * 		锁名
     * @param localNodeCode
     * 		节点编码
     * @return
     * 		boolean 获取锁结果
     */
    public static boolean getLock(String lockName, String localNodeCode) {
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("getLock");
        cmdRequest.addDataParam(NodeMgrConstants.LockTable.lockName.name(), Types.VARCHAR,
                lockName);
        cmdRequest.addDataParam(NodeMgrConstants.LockTable.nodeCode.name(), Types.VARCHAR,
                localNodeCode);
        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        DataSet dataSet = dataResult.getDataSet();
        // True only when the statement returns at least one row for this lock name and node code;
        // CheckUtil uses this as the second check that the lock is really held.
        return dataSet.next();
    }
    
    /**
     * <pre>获取锁（记录）的相关信息</pre>
     * @param lockName
     * 		锁名
     * @return
     * 		Lock 锁（记录）的相关信息
     */
    public static Lock getLockInfo(String lockName) {
        Lock lockInfo = null;
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("getLockInfo");
        cmdRequest.addDataParam(NodeMgrConstants.LockTable.lockName.name(), Types.VARCHAR,
                lockName);
        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        DataSet dataSet = dataResult.getDataSet();
        // With no row the method returns null, which checkOut treats as a failed acquisition; when
        // several rows come back only the first is read into the Lock.
        if (dataSet != null && dataSet.getRowCount() > 0) { 
            dataSet.next();
            lockInfo = new Lock(dataSet);
        }
        return lockInfo;
    }
    
    /**
     * <pre>强制更新锁</pre>
     * <pre>
     *  改变锁中节点信息（解锁-新锁获取锁）和 锁时间
     * </pre>
     * @param lockNodeCode
     * 		locknodeCode (原锁中的nodeCode)
     * @param localNodeCode
     * 		本节点编码 (新锁节点信息)
     * @return   
     * 		int 更新行数
     */
    public static int updateLockEnforce(String lockNodeCode, String localNodeCode) {
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("updateLockEnforce");
        cmdRequest.addDataParam(NodeMgrConstants.LockTable.nodeCode.name(), Types.VARCHAR,
                localNodeCode);
        cmdRequest.addDataParam(NodeMgrConstants.LockTable.lockName.name(), Types.VARCHAR,
                "task");	
        // The previous holder's code goes under the extra lockNodeCode parameter, next to the new
        // holder's code under nodeCode.
        cmdRequest.addDataParam("lockNodeCode", Types.VARCHAR,
        		lockNodeCode);
        cmdRequest.addDataParam(NodeMgrConstants.LockTable.lockTime.name(), Types.TIMESTAMP,
                MonitorDBUtil.getDBSysTime()); // 这里必须设置锁时间
        return DAS_CMD.execute(cmdRequest).getUpdatedRows();
    }

}
