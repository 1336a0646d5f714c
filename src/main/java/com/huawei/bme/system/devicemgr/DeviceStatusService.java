package com.huawei.bme.system.devicemgr;

/**
 * 检查本地服务器是否正常启动的接口
 *
 */
public interface DeviceStatusService
{
    /**
     * 返回服务器是否正常启动的标识.
     */
    boolean getDeviceStatusFlag();
    
    /**
     * 返回本机的节点号
     */
    String getDeviceNodeNumber();
}
