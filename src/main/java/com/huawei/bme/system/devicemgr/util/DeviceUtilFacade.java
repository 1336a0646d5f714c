/*
 * Static helpers that read device (node) records through DeviceDBUtil and turn them into service
 * URLs. Lookups by node number wrap the number in a QueryCondition and keep only the first row of
 * a one-row page. getAllUrlList fetches enabled devices and passes each one whose status is 1
 * through getUrlByDevice. getLocalDeviceUrl builds a DeviceBean in memory from SystemUtil values
 * instead of querying storage. No state is kept between calls.
 */
package com.huawei.bme.system.devicemgr.util;

import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.system.devicemgr.DeviceBean;
import com.huawei.bme.system.devicemgr.DeviceDBUtil;
import com.huawei.bme.system.devicemgr.QueryCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description 节点工具类</p>
 */
public class DeviceUtilFacade
{
    /**
     * 根据查询条件获取ISF节点信息列表；
     * 
     * @param queryCondition
     * @param pageBegin
     * @param pageLength
     * @return DeviceBean的List。如果查询不满足条件的数据返回空，返回命令参数错误。
     */
    public static List<DeviceBean> getDeviceList(QueryCondition queryCondition,
        int pageBegin, int pageLength)
    {
        return DeviceDBUtil.getDevices(queryCondition, pageBegin, pageLength);
    }

    /**
     * 根据nodeNumber获取节点信息;
     * 
     * @param nodeNumber
     * @return DeviceBean
     */
    public static DeviceBean getDeviceByNodeNumber(String nodeNumber)
    {
        // The condition carries only the node number, so any other filtering is left to
        // DeviceDBUtil.
        QueryCondition queryCondition = new QueryCondition();
        queryCondition.setNodeNumber(nodeNumber);

        List<DeviceBean> deviceList = null;

        // Page start 0 with length 1 asks for one row, so only the first match is used.
        deviceList = getDeviceList(queryCondition, 0, 1);

        // A null or empty result gives null, and callers must check for it; getUrlByDevice turns
        // that null into "".
        if (deviceList != null && deviceList.size() != 0)
        {
            return deviceList.get(0);
        }
        else
        {
            return null;
        }
    }

    /**
     * 获取全部节点可用与不可用；
     * 
     * @return DeviceBean的List。如果查询不满足条件的数据返回空，返回命令参数错误。
     */
    public static List<DeviceBean> getAllDeviceList()
    {
        // No condition and zero page values are passed; which rows these select is decided inside
        // DeviceDBUtil.getDevices.
        return DeviceDBUtil.getDevices(null, 0, 0);
    }

    /**
     * 获取所有可用节点；
     * 
     * @return DeviceBean的List。如果查询不满足条件的数据返回空，返回命令参数错误。
     */
    public static List<DeviceBean> getAllEnableDeviceList()
    {
        QueryCondition queryCondition = new QueryCondition();
        // 状态"1"表示可用
        queryCondition.setStatus("1");
        // Uses getEnableDevices rather than getDevices, with the status "1" condition set above.
        return DeviceDBUtil.getEnableDevices(queryCondition, 0, 0);
    }

    /**
     * 获取所有可用节点Url；
     * 
     * @return Url的List
     */
    public static List<String> getAllUrlList()
    {
        List<String> urlList = new ArrayList<String>();
        List<DeviceBean> enableDeviceList = getAllEnableDeviceList();
        for (int i = 0; i < enableDeviceList.size(); i++)
        {
            // Status is checked again on each returned bean, so a bean whose status is not 1 is
            // left out even if the query returns it.
            if(enableDeviceList.get(i).getStatus()==1)
            {
                urlList.add(getUrlByDevice(enableDeviceList.get(i)));
            }
        }
        return urlList;
    }

    /**
     * 根据节点获取Url
     * 
     * @param device
     * @return Url
     */
    public static String getUrlByDevice(DeviceBean device)
    {
        // A null device gives an empty string, which is what getUrlByNodeNumber returns for an
        // unknown node.
        if(null == device)
        {
            return "";
        }
        StringBuffer url = new StringBuffer();
        url.append("http://").append(device.getIpAddress());
        if(device.getHttpPort() != null && device.getHttpPort().length()>0)
        {
            url.append(":").append(device.getHttpPort());
        }
        if(device.getContextPath() != null && device.getContextPath().length()>0)
        {
            url.append("/").append(device.getContextPath());
        }
        url.append("/service");
        return url.toString();
    }

    /**
     * 根据nodeNumber获取Url;
     * 
     * @param nodeNumber
     * @return Url
     */
    public static String getUrlByNodeNumber(String nodeNumber)
    {
        return getUrlByDevice(getDeviceByNodeNumber(nodeNumber));
    }


    /**
     * <p>
     * Description 获得本地节点Url
     * </p>
     * 
     */
    public static String getLocalDeviceUrl()
    {
        // The bean is built only in memory; version, node number and status are set, but
        // getUrlByDevice reads only IP, port and context path.
        DeviceBean device = new DeviceBean();
        String nodeNumber = SystemUtil.getNodeCode();
        device.setNodeNumber(nodeNumber);
        device.setVersion(SystemUtil.getVersion());
        device.setIpAddress(SystemUtil.getIPAddr());
        device.setHttpPort(SystemUtil.getHttpPort());
        device.setContextPath(SystemUtil.getContextPath());
        device.setStatus(1);

        return getUrlByDevice(device);
    }
}
