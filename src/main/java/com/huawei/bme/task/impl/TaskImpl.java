/*
 * Holds one stored task as its ID, its definition and a status code. DatabaseUtil builds one from
 * each row it reads, and TaskMgr reads the status to decide whether a task it takes over starts
 * suspended.
 */
package com.huawei.bme.task.impl;

import com.huawei.bme.task.ITask;
import com.huawei.bme.task.TaskDefinition;

import java.io.Serializable;

/**
 * 任务记录（表 t_bme_task 的一行）：ID、定义与状态。
 */
public class TaskImpl implements ITask, Serializable
{
    private static final long serialVersionUID = 1L;

    private final String taskID;

    private final TaskDefinition taskDefinition;

    /**
     * Only the constructor sets this. TaskMgr's suspend, resume and finish calls change the
     * database row, not this field, so it keeps the value the object was built with.
     */
    private int status;

    public TaskImpl(String taskID, TaskDefinition taskDefinition, int status)
    {
        this.taskID = taskID;
        this.taskDefinition = taskDefinition;
        this.status = status;
    }

    public String getTaskID()
    {
        return taskID;
    }

    public TaskDefinition getTaskDefinition()
    {
        return taskDefinition;
    }

    /**
     * @return TaskMgr.STATUS_*
     */
    public int getStatus()
    {
        return status;
    }
}
