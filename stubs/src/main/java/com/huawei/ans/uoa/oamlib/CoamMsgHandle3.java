/*
 * Stand-in for the OAM agent client library com.huawei.ans.uoa.oamlib (not served by any registry): only the members
 * the OM code calls.
 */
package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.oamlib.struct.TGetTable;
import com.huawei.ans.uoa.oamlib.struct.TTraceCondition;
import com.huawei.ans.uoa.oamlib.struct.TomGetArg;

import java.io.Serializable;

/**
 * What the agent link calls back: connection changes, trace tasks and queries. Each returns 0 when done.
 */
public abstract class CoamMsgHandle3 implements Serializable
{
    private static final long serialVersionUID = 1L;

    public abstract int onUOAConnected();

    public abstract int onUOADisconnected();

    public abstract int onCreateTrace(TTraceCondition condition);

    public abstract int onActivateTrace(String moduleCode, long traceCode);

    public abstract int onSuspendTrace(String moduleCode, long traceCode);

    public abstract int onCloseTrace(String moduleCode, long traceCode);

    public abstract int onCloseAllTrace(String moduleCode);

    public abstract int onQueryConfig(TomGetArg arg);

    public abstract int onQueryTable(TGetTable arg);

    public abstract int onQueryTraceData(long sequenceID, String moduleCode, long dataType, String filter);
}
