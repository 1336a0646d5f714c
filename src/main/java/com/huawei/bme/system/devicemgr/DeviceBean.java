package com.huawei.bme.system.devicemgr;

import java.io.Serializable;

/**
 * Serializable holder for one node row. status and switchTag are ints using 0 and 1; times are
 * kept as already formatted strings, not dates.
 */
public class DeviceBean implements Serializable
{

    /**
     * Fixed so serialized instances stay readable after the class changes; altering it makes
     * existing serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -4838497486140703925L;
    
    /**
     * Starts as an empty string, unlike the other text fields, which start null.
     */
    private String deviceId = "";
    
    private String nodeNumber = null;

    private String version = null;

    /**
     * IP地址
     */
    private String ipAddress = null;

    /**
     * 端口号信息
     */
    private String httpPort = null;
    
    /**
     * 0 equals DEVICE_STATUS_ISEXCEPTION, so a bean whose row has no heartbeat time reads as not
     * normal.
     */
    private int status = 0;
    
    private String statusDesc = null;
    
    private String contextPath = null;

    /**
     * 节点是否可切换 0表示不支持切换 1表示支持切换
     */
    private int switchTag = 0;

    /**
     * switchTag国际化
     */
    private String switchI18n = null;

    /**
     * 注册时间
     */
    private String registryTime = null;

    /**
     * 接收到心跳的时间
     */
    private String lastLiveTime = null;

    /**
     * 设置最后一次接收到心跳的时间
     * 
     * @param lastLiveTime
     *            lastLiveTime
     */
    public void setLastLiveTime(String lastLiveTime)
    {
        // Set from a DateUtils-formatted date; stays null when the row has no heartbeat time, and
        // status is then left at its default.
        this.lastLiveTime = lastLiveTime;
    }

    /**
     * 获取最后一次接收到心跳的时间
     * 
     * @return lastLiveTime
     */
    public String getLastLiveTime()
    {
        return lastLiveTime;
    }

    /**
     * 设置节点是否进行切换 0表示不支持切换 1表示支持切换
     * 
     * @param switchTag
     *            int
     */
    public void setSwitchTag(int switchTag)
    {
        // Only reflects the row on read; DeviceDBUtil writes ignore it and take the value from the
        // isSwitch setting.
        this.switchTag = switchTag;
    }

    /**
     * 获取节点是否切换 0表示不支持切换 1表示支持切换
     * 
     * @return switchTag
     */
    public int getSwitchTag()
    {
        return switchTag;
    }

    /**
     * 设置节点是否切换国际化 0表示不支持切换 1表示支持切换
     * 
     * @param switchI18n
     *            String
     */
    public void setSwitchI18n(String switchI18n)
    {
        this.switchI18n = switchI18n;
    }

    /**
     * 获取节点是否切换国际化 0表示不支持切换 1表示支持切换
     * 
     * @return switchI18n
     */
    public String getSwitchI18n()
    {
        return switchI18n;
    }
    
    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    
    /**
     * 获取版本号
     * 
     * @return version
     */
    public String getVersion()
    {
        return version;
    }

    /**
     * 设置版本号
     * 
     * @param version
     *            String
     */
    public void setVersion(String version)
    {
        this.version = version;
    }
    
    /**
     * 获取端口号
     * 
     * @return httpPort
     */
    public String getHttpPort()
    {
        return httpPort;
    }
    
    /**
     * 设置端口号
     * 
     * @param httpPort
     *            String
     */
    public void setHttpPort(String httpPort)
    {
        // Must be numeric when the bean is written through DeviceDBUtil, which parses it with
        // Integer.parseInt; on read it is the text form of an int column.
        this.httpPort = httpPort;
    }
    
    /**
     * 获取IP地址
     * 
     * @return ipAddress
     */
    public String getIpAddress()
    {
        return ipAddress;
    }
    
    /**
     * 设置IP地址
     * 
     * @param ipAddress
     *            String
     */
    public void setIpAddress(String ipAddress)
    {
        this.ipAddress = ipAddress;
    }

    /**
     * 获取节点号
     * 
     * @return nodeNumber
     */
    public String getNodeNumber()
    {
        return nodeNumber;
    }

    /**
     * 设置节点号
     * 
     * @param nodeNumber
     *            String
     */
    public void setNodeNumber(String nodeNumber)
    {
        this.nodeNumber = nodeNumber;
    }
    
    

    /**
     * 获取节点状态 0表示不正常 1表示正常
     * 
     * @return status
     */
    public int getStatus()
    {
        return status;
    }

    /**
     * 设置节点状态 0表示不正常 1表示正常
     * 
     * @param status
     *            int
     */
    public void setStatus(int status)
    {
        this.status = status;
    }

    /**
     * 获取contextPath
     * 
     * @return contextPath
     */
    public String getContextPath()
    {
        return contextPath;
    }

    /**
     * 设置contextPath
     * 
     * @param contextPath
     *            String
     */
    public void setContextPath(String contextPath)
    {
        this.contextPath = contextPath;
    }

    /**
     * 获取注册时间
     * 
     * @return registryTime
     */
    public String getRegistryTime()
    {
        return registryTime;
    }

    /**
     * 设置注册时间
     * 
     * @param registryTime
     *            String
     */
    public void setRegistryTime(String registryTime)
    {
        this.registryTime = registryTime;
    }

    public String getStatusDesc()
    {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc)
    {
        this.statusDesc = statusDesc;
    }
    
}
