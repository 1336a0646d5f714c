/*
 * Read-only view of a task: its identifier and its TaskDefinition.
 */
package com.huawei.bme.task;

/**
 * 定时任务：任务ID与任务定义。
 */
public interface ITask
{
    String getTaskID();

    TaskDefinition getTaskDefinition();
}
