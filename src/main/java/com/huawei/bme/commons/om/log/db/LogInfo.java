package com.huawei.bme.commons.om.log.db;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 功能描述：给日志提供相关操作 内容详细说明
 * </p>
 * 
 */
public class LogInfo implements Serializable
{
    /**
     * Changing this value makes instances serialized under the old value unreadable, and
     * subclasses depend on this base class's serialized form.
     */
    private static final long serialVersionUID = 5070485580218960300L;
    /**
     * Stays -1 until setLevel is called; the subclasses' toString passes it to LogUtils.formPredix
     * as it stands.
     */
    private int level = -1;
    //日志产生的时间
    private Date logTime = null;
    /**
     * Both IP fields start as the loopback address rather than empty until a setter replaces them.
     */
    private String localIP = "127.0.0.1";
    //模块名称
    private String moduleName = "";
    //日志的资源号
    private String resourceID = "";

    private String appendInfo = "";

    private String neID = "405";

    private String moduleIP = "127.0.0.1";

    //可用于记录产生这个请求的唯一流水号
    private String serialsID = null;

    /**
     * Stamps the creation time. setLogTime rejects null before assigning, so logTime is never null
     * and the getter's clone cannot fail.
     */
    public LogInfo()
    {
        this.logTime = new Date();
    }

    /**
     * @return Returns the appendInfo.
     */
    public String getAppendInfo()
    {
        return appendInfo;
    }

    /**
     * @param appendInfo
     */
    public void setAppendInfo(String appendInfo)
    {
        this.appendInfo = appendInfo;
    }

    /**
     * @return Returns the level.
     */
    public int getLevel()
    {
        return level;
    }

    /**
     * @param level
     */
    public void setLevel(int level)
    {
        this.level = level;
    }

    /**
     * @return Returns the localIP.
     */
    public String getLocalIP()
    {
        return localIP;
    }

    /**
     * @param localIP
     */
    public void setLocalIP(String localIP)
    {
        this.localIP = localIP;
    }

    /**
     * @return Returns the resourceID.
     */
    public String getResourceID()
    {
        return resourceID;
    }

    /**
     * @param resourceID
     */
    public void setResourceID(String resourceID)
    {
        this.resourceID = resourceID;
    }

    /**
     * @return Returns the logTime.
     */
    public Date getLogTime()
    {
        // Returns a copy because Date is mutable, so callers cannot change the stored time.
        return (Date) logTime.clone();
    }

    /**
     * @param logTime
     */
    public void setLogTime(Date logTime)
    {
        // Stores a copy so later changes to the caller's Date do not reach this record. A null
        // argument throws NullPointerException and keeps the previous time.
        this.logTime = (Date) logTime.clone();
    }

    /**
     * @return Returns the moduleName.
     */
    public String getModuleName()
    {
        return moduleName;
    }

    /**
     * @param moudleName
     */
    public void setModuleName(String moudleName)
    {
        this.moduleName = moudleName;
    }

    /**
     * @return Returns the moduleIP.
     */
    public String getModuleIP()
    {
        return moduleIP;
    }

    /**
     * @param moduleIP
     */
    public void setModuleIP(String moduleIP)
    {
        this.moduleIP = moduleIP;
    }

    /**
     * @return Returns the neID.
     */
    public String getNeID()
    {
        return neID;
    }

    /**
     * @param neID
     */
    public void setNeID(String neID)
    {
        this.neID = neID;
    }

    /**
     * @return Returns the serialsID.
     */
    public String getSerialsID()
    {
        return serialsID;
    }

    /**
     * @param serialsID
     */
    public void setSerialsID(String serialsID)
    {
        this.serialsID = serialsID;
    }

}
