/*
 * Stand-in for the OAM agent client library com.huawei.ans.uoa.oamlib (not served by any registry): only the members
 * the OM code calls.
 */
package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

/**
 * A module registration: what the module says of itself, and the module code and inner ID the agent gives back.
 */
public class ModuleRegInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String moduleName;

    private int moduleType;

    private String moduleVer;

    private int workingMode;

    private int workStatus;

    private String netEleName;

    private int netEleID;

    private String ip;

    private String moduleCode;

    private int moduleNEType;

    private String hostName;

    private String backUpNode;

    private String strInnerID;

    public String getModuleName()
    {
        return moduleName;
    }

    public void setModuleName(String moduleName)
    {
        this.moduleName = moduleName;
    }

    public int getModuleType()
    {
        return moduleType;
    }

    public void setModuleType(int moduleType)
    {
        this.moduleType = moduleType;
    }

    public String getModuleVer()
    {
        return moduleVer;
    }

    public void setModuleVer(String moduleVer)
    {
        this.moduleVer = moduleVer;
    }

    public int getWorkingMode()
    {
        return workingMode;
    }

    public void setWorkingMode(int workingMode)
    {
        this.workingMode = workingMode;
    }

    public int getWorkStatus()
    {
        return workStatus;
    }

    public void setWorkStatus(int workStatus)
    {
        this.workStatus = workStatus;
    }

    public String getNetEleName()
    {
        return netEleName;
    }

    public void setNetEleName(String netEleName)
    {
        this.netEleName = netEleName;
    }

    public int getNetEleID()
    {
        return netEleID;
    }

    public void setNetEleID(int netEleID)
    {
        this.netEleID = netEleID;
    }

    public String getIP()
    {
        return ip;
    }

    public void setIP(String ip)
    {
        this.ip = ip;
    }

    public String getModuleCode()
    {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode)
    {
        this.moduleCode = moduleCode;
    }

    public void setModuleNEType(int moduleNEType)
    {
        this.moduleNEType = moduleNEType;
    }

    public String getHostName()
    {
        return hostName;
    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public void setBackUpNode(String backUpNode)
    {
        this.backUpNode = backUpNode;
    }

    public String getStrInnerID()
    {
        return strInnerID;
    }

    public void setStrInnerID(String strInnerID)
    {
        this.strInnerID = strInnerID;
    }

    @Override
    public String toString()
    {
        return "ModuleRegInfo[" + "moduleName=" + moduleName + ", "
                + "moduleType=" + moduleType + ", "
                + "moduleVer=" + moduleVer + ", "
                + "workingMode=" + workingMode + ", "
                + "workStatus=" + workStatus + ", "
                + "netEleName=" + netEleName + ", "
                + "netEleID=" + netEleID + ", "
                + "ip=" + ip + ", "
                + "moduleCode=" + moduleCode + ", "
                + "moduleNEType=" + moduleNEType + ", "
                + "hostName=" + hostName + ", "
                + "backUpNode=" + backUpNode + ", "
                + "strInnerID=" + strInnerID + "]";
    }
}
