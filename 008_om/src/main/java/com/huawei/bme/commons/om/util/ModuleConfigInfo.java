/*
 * Carries one module's configuration values through setters and getters, and renders most of them
 * as a single line of text.
 */
package com.huawei.bme.commons.om.util;

/**
 * Stores the configuration parameters corresponding to a module
 */
public class ModuleConfigInfo
{
    /* name of the module */
    private String moduleName;

    /**
     * The boxed Integer fields stay null until set, so an unset value can be told apart from a
     * real 0.
     */
    private Integer moduleType;

    private String moduleVer;

    private Integer workingMode;

    private Integer workStatus;

    private String netEleName;

    private Integer netEleID;

    private String ip;

    private String moduleCode;

    private Integer moduleNetEleType;

    private Integer maxTraceNumber;

    private Integer traceProtocol;

    private String perfClass;

    private String traceListener;

    /**
     * Unlike the boxed fields, index is a primitive that starts at 0 when it is never set.
     */
    private int index;

    public String getModuleName()
    {
        return moduleName;
    }

    public void setModuleName(String moduleName)
    {
        this.moduleName = moduleName;
    }

    public Integer getModuleType()
    {
        return moduleType;
    }

    public void setModuleType(Integer moduleType)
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

    public Integer getWorkingMode()
    {
        return workingMode;
    }

    public void setWorkingMode(Integer workingMode)
    {
        this.workingMode = workingMode;
    }

    public Integer getWorkStatus()
    {
        return workStatus;
    }

    public void setWorkStatus(Integer workStatus)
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

    public Integer getNetEleID()
    {
        return netEleID;
    }

    public void setNetEleID(Integer netEleID)
    {
        this.netEleID = netEleID;
    }

    /**
     * Because the accessors are named getIP and setIP, JavaBeans introspection exposes the
     * property as "IP" and not as the field name ip.
     */
    public String getIP()
    {
        return ip;
    }

    /**
     * The value arrives as moduleIP and is stored in ip, which toString prints under the label "
     * -IP : ".
     */
    public void setIP(String moduleIP)
    {
        this.ip = moduleIP;
    }

    public String getModuleCode()
    {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode)
    {
        this.moduleCode = moduleCode;
    }

    public Integer getModuleNetEleType()
    {
        return moduleNetEleType;
    }

    public void setModuleNetEleType(Integer moduleNetEleType)
    {
        this.moduleNetEleType = moduleNetEleType;
    }

    public Integer getMaxTraceNumber()
    {
        return maxTraceNumber;
    }

    public void setMaxTraceNumber(Integer maxTraceNumber)
    {
        this.maxTraceNumber = maxTraceNumber;
    }

    public Integer getTraceProtocol()
    {
        return traceProtocol;
    }

    public void setTraceProtocol(Integer traceProtocol)
    {
        this.traceProtocol = traceProtocol;
    }

    public String getPerfClass()
    {
        return perfClass;
    }

    public void setPerfClass(String perfClass)
    {
        this.perfClass = perfClass;
    }

    public String getTraceListener()
    {
        return traceListener;
    }

    public void setTraceListener(String traceListener)
    {
        this.traceListener = traceListener;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    /**
     * Each labelled value is appended in a fixed order, and unset fields appear as the text null.
     */
    @Override
    public String toString()
    {
        StringBuffer one = new StringBuffer();
        one.append(" -moduleName : ");
        one.append(moduleName);
        one.append(" -moduleType : ");
        one.append(moduleType);
        one.append(" -moduleVer : ");
        one.append(moduleVer);
        one.append(" -workingMode : ");
        one.append(workingMode);
        one.append(" -workStatus : ");
        one.append(workStatus);
        one.append(" -netEleName : ");
        one.append(netEleName);
        one.append(" -netEleID : ");
        one.append(netEleID);
        one.append(" -IP : ");
        one.append(ip);
        one.append(" -moduleCode : ");
        one.append(moduleCode);
        one.append(" -moduleNetEleType : ");
        one.append(moduleNetEleType);
        one.append(" -maxTraceNumber : ");
        one.append(maxTraceNumber);
        one.append(" -traceProtocol : ");
        one.append(traceProtocol);
        // perfClass is the last value written, so traceListener and index do not appear in the
        // output.
        one.append(" -perfClass : ");
        one.append(perfClass);
        return one.toString();
    }
}
