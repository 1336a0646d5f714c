/*
 * Keeps a registry of node listeners and broadcasts node events to them; registration and
 * broadcast both synchronize on one static lock that every instance shares.
 */
package com.huawei.bme.system.nodemgr.impl;

import com.huawei.bme.system.nodemgr.NodeListener;
import com.huawei.bme.system.nodemgr.NodeListenerEvent;
import com.huawei.bme.system.nodemgr.NodeMgrListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明 :  节点监听器的注册与回调<br>
 */
public class NodeMgrListenerImpl implements  NodeMgrListener{
	private List<NodeListener> nodeListenerList = new ArrayList<NodeListener>();
	private static final Object lock = new Object();

	public void setNodeListenerList(List<NodeListener> nodeListenerList) {
		this.nodeListenerList = nodeListenerList;
	}

	public void addListener(NodeListener nodeListener) {
		synchronized (lock)
		{
			this.nodeListenerList.add(nodeListener);
		}
	}

	public void callbackListener(NodeListenerEvent event) {
		List<NodeListener> listeners;
		synchronized (lock)
		{
			// Copies the list under the lock and notifies outside it, so a listener that registers
			// another listener inside sendEvent neither blocks nor disturbs the loop; an exception
			// from one listener stops the remaining ones.
			listeners = new ArrayList<NodeListener>(nodeListenerList);
		}
		for (NodeListener lis : listeners) {
			lis.sendEvent(event);
		}
	}

}
