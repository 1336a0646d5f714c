package com.huawei.bme.system.devicemgr;

import java.io.Serializable;

/**
 * 查询条件对象为device的相关属性，如nodeNumber等等
 * 
 */
public class QueryCondition implements Serializable
{
    /** 版本标识  */
    private static final long serialVersionUID = 1L;
    
    /** 节点编号  */
    private String nodeNumber = null;
    
    /** 注册起始时间  */
    private String registryStartTime = null;
    
    /** 注册结束时间  */
    private String registryEndTime = null;
    
    /** http端口  */
    private String httpPort = null;
    
    /** ip地址 */
    private String ipAddress = null;
    
    /** 状态 */
    private String status = null;

    /**
     * @return the status
     */
    public String getStatus()
    {
        // All fields start null. Callers set only the ones they filter on; for example,
        // DeviceUtil.getNodeNumber sets just ipAddress and httpPort.
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status)
    {
        // Status is kept as a String here, while DeviceBean status is set with the ints 1 and 0.
        this.status = status;
    }

    /**
     * @return the httpPort
     */
    public String getHttpPort()
    {
        return httpPort;
    }

    /**
     * @param httpPort the httpPort to set
     */
    public void setHttpPort(String httpPort)
    {
        this.httpPort = httpPort;
    }

    /**
     * @return the registryEndTime
     */
    public String getRegistryEndTime()
    {
        return registryEndTime;
    }

    /**
     * @param registryEndTime the registryEndTime to set
     */
    public void setRegistryEndTime(String registryEndTime)
    {
        this.registryEndTime = registryEndTime;
    }

    /**
     * @return the registryStartTime
     */
    public String getRegistryStartTime()
    {
        // Registry times are plain strings; no format is checked in this class.
        return registryStartTime;
    }

    /**
     * @param registryStartTime the registryStartTime to set
     */
    public void setRegistryStartTime(String registryStartTime)
    {
        this.registryStartTime = registryStartTime;
    }

    /**
     * @return the nodeNumber
     */
    public String getNodeNumber()
    {
        return nodeNumber;
    }

    /**
     * @param nodeNumber the nodeNumber to set
     */
    public void setNodeNumber(String nodeNumber)
    {
        this.nodeNumber = nodeNumber;
    }

    /**
     * @return the ipAddress
     */
    public String getIpAddress()
    {
        return ipAddress;
    }

    /**
     * @param ipAddress the ipAddress to set
     */
    public void setIpAddress(String ipAddress)
    {
        this.ipAddress = ipAddress;
    }
    
}
