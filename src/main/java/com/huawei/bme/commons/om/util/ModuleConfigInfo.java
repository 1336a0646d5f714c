/*
 * Plain data holder for one module's configuration: its name, version, numeric type and state
 * codes, netEle name and ID, IP, module code, trace limits, class names, a map of named integer
 * IDs, an index and an extension field. Every value is set and read through paired accessors with
 * no validation or derived logic. Most numeric and flag fields use wrapper types, so a property
 * that was never set reads as null rather than 0 or false. toString reports most properties but
 * leaves out configclass, traceListener, generalIDMap, index and extField.
 */
package com.huawei.bme.commons.om.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块配置信息。
 */
public class ModuleConfigInfo
{
    
    private String moduleName;
    
    /**
     * A Boolean rather than a boolean, so null means the flag was never set.
     */
    private Boolean needRegister;
    
    /**
     * Like the other Integer fields, this holds null until its setter runs, so callers must check
     * it before unboxing it into an int.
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
    
    /**
     * Kept apart from configClass below: the two names differ only in case, each has its own
     * getter and setter, and setting one leaves the other untouched.
     */
    private String configclass;
    
    private String configClass;
    
    /**
     * Kept only as a string, with no check that it names anything when it is set.
     */
    private String traceListener;
    
    /**
     * Starts as an empty HashMap, so getGeneralIDMap returns a non-null map unless setGeneralIDMap
     * is given null.
     */
    private Map<String, Integer> generalIDMap = new HashMap<String, Integer>();
    
    /**
     * A primitive int, so it reads 0 until setIndex is called, unlike the wrapper-typed fields.
     */
    private int index;
    
    private String extField;
    
    /**
     * 
     * @return 模块名
     */
    public String getModuleName()
    {
        return moduleName;
    }
    
    public void setModuleName(final String moduleName)
    {
        this.moduleName = moduleName;
    }
    
    /**
     * 
     * @return 模块类型
     */
    public Integer getModuleType()
    {
        return moduleType;
    }
    
    public void setModuleType(final Integer moduleType)
    {
        this.moduleType = moduleType;
    }
    
    /**
     * 
     * @return 模块版本号
     */
    public String getModuleVer()
    {
        return moduleVer;
    }
    
    public void setModuleVer(final String moduleVer)
    {
        this.moduleVer = moduleVer;
    }
    
    /**
     * 
     * @return 工作模式
     */
    public Integer getWorkingMode()
    {
        return workingMode;
    }
    
    public void setWorkingMode(final Integer workingMode)
    {
        this.workingMode = workingMode;
    }
    
    /**
     * 
     * @return 工作状态
     */
    public Integer getWorkStatus()
    {
        return workStatus;
    }
    
    public void setWorkStatus(final Integer workStatus)
    {
        this.workStatus = workStatus;
    }
    
    /**
     * 
     * @return 模块所属管理实体名
     */
    public String getNetEleName()
    {
        return netEleName;
    }
    
    public void setNetEleName(final String netEleName)
    {
        this.netEleName = netEleName;
    }
    
    /**
     * 
     * @return 管理实体id
     */
    public Integer getNetEleID()
    {
        return netEleID;
    }
    
    public void setNetEleID(final Integer netEleID)
    {
        this.netEleID = netEleID;
    }
    
    /**
     * 
     * @return 模块IP地址
     */
    public String getIP()
    {
        // Reads the ip field; the accessor pair is named getIP and setIP rather than after the
        // field.
        return ip;
    }
    
    public void setIP(final String moduleIP)
    {
        this.ip = moduleIP;
    }
    
    /**
     * 
     * @return moduleCode
     */
    public String getModuleCode()
    {
        return moduleCode;
    }
    
    public void setModuleCode(final String moduleCode)
    {
        this.moduleCode = moduleCode;
    }
    
    /**
     * 
     * @return 终端网元类型
     */
    public Integer getModuleNetEleType()
    {
        return moduleNetEleType;
    }
    
    public void setModuleNetEleType(final Integer moduleNetEleType)
    {
        this.moduleNetEleType = moduleNetEleType;
    }
    
    /**
     * 
     * @return 跟踪最大数量
     */
    public Integer getMaxTraceNumber()
    {
        return maxTraceNumber;
    }
    
    public void setMaxTraceNumber(final Integer maxTraceNumber)
    {
        this.maxTraceNumber = maxTraceNumber;
    }
    
    /**
     * 
     * @return 跟踪协议数
     */
    public Integer getTraceProtocol()
    {
        return traceProtocol;
    }
    
    public void setTraceProtocol(final Integer traceProtocol)
    {
        this.traceProtocol = traceProtocol;
    }
    
    /**
     * 
     * @return 指标处理类名
     */
    public String getPerfClass()
    {
        return perfClass;
    }
    
    public void setPerfClass(final String perfClass)
    {
        this.perfClass = perfClass;
    }
    
    /**
     * 
     * @return 跟踪消息监听器
     */
    public String getTraceListener()
    {
        return traceListener;
    }
    
    public void setTraceListener(final String traceListener)
    {
        this.traceListener = traceListener;
    }
    
    /**
     * @return index  
     */
    public int getIndex()
    {
        return index;
    }
    
    /**
     * 設置 index 的值
     * @param index index
     */
    public void setIndex(final int index)
    {
        this.index = index;
    }
    
    @Override
    public String toString()
    {
        // Builds one line of " -name : value" pairs, in which null properties print as the text
        // null.
        StringBuffer one = new StringBuffer();
        one.append(" -moduleName : ");
        one.append(moduleName);
        one.append(" -needRegister : ");
        one.append(needRegister);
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
        one.append(" -perfClass : ");
        one.append(perfClass);
        one.append(" -configClass :");
        // Only configClass is printed here; the lowercase configclass field does not appear in
        // this string.
        one.append(configClass);
        return one.toString();
    }
    
    /**
     * 
     * @return 是否注册
     */
    public Boolean isNeedRegister()
    {
        // Returns the wrapper as stored, so unboxing it in a condition throws NullPointerException
        // when setNeedRegister was never called.
        return needRegister;
    }
    
    public void setNeedRegister(final Boolean needRegister)
    {
        this.needRegister = needRegister;
    }
    
    /**
     * @return  configClass
     */
    public String getConfigClass()
    {
        return configClass;
    }
    
    /**
     * @param configClass config class
     */
    public void setConfigClass(final String configClass)
    {
        this.configClass = configClass;
    }
    
    /**
     * @return the configclass
     */
    public String getConfigclass()
    {
        return configclass;
    }
    
    /**
     * @param configclass the configclass to set
     */
    public void setConfigclass(final String configclass)
    {
        this.configclass = configclass;
    }
    
    /**
     * @param generalIDMap the generalIDMap to set
     */
    public void setGeneralIDMap(final Map<String, Integer> generalIDMap)
    {
        // Stores the caller's map reference itself, so later changes the caller makes to that map
        // show here.
        this.generalIDMap = generalIDMap;
    }
    
    /**
     * @return the generalIDMap
     */
    public Map<String, Integer> getGeneralIDMap()
    {
        // Returns the live map, so entries a caller puts into it go straight into this object's
        // state.
        return generalIDMap;
    }
    
    /**
     * @return the extField
     */
    public String getExtField()
    {
        return extField;
    }
    
    /**
     * @param extField the extField to set
     */
    public void setExtField(final String extField)
    {
        // Takes any string with no format check, and toString does not print it.
        this.extField = extField;
    }
}
