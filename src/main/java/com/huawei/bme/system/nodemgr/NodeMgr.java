/*
 * Registers this server as a cluster node and marks it failed at shutdown. register starts a
 * background thread. That thread waits 30 s on the first call, builds this node's record, and
 * polls its own AccessNodeService over HTTP until the service returns true. It then runs
 * checkNode, checks for the task lock, and starts the heartbeat monitor, plus the switch monitor
 * when isSwitch is set. checkNode inserts or updates the node row, but throws GeneralBMEException
 * when a live server already answers at the stored URL for the same node code. That throw sets
 * isSameNode, so destory leaves the other server's row alone.
 */
package com.huawei.bme.system.nodemgr;

import com.huawei.bme.commons.exception.BMEException;
import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.om.log.RuntimeLog;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.remoting.HttpInvokerClientFactoryBean;
import com.huawei.bme.system.devicemgr.DeviceConstantClass;
import com.huawei.bme.system.nodemgr.dao.NodeDAO;
import com.huawei.bme.system.nodemgr.domain.Lock;
import com.huawei.bme.system.nodemgr.domain.Node;
import com.huawei.bme.system.nodemgr.util.ClusterLock;
import com.huawei.bme.system.nodemgr.util.MonitorDBUtil;
import com.huawei.bme.system.nodemgr.util.NodeUtil;
import com.huawei.bme.system.nodemgr.util.NodeUtilFacade;

public class NodeMgr {
	private static final DebugLog logger = LogFactory.getDebugLog(NodeMgr.class);
	
	private static final RuntimeLog  runtimeLog = com.huawei.bme.commons.om.log.LogFactory.getRuntimeLog(NodeMgr.class);

	
    private static NodeMgr nodeMgrInstance = null;
    
    /**
     * Only the first register run pauses; the finally clause clears this flag even when the sleep
     * is interrupted.
     */
    private static boolean isBoot = true;
    
    /**
     * Set by checkNode when another live server already holds this node code; destory then skips
     * marking the row as failed.
     */
    private static boolean isSameNode = false;
    
    private static Object lock = new Object();

	private NodeDAO nodeDAO = null;

	private Node node = null;

	private NodeMgr() {
		nodeDAO = new NodeDAO();
	}

	/**
	 * Creation happens under the lock, so concurrent first calls build only one instance; the
	 * return reads the field outside the block.
	 */
	public static NodeMgr getNodeMgr() {
		synchronized (lock) {
			
			if (nodeMgrInstance == null) {
				nodeMgrInstance = new NodeMgr();
			}
		}
		return nodeMgrInstance;
	}

	public void register() {
		Thread asynRegister = new Thread(){
			public void run()
			{
				if(isBoot){
					try
					{
						Thread.sleep(30 * 1000);
					}
					catch(InterruptedException e)
					{}
					finally
					{
						isBoot =false;
					}
				}
				node = NodeUtil.setNodeInfo(null);
				String localUrl = NodeUtilFacade.getUrlByNode(node);

				AccessNodeService remoting;
				boolean isActive = false;
				// Loops until the local service's getStatus returns true, with no attempt limit. A
				// failed call leaves isActive false. Every attempt is followed by a 10 s sleep,
				// and each failed attempt also logs the URL.
				while(!isActive){
					
					try {
						remoting = (AccessNodeService) HttpInvokerClientFactoryBean
								.getRemoteService(NodeMgrConstants.ACCESS_NODE_RSERVICE, localUrl, AccessNodeService.class);
						isActive = remoting.getStatus(node.getNodeCode());
					} catch (Exception e) {
						//局部异常不改变状态
					}
					finally{
						try {
							Thread.sleep(10000);
						} catch (InterruptedException e) {}
					}
					
					if (!isActive) {
						logger.error("Can not register node, because visiting localhost by webservice invoke failed. Please check the url:"+localUrl);
					}
				}
						// Runs on the register thread, so an exception here, such as the
						// duplicate-node one, ends that thread before either monitor starts.
						checkNode();
						// A missing task lock, or a failure to read it, is logged and recorded in
						// NodeStatus, but startup continues.
						if(!haveTaskLock())
						{
							runtimeLog.error(Long.parseLong("405200608"),new String[][]{{"lockName",NodeMgrConstants.TASK_LOCK},{"nodeCode",node.getNodeCode()}},false);
							NodeStatus.setNodeStatusInfo("Getting the task lock information failed.");
						}
						//check完后，开启node心跳线程和分簇任务切换线程
						NodeMonitor.getInstance(node.getNodeCode());
						
						// An unset or unreadable isSwitch defaults to false, so the switch monitor
						// starts only when isSwitch is explicitly true.
						if(CMonitorConfig.getBoolean(NodeMgrConstants.MonitorConfig.isSwitch.name(), false))
						{
							NodeSwitchMonitor.getInstance(node.getNodeCode());
						}
			}
		};
		
		asynRegister.start();
	}

	/**
	 * Releasing locks and deleting tasks comes first, so they are cleared even when this method
	 * later throws for a duplicate node.
	 */
	private void checkNode() {

		// 节点启动后的初始化动作
		// 清除分簇锁
		ClusterLock.releaseNodeLock(node.getNodeCode());
		// 清除已经禁用的节点的分簇任务
		MonitorDBUtil.delDisTask(node.getNodeCode());

		String localUrl = NodeUtilFacade.getUrlByNode(node);

		Node tempNode = null;

		if (!nodeDAO.isNodeExist(node)) {

			nodeDAO.CreateNode(node);

			logger.info(" The information about the node of which the nodeCode is the "
					+ node.getNodeCode() + " is added.");
		} else {

			tempNode = nodeDAO.getNodeInfo(node.getNodeCode());

			String url = NodeUtilFacade.getUrlByNode(tempNode);

			AccessNodeService remoting = null;
			
			boolean isEnable = true;

			// When the stored URL matches this server's URL, the row is this server's own, and it
			// is overwritten without probing.
			if (localUrl.equals(url)) {

				nodeDAO.UpdateNode(node);

				logger.debug(" The information about the node of which the nodeCode is the same as the "
						+ node.getNodeCode() + " is modified.");

			} else {

				// With a different stored URL, the stored server is probed. Any exception counts
				// as that server being down, and this server then takes over the row.
				try {
					remoting = (AccessNodeService) HttpInvokerClientFactoryBean
							.getRemoteService(NodeMgrConstants.ACCESS_NODE_RSERVICE, url, AccessNodeService.class);
					remoting.getStatus(node.getNodeCode());
				} catch (Exception e) {
					isEnable = false;
				}

				if (isEnable) {
					logger.warn("The node with the nodeCode "
							+ node.getNodeCode() + " is started.");
					String[] args = new String[] { node.getNodeCode() };
					isSameNode = true;
					throw new GeneralBMEException(DeviceConstantClass.DEVICE_IS_STARTED,
							args);
				}

				nodeDAO.UpdateNode(node);

				logger.info(" The information about the node of which the nodeCode is the same as the "
						+ node.getNodeCode() + " is modified.");

			}

		}

	}
	
	public void destory(){
		
		try
		{
			// Writes status 0 only if registration set node, the row exists, and the row is not
			// owned by another live server.
			if(!isSameNode && node != null && nodeDAO.isNodeExist(node))
			{
				node.setStatus(NodeMgrConstants.NODE_STATUS_ISEXCEPTION);
				nodeDAO.UpdateNode(node);
			}
		}
		catch(BMEException ex)
		{
			throw ex;
		}		
	}

	public Node getNode() {
		return node;
	}
	
	/**
	 * 是否已获取分簇锁
	 */
	private boolean haveTaskLock()
	{
		// True only when getLockInfo returns a non-null lock; an exception leaves the result
		// false.
		boolean result = false;		
		
		Lock lockInfo = null;
		
		try
		{
			lockInfo = ClusterLock.getLockInfo(NodeMgrConstants.TASK_LOCK);
		}
		catch(Exception e)
		{
			result = false;
		}		
		
		if(null != lockInfo)
		{
			result = true;
		}
		
		return result;	
	}
}
