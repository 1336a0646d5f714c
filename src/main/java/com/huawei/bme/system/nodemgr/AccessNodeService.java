package com.huawei.bme.system.nodemgr;

import java.util.List;

/**
 * Remote service reached through the HTTP invoker; NodeMgr calls getStatus to check whether a node
 * answers.
 */
public interface AccessNodeService {
    /**
     * 获取节点的状态
     * @param nodeCode 节点Code
     * @return 节点状态
     */
	boolean getStatus(String nodeCode);
	 /**
     * 节点执行任务切换
     * @param nodeCodeList code列表
     * @param nodeCode 节点Code
     */
	boolean switchTask(List<String> nodeCodeList,String nodeCode);
}
