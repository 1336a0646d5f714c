/*
 * Keeps the trace tasks sent by the agent, grouped by module code into TraceBody objects. Creating
 * a task stores it as active, activate and suspend change only the status of a known task, and
 * closing removes the task and drops the module once it has no tasks left. Every method that
 * changes state is synchronized on this handle, so the two maps of a body stay in step.
 * reportTraceMsg passes a message to the agent without touching that state.
 */
package com.huawei.bme.commons.om.trace.cbb;

import com.huawei.ans.uoa.oamlib.CoamAccess;
import com.huawei.ans.uoa.oamlib.struct.TTraceCondition;
import com.huawei.ans.uoa.oamlib.struct.TTraceMsg;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 处理Agent下发的跟踪任务(创建, 激活, 挂起, 关闭), 按模块编码保存, 并上报跟踪消息. 返回0表示成功
 */
public class TraceHandle
{
    private static final int TASK_ACTIVE = 1;

    private static final int TASK_SUSPENDED = 0;

    private final Map<String, TraceBody> traceByModuleCode = new ConcurrentHashMap<String, TraceBody>();

    public Map<String, TraceBody> getTraceByModuleCode()
    {
        return traceByModuleCode;
    }

    /**
     * 新建的跟踪任务为开启状态
     */
    public synchronized int onCreateTrace(TTraceCondition condition)
    {
        if (null == condition || null == condition.getModuleCode())
        {
            return -1;
        }
        // Codes become keys through String.valueOf, so module code 7 and trace code 12 are stored
        // as "7" and "12". Later calls find them only if they pass the same text.
        String moduleCode = String.valueOf(condition.getModuleCode());
        TraceBody body = traceByModuleCode.get(moduleCode);
        if (null == body)
        {
            body = new TraceBody();
            traceByModuleCode.put(moduleCode, body);
        }
        String traceCode = String.valueOf(condition.getTraceCode());
        // Creating a task whose trace code already exists replaces its condition and sets it back
        // to active.
        body.getTraceTaskMap().put(traceCode, condition);
        body.getTaskStatusMap().put(traceCode, TASK_ACTIVE);
        return 0;
    }

    public int onActivateTrace(String moduleCode, long traceCode)
    {
        return setStatus(moduleCode, traceCode, TASK_ACTIVE);
    }

    public int onSuspendTrace(String moduleCode, long traceCode)
    {
        return setStatus(moduleCode, traceCode, TASK_SUSPENDED);
    }

    public synchronized int onCloseTrace(String moduleCode, long traceCode)
    {
        TraceBody body = null == moduleCode ? null : traceByModuleCode.get(moduleCode);
        String code = String.valueOf(traceCode);
        // If the remove returns null the task is unknown, and -1 is returned without touching the
        // status map.
        if (null == body || null == body.getTraceTaskMap().remove(code))
        {
            return -1;
        }
        body.getTaskStatusMap().remove(code);
        if (body.getTraceTaskMap().isEmpty())
        {
            // Once the body is dropped, later activate or suspend calls for this module return -1.
            traceByModuleCode.remove(moduleCode);
        }
        return 0;
    }

    public synchronized int onCloseAllTrace(String moduleCode)
    {
        if (null == moduleCode)
        {
            return -1;
        }
        traceByModuleCode.remove(moduleCode);
        return 0;
    }

    /**
     * 把跟踪消息上报给Agent
     */
    public int reportTraceMsg(TTraceMsg traceMsg)
    {
        return CoamAccess.getInstance().reportTraceMsg(traceMsg);
    }

    private synchronized int setStatus(String moduleCode, long traceCode, int status)
    {
        TraceBody body = null == moduleCode ? null : traceByModuleCode.get(moduleCode);
        String code = String.valueOf(traceCode);
        // A status change needs an existing condition, so suspend never creates a status without a
        // task.
        if (null == body || !body.getTraceTaskMap().containsKey(code))
        {
            return -1;
        }
        body.getTaskStatusMap().put(code, status);
        return 0;
    }
}
