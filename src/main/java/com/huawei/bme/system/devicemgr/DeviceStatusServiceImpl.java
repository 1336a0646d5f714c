/*
 * Answers the remote status probe: getDeviceStatusFlag always returns true, so any completed call
 * means the server is running.
 */
package com.huawei.bme.system.devicemgr;

import com.huawei.bme.commons.util.SystemUtil;

/**
 * 检查本地服务器是否正常启动的接口实现类
 * 
 *
 */
public class DeviceStatusServiceImpl implements DeviceStatusService
{
    public boolean getDeviceStatusFlag()
    {
        return true;
    }
    
    public String getDeviceNodeNumber()
    {
        return SystemUtil.getNodeCode();
    }
}
