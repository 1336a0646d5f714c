/*
 * Acquires and releases named cluster locks stored as database rows. checkOut reads the lock row,
 * then either takes a free lock or seizes one whose lock time is older than the configured lock
 * timeout. In both cases it re-reads the row to confirm this node now owns the lock. checkIn
 * releases the lock by name and node code.
 */
package com.huawei.bme.system.nodemgr.util;

import com.huawei.bme.system.nodemgr.CMonitorConfig;
import com.huawei.bme.system.nodemgr.domain.Lock;

import java.util.Date;

/**
 * <pre>加锁、解锁与获取锁的客户端应用接口</pre>
 *
 */
public class CheckUtil {

	/**
	 * <pre>
	 * 	解锁
	 * </pre>
	 * @param lockName
	 * 		锁名
	 * @param nodeCode
	 * 		节点编码
	 * 
	 */
	public static void checkIn(String lockName,
			String nodeCode) {
		ClusterLock.releaseLockByName(lockName, nodeCode);
	}

	/**
	 * <pre>
	 * 	加锁
	 * </pre>
	 * @param lockName
	 * 		锁名
	 * @param localNodeCode
	 * 		节点编码
	 * @return
	 * 		boolean 是否加锁成功
	 */
	public static boolean checkOut(String lockName,
			String localNodeCode) {

		boolean result = true;
		try {
			Lock lockInfo = ClusterLock.getLockInfo(lockName);
			// 如果lockInfo为null，表明锁表中无该记录，加锁失败
			if (null != lockInfo) {
				// A node code of a single space marks the lock as free.
				if (" ".equals(lockInfo.getNodeCode())) { // 走常规更新锁的步骤
					int rowCount = ClusterLock.updateLock(lockName,
							localNodeCode);

					if (rowCount == 0) { // 更新失败，表明锁已被另一个节点占用
						result = false;
					}

					// 经过两次获取，确保拿到了锁
					if(!ClusterLock.getLock(lockName, localNodeCode))
					{
						result = false;
					}
					
				} else { // 说明未释放锁
					   // 优先使用数据库系统时间
	                 long currentTime = MonitorDBUtil.getDBSysTime() == null ? new Date().getTime()
	                         : MonitorDBUtil.getDBSysTime().getTime();
	                 // A missing lock time counts as 0, so such a lock always looks expired; e.g.
	                 // with a 60000 ms timeout, a lock stamped 90000 ms ago gives intervalTime
	                 // 90000 > 60000 and is forcibly taken.
	                 long lockTime = lockInfo.getLockTime() == null ? 0 : lockInfo.getLockTime().getTime();
					long intervalTime = currentTime - lockTime;
					long lockOutTime = CMonitorConfig.getLockOutTime();
					if (intervalTime > lockOutTime) { // 锁超时，强制更新锁
						int rowCount = ClusterLock.updateLockEnforce(lockInfo
								.getNodeCode(), localNodeCode);
						if (rowCount == 0) { // 更新失败，表明锁已被另一个节点占用
							result = false;
						}
						
						// 经过两次获取，确保拿到了锁
						if(!ClusterLock.getLock(lockName, localNodeCode))
						{
							result = false;
						}
					} else {
						// A lock still within its timeout is refused, even when this node already
						// holds it.
						result = false;
					}
				}
			} else {

				result = false;

			}
		}catch (Exception e)
		{
			result = false;
		}
			 
		
		return result;
	}
}
