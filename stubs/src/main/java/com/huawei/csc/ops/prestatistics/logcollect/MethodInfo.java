/*
 * Stand-in for the outside call statistics library com.huawei.csc.ops.prestatistics (not served by any
 * registry): only the members 010_trace calls.
 */
package com.huawei.csc.ops.prestatistics.logcollect;

import com.huawei.csc.ops.prestatistics.startup.PreStatisticManager;

/**
 * One timed call: begin and end take the time, save hands the call to the running statistics.
 */
public class MethodInfo
{
    private long beginTime;

    private long endTime;

    private String calledClusterId;

    private String calledServiceID;

    private String callingServiceID;

    private String calledService;

    private String callingService;

    private String appName;

    private String method;

    private String protocol;

    private String flag;

    private String seqNo;

    private int resultCode;

    public void begin()
    {
        beginTime = System.currentTimeMillis();
    }

    public void end()
    {
        endTime = System.currentTimeMillis();
    }

    public void save()
    {
        PreStatisticManager.record(this);
    }

    public void setCalledClusterId(String calledClusterId)
    {
        this.calledClusterId = calledClusterId;
    }

    public void setCalledServiceID(String calledServiceID)
    {
        this.calledServiceID = calledServiceID;
    }

    public void setCallingServiceID(String callingServiceID)
    {
        this.callingServiceID = callingServiceID;
    }

    public void setCalledService(String calledService)
    {
        this.calledService = calledService;
    }

    public void setCallingService(String callingService)
    {
        this.callingService = callingService;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public void setMethod(String method)
    {
        this.method = method;
    }

    public void setProtocol(String protocol)
    {
        this.protocol = protocol;
    }

    public void setFlag(String flag)
    {
        this.flag = flag;
    }

    public void setSeqNo(String seqNo)
    {
        this.seqNo = seqNo;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
    }

    @Override
    public String toString()
    {
        return appName + "|" + method + "|" + protocol + "|" + flag + "|" + seqNo + "|" + callingService + "("
            + callingServiceID + ")->" + calledService + "(" + calledServiceID + "@" + calledClusterId + ")|"
            + resultCode + "|" + (endTime - beginTime) + "ms";
    }
}
