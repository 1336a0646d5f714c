/*
 * Holds one module's trace tasks as two maps keyed by the same trace code string. Both maps are
 * handed out directly, TraceHandle changes them under its own lock, and ConcurrentHashMap rejects
 * null keys and values.
 */
package com.huawei.bme.commons.om.trace.cbb;

import com.huawei.ans.uoa.oamlib.struct.TTraceCondition;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 一个模块的跟踪任务: 跟踪号到跟踪条件, 跟踪号到状态(1开启, 0挂起)
 */
public class TraceBody
{
    private final Map<String, TTraceCondition> traceTaskMap = new ConcurrentHashMap<String, TTraceCondition>();

    private final Map<String, Integer> taskStatusMap = new ConcurrentHashMap<String, Integer>();

    public Map<String, TTraceCondition> getTraceTaskMap()
    {
        return traceTaskMap;
    }

    public Map<String, Integer> getTaskStatusMap()
    {
        return taskStatusMap;
    }
}
