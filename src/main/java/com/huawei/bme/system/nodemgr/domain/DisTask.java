/*
 * Plain bean pairing a task ID with two node codes, one in defNodeCode and one in localNodeCode;
 * all three start null and are changed only through the accessors.
 */
package com.huawei.bme.system.nodemgr.domain;

public class DisTask
{
    private String taskID = null;
    
    private String defNodeCode = null;
    
    private String localNodeCode = null;

    public void setTaskID(String taskID)
    {
        this.taskID = taskID;
    }

    public String getTaskID()
    {
        return taskID;
    }

    public void setDefNodeCode(String defNodeCode)
    {
        this.defNodeCode = defNodeCode;
    }

    public String getDefNodeCode()
    {
        return defNodeCode;
    }

    public void setLocalNodeCode(String localNodeCode)
    {
        this.localNodeCode = localNodeCode;
    }

    public String getLocalNodeCode()
    {
        return localNodeCode;
    }    
}
