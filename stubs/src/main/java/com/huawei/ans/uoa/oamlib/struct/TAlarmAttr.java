/*
 * Stand-in for the OAM agent client library com.huawei.ans.uoa.oamlib (not served by any registry): only the members
 * the OM code calls.
 */
package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

/**
 * An alarm sent to the agent.
 */
public class TAlarmAttr implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long alarmID;

    private char[] moduleCode;

    private long alarmKind;

    private String alarmTime;

    private String locationInfo;

    private String additionalInfo;

    private String serviceUser;

    private String serviceProvider;

    private String securityAlarmDetector;

    public long getAlarmID()
    {
        return alarmID;
    }

    public void setAlarmID(long alarmID)
    {
        this.alarmID = alarmID;
    }

    public char[] getModuleCode()
    {
        return moduleCode;
    }

    public void setModuleCode(char[] moduleCode)
    {
        this.moduleCode = moduleCode;
    }

    public long getAlarmKind()
    {
        return alarmKind;
    }

    public void setAlarmKind(long alarmKind)
    {
        this.alarmKind = alarmKind;
    }

    public String getAlarmTime()
    {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime)
    {
        this.alarmTime = alarmTime;
    }

    public String getLocationInfo()
    {
        return locationInfo;
    }

    public void setLocationInfo(String locationInfo)
    {
        this.locationInfo = locationInfo;
    }

    public String getAdditionalInfo()
    {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo)
    {
        this.additionalInfo = additionalInfo;
    }

    public String getServiceUser()
    {
        return serviceUser;
    }

    public void setServiceUser(String serviceUser)
    {
        this.serviceUser = serviceUser;
    }

    public String getServiceProvider()
    {
        return serviceProvider;
    }

    public void setServiceProvider(String serviceProvider)
    {
        this.serviceProvider = serviceProvider;
    }

    public String getSecurityAlarmDetector()
    {
        return securityAlarmDetector;
    }

    public void setSecurityAlarmDetector(String securityAlarmDetector)
    {
        this.securityAlarmDetector = securityAlarmDetector;
    }

    @Override
    public String toString()
    {
        return "TAlarmAttr[" + "alarmID=" + alarmID + ", "
                + "moduleCode=" + (null == moduleCode ? null : String.valueOf(moduleCode)) + ", "
                + "alarmKind=" + alarmKind + ", "
                + "alarmTime=" + alarmTime + ", "
                + "locationInfo=" + locationInfo + ", "
                + "additionalInfo=" + additionalInfo + ", "
                + "serviceUser=" + serviceUser + ", "
                + "serviceProvider=" + serviceProvider + ", "
                + "securityAlarmDetector=" + securityAlarmDetector + "]";
    }
}
