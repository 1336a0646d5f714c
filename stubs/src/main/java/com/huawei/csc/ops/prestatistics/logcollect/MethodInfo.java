/*
 * Stand-in for the outside statistics library com.huawei.csc.ops.prestatistics (not served by any registry): only
 * the members the call-link trace calls.
 */
package com.huawei.csc.ops.prestatistics.logcollect;

import com.huawei.csc.ops.prestatistics.startup.PreStatisticManager;

import org.apache.log4j.Logger;

/**
 * Times one call (begin/end) and, while statistics are started, writes it with its call data to the log4j logger
 * "PreStatistic".
 */
public class MethodInfo
{
    private static final Logger STATISTIC = Logger.getLogger("PreStatistic");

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
        if (PreStatisticManager.isStarted())
        {
            STATISTIC.info("seqNo=" + seqNo + ",appName=" + appName + ",method=" + method + ",protocol=" + protocol
                    + ",callingService=" + callingService + ",callingServiceID=" + callingServiceID
                    + ",calledService=" + calledService + ",calledServiceID=" + calledServiceID
                    + ",calledClusterId=" + calledClusterId + ",flag=" + flag + ",resultCode=" + resultCode
                    + ",costMs=" + (endTime - beginTime));
        }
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
}
