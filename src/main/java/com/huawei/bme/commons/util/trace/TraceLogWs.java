package com.huawei.bme.commons.util.trace;

import java.util.List;
import java.util.Map;

/**
 * Provides the MML command for "TraceLogInfo" service.
 */
public class TraceLogWs
{
    /**
     * All TraceLogWs instances share this one TraceLog for every command they forward.
     */
    private static TraceLog traceLog = new TraceLog();

    /**
     * <p>
     * This interface is used for querying all tasks information.
     * </p>
     * 
     * @return task lists
     */
    public String[] queryAllTasks()
    {
        // Each task is rendered with its toString, in task-list order.
        List<TaskInfo> list = TraceLog.getTaskList();
        int length = list.size();
        String[] result = new String[length];
        for (int i = 0; i < length; i++)
        {
            result[i] = list.get(i).toString();
        }
        return result;
    }

    /**
     * <p>
     * This interface is used for querying task information by ID.
     * </p>
     * 
     * @param taskID
     *            task ID
     * @return information of current task
     */
    public String queryTaskById(String taskID)
    {
        return traceLog.queryTask(taskID);
    }

    /**
     * <p>
     * This interface is used for adding a task information.
     * </p>
     * 
     * @param taskParameterMap
     *            task parameter Map
     * @param traceDuration
     *            indicates the time that current task lasts.
     * @return added task information
     */
    public String addTask(Map<String, String> taskParameterMap, int traceDuration)
    {
        // The duration is passed to TraceLog unchanged. The returned text is the command's reply.
        return traceLog.addTask(taskParameterMap, traceDuration);
    }

    /**
     * <p>
     * This interface is used for deleting a task information by ID.
     * </p>
     * 
     * @param taskID
     *            ID of task to be deleted
     * @return result of deletion
     */
    public String deleteTask(String taskID)
    {
        return traceLog.delTask(taskID);
    }

    /**
     * <p>
     * This interface is used for deleting all tasks.
     * </p>
     * 
     * @return result of deletion
     */
    public String deleteAllTasks()
    {
        return traceLog.delTaskAll();
    }

    /**
     * <p>
     * turning on and off the record Local  switch .
     * </p>
     *
     * @param flag
     *            for the switch open or close.
     * @return record local info
     */
    public String setRecordLocalInfo(String flag)
    {
        // The flag string is forwarded as given. Its interpretation is left to TraceLog.
        return traceLog.isRecordLocalInfo(flag);
    }

}
