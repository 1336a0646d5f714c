/*
 * Stand-in for the OAM agent client library com.huawei.ans.uoa.oamlib (not served by any registry): only the members
 * the OM code calls.
 */
package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

/**
 * A log record sent to the agent.
 */
public class TLogMsg implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int type;

    private int level;

    private long staticInfoID;

    private String timestamp;

    private String hostName;

    private String tag;

    private char[] moduleCode;

    private String additionalInfo;

    private String userSig;

    private char[] loginIP;

    private String operationRes;

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getLevel()
    {
        return level;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public long getStaticInfoID()
    {
        return staticInfoID;
    }

    public void setStaticInfoID(long staticInfoID)
    {
        this.staticInfoID = staticInfoID;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    public String getHostName()
    {
        return hostName;
    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public char[] getModuleCode()
    {
        return moduleCode;
    }

    public void setModuleCode(char[] moduleCode)
    {
        this.moduleCode = moduleCode;
    }

    public String getAdditionalInfo()
    {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo)
    {
        this.additionalInfo = additionalInfo;
    }

    public String getUserSig()
    {
        return userSig;
    }

    public void setUserSig(String userSig)
    {
        this.userSig = userSig;
    }

    public char[] getLoginIP()
    {
        return loginIP;
    }

    public void setLoginIP(char[] loginIP)
    {
        this.loginIP = loginIP;
    }

    public String getOperationRes()
    {
        return operationRes;
    }

    public void setOperationRes(String operationRes)
    {
        this.operationRes = operationRes;
    }

    @Override
    public String toString()
    {
        return "TLogMsg[" + "type=" + type + ", "
                + "level=" + level + ", "
                + "staticInfoID=" + staticInfoID + ", "
                + "timestamp=" + timestamp + ", "
                + "hostName=" + hostName + ", "
                + "tag=" + tag + ", "
                + "moduleCode=" + (null == moduleCode ? null : String.valueOf(moduleCode)) + ", "
                + "additionalInfo=" + additionalInfo + ", "
                + "userSig=" + userSig + ", "
                + "loginIP=" + (null == loginIP ? null : String.valueOf(loginIP)) + ", "
                + "operationRes=" + operationRes + "]";
    }
}
