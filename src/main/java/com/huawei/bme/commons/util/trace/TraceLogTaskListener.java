package com.huawei.bme.commons.util.trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Title: TraceLogTaskListener.java
 * @Description: This class implements the TaskListener interface and matches
 *               business parameters against the trace log tasks.
 */
public class TraceLogTaskListener implements TaskListener

{
    /**
     * Return the type of task listener. 0 represents search the trace log task,
     * 1 represents search the etrace task. This listener is a trace log type,
     * so return 0.
     * 
     * @return the type of task listener. 0 represents search the trace log
     *         task, 1 represents search the etrace task.
     */
    public int getType()
    {
        return 0;
    }

    /**
     * Matching the task belong to a task run on which local trace
     * 
     * @param parametersMap
     *            the parameters map
     * @return the String
     */
    public String[] onCompare(Map parametersMap)
    {
        // Empty business parameters match nothing. The result is null, not an empty array, so
        // callers must check for null.
        if (null == parametersMap || 0 == parametersMap.size())
        {
            return null;
        }
        List<TaskInfo> traceLogTasks = TraceLog.getTaskList();
        if (null == traceLogTasks || 0 == traceLogTasks.size())
        {
            return null;
        }
        ArrayList<String> taskIDs = new ArrayList<String>();
        synchronized (traceLogTasks)
        {
            for (TaskInfo taskInfo : traceLogTasks)
            {
                // Compare the rule of task to corresponding business message
                if (compare(taskInfo.getTaskCondition(), parametersMap))
                {
                    taskIDs.add(taskInfo.getTaskID());
                }
            }
        }
        // The array is sized to the list so toArray fills it in place. When no task matches, the
        // result is a zero-length array, not null.
        String[] fixedTasks = new String[taskIDs.size()];
        return taskIDs.toArray(fixedTasks);
    }

    /**
     * Match parameters
     *
     * @param conditionMap the condition map
     * @param parameterMap the parameter map
     * @return true, if successful
     */
    protected boolean compare(Map conditionMap, Map parameterMap)
    {
        //a必须是b的子集
        if (conditionMap.size() > parameterMap.size())
            return false;
        //a必须是b的子集
        Set conditionSet = conditionMap.keySet();
        Set parameterSet = parameterMap.keySet();
        // Every condition key must also be present among the business parameters.
        if (!parameterSet.containsAll(conditionSet))
            return false;

        //a结果集必须和b结果集一样
        Iterator conditionIterator = conditionSet.iterator();
        while (conditionIterator.hasNext())
        {
            Object conditionType = conditionIterator.next();
            Object conditionValue = conditionMap.get(conditionType);
            Object parameterValue = parameterMap.get(conditionType);
            if (null == conditionValue || null == parameterValue)
                return false;
            // Values are compared as trimmed strings, so a condition " 123" matches the parameter
            // "123". A null or blank value on either side never matches, even when both sides are
            // blank.
            String conString = conditionValue.toString().trim();
            String paramString = parameterValue.toString().trim();
            if (0 == conString.length() || 0 == paramString.length())
                return false;
            if (!conString.equals(paramString))
                return false;
        }
        // A condition with no entries matches any non-empty parameter map.
        return true;
    }

    /**
     * Get the trace depth. Trace log tasks have no depth.
     * 
     * @return always null
     */
    public Long getDepth(String taskId) {
        return null;
    }
}
