package com.huawei.bme.system.devicemgr;

/**
 * 删除节点包含的任务接口
 * 
 */
public interface ManageNodeTask
{
    
    /**
     * 删除节点包含的任务 
     * @param nodeNumber 节点编号
     */
     void deleteTasksByNodeNumber(String nodeNumber);
}
