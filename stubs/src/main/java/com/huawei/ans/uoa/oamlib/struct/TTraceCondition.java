/*
 * Stand-in for the OAM agent client library com.huawei.ans.uoa.oamlib (not served by any registry): only the members
 * the OM code calls.
 */
package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

/**
 * A trace task the agent creates for a module: its code, depth and the condition calls must match (k=v,k=v).
 */
public class TTraceCondition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private char[] moduleCode;

    private long traceCode;

    private long traceDepth;

    private String extraTraceCondition;

    public char[] getModuleCode()
    {
        return moduleCode;
    }

    public void setModuleCode(char[] moduleCode)
    {
        this.moduleCode = moduleCode;
    }

    public long getTraceCode()
    {
        return traceCode;
    }

    public void setTraceCode(long traceCode)
    {
        this.traceCode = traceCode;
    }

    public long getTraceDepth()
    {
        return traceDepth;
    }

    public void setTraceDepth(long traceDepth)
    {
        this.traceDepth = traceDepth;
    }

    public String getExtraTraceCondition()
    {
        return extraTraceCondition;
    }

    public void setExtraTraceCondition(String extraTraceCondition)
    {
        this.extraTraceCondition = extraTraceCondition;
    }

    @Override
    public String toString()
    {
        return "TTraceCondition[" + "moduleCode=" + (null == moduleCode ? null : String.valueOf(moduleCode)) + ", "
                + "traceCode=" + traceCode + ", "
                + "traceDepth=" + traceDepth + ", "
                + "extraTraceCondition=" + extraTraceCondition + "]";
    }
}
