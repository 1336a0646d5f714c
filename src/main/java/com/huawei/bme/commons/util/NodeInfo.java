/*
 * Contract for reading the current node's code, IP address, web context path, HTTP port, version
 * and five extension values, all as strings.
 */
package com.huawei.bme.commons.util;

/**
 * 
 * NodeInfo<br>
 * 获取节点信息
 * 
 */
public interface NodeInfo
{

    public String getNodeCode();

    /**
     * 获取当前节点的IP地址
     * 
     * @return
     */
    public String getIPAddr();

    /**
     * web访问地址
     * 
     * @return
     */
    public String getContextPath();

    public String getHttpPort();

    public String getVersion();

    public String getExt1();

    public String getExt2();

    public String getExt3();

    public String getExt4();

    public String getExt5();
}
