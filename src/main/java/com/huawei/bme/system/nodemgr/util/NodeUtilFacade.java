/*
 * Looks up nodes through a new NodeDAO on each call, reports whether a node has switching enabled,
 * and builds a node's service URL.
 */
package com.huawei.bme.system.nodemgr.util;

import com.huawei.bme.system.nodemgr.dao.NodeDAO;
import com.huawei.bme.system.nodemgr.domain.Node;

import java.util.List;

/**
 * 功能说明 :  对外提供NodeUtil的封装<br>
 */
public class NodeUtilFacade {

	
	/**
	 * 获取所有Node
	 * @return 所有节点列表
	 */
	public static List<Node> getAllNodeList() {
		NodeDAO nodeDAO = new NodeDAO();
		List<Node> nodeList =nodeDAO.getNodeList(); 
		return nodeList;
	}
	
	public static Node getNode(String nodeCode){
		NodeDAO nodeDAO = new NodeDAO();
		return nodeDAO.getNodeInfo(nodeCode); 
	}
	
	public static boolean isNodeSwitch(String nodeCode){
		Node node = getNode(nodeCode);
		boolean ret = false;
		if(null != node){
			// False when the node is not found; true only for switch tag 1.
			ret =  (node.getSwitchTag() == 1);  
		}
		return ret;
	}
	public  static String getUrlByNode(Node node){
		if(null == node){
			return "";
		}
		StringBuffer url = new StringBuffer();
		url.append("http://").append(node.getIpAddress());
		url.append(":").append(node.getHttpPort());
		if(node.getContextPath()!=null && node.getContextPath().length()>0){
			url.append("/").append(node.getContextPath());
		}
		url.append("/service");
		return url.toString();
	}
}
