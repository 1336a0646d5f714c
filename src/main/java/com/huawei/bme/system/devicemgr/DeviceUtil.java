/*
 * Static wrappers over DeviceDBUtil that query, count, insert, update, disable and delete device
 * records. Every database call except isDeviceExist is wrapped so that a failure surfaces as a
 * GeneralBMEException with a code for that operation and the original exception as cause. When an
 * insert or update fails with a DASException carrying either of two codes, the private
 * getNodeNumber lookup finds the record that already holds the same IP, port and context path, and
 * the error log names it before the exception is rethrown. deleteDevice also asks a ManageNodeTask
 * bean from ContextHolder to remove the node's tasks.
 */
package com.huawei.bme.system.devicemgr;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.das.DASException;

import java.util.List;

/**
 * Device Util
 * 
 */
public class DeviceUtil
{
    private static final DebugLog logger = LogFactory.getDebugLog(DeviceUtil.class);
    
    /**
     * 根据查询条件获取设备列表.
     * @param queryCondition 查询条件.
     * @param pageBegin 起始页数
     * @param pageLength 页面数量
     * @return DeviceBean列表
     */
    @SuppressWarnings("unchecked")
    public static List<DeviceBean> getDeviceList(
        QueryCondition queryCondition,
        int pageBegin,
        int pageLength)
    {
        List<DeviceBean> deviceList = null;
        try
        {
            // A null condition fetches with paging 0, 0 and ignores pageBegin and pageLength.
            if (queryCondition == null)
            {
                deviceList = DeviceDBUtil.getDevices(null, 0, 0);
            }
            else
            {
                deviceList = DeviceDBUtil.getDevices(queryCondition, pageBegin, pageLength);
            }
            
        }
        catch (Exception ex)
        {
            throw new GeneralBMEException(
                DeviceConstantClass.QUERY_DEVICE_FAILED, ex);
        }
        return deviceList;
    }
    
    /**
     * 根据节点编码获取设备.
     *  @param nodeNumber ,节点的编码.
     * @return DeviceBean
     */
    public static DeviceBean getDeviceByNodeNumber(String nodeNumber)
    {
        DeviceBean device = null;
        try
        {
            device = DeviceDBUtil.getDevice(nodeNumber);
            // A missing record is thrown inside the try, caught below and wrapped again, so
            // callers get QUERY_DEVICE_FAILED either way and never a null device.
            if (device == null)
            {
                throw new GeneralBMEException(DeviceConstantClass.QUERY_DEVICE_FAILED);
            }
        }
        catch (Exception ex)
        {
            throw new GeneralBMEException(
                DeviceConstantClass.QUERY_DEVICE_FAILED, ex);
        }
        return device;
    }
    
    /**
     * 根据查询条件获取数据库中设备的个数.
     * @param queryCondition 查询条件.
     * @return int 返回设备的个数
     */
    public static int getDeviceListSize(QueryCondition queryCondition)
    {
        int count = 0;
        try
        {
            count = DeviceDBUtil.countDevicesLength(queryCondition);
        }
        catch (Exception ex)
        {
            throw new GeneralBMEException(
                DeviceConstantClass.QUERY_DEVICE_FAILED, ex);
            
        }
        return count;
    }
    
    /**
     * 获取可用的设备列表.
     * @param queryCondition 查询条件.
     * @param pageBegin 起始页数
     * @param pageLength 页面数量
     * @return DeviceBean 设备列表
     */
    public static List<DeviceBean> getEnableDeviceList(
        QueryCondition queryCondition,
        int pageBegin,
        int pageLength)
    {
        List<DeviceBean> enableDeviceList = null;
        try
        {
            
            // Unlike getDeviceList, the condition and paging are passed through even when the
            // condition is null.
            enableDeviceList = DeviceDBUtil.getEnableDevices(queryCondition, pageBegin, pageLength);
        }
        catch (Exception ex)
        {
            throw new GeneralBMEException(
                DeviceConstantClass.QUERY_DEVICE_FAILED, ex);
        }
        return enableDeviceList;
    }
    
    /**
     * 根据查询条件获取数据库里可用的设备数量
     * @param queryCondition 查询条件.
     * @return int 设备数量
     */
    public static int getEnableDeviceListSize(QueryCondition queryCondition)
    {
        int count = 0;
        try
        {
            count = DeviceDBUtil.countEnableDevicesLength(queryCondition);
        }
        catch (Exception ex)
        {
            throw new GeneralBMEException(
                DeviceConstantClass.QUERY_DEVICE_FAILED, ex);
        }
        return count;
    }
    
    /**
     * 获取节点编码
     * @param ip IPAddress
     * @param port http端口
     * @param ctxPath contextPath
     */
    private static String getNodeNumber(String ip, String port, String ctxPath)
    {
        // IP and port filter the query, and context path is matched in memory; the first match's
        // node number is returned, or null when none match. The result only names the other device
        // in error logs.
        QueryCondition queryCondition = new QueryCondition();
        queryCondition.setIpAddress(ip);
        queryCondition.setHttpPort(port);
        
        String nodeNumber = null;
        List<DeviceBean> devices;
        try
        {
            devices = DeviceDBUtil.getDevices(queryCondition, 0, 0);
            if (null != devices)
            {
                for (DeviceBean device : devices)
                {
                    if (device.getContextPath().equals(ctxPath))
                    {
                        return device.getNodeNumber();
                    }
                }
            }
        }
        catch (Exception ex)
        {
            throw new GeneralBMEException(
                DeviceConstantClass.QUERY_DEVICE_FAILED, ex);
        }
        
        return nodeNumber;
    }
    
    /**
     * 添加设备
     */
    public static void addDevice(DeviceBean device)
    {
        try
        {
            DeviceDBUtil.createDevice(device);
        }
        catch (DASException ex)
        {
            String exCode = ex.getExceptionCode();
            // For these two codes the failure is logged as a clash with another device that has
            // the same IP, port and context path.
            if ("405166300".equals(exCode)
                || "405166013".equals(exCode))
            {
                long time = System.currentTimeMillis();
                // If this lookup fails, its QUERY_DEVICE_FAILED exception leaves the catch block
                // in place of ADD_DEVICE_FAILED.
                String nodeNumber = getNodeNumber(
                    device.getIpAddress(),
                    device.getHttpPort(),
                    device.getContextPath());
                if (logger.isErrorEnable())
                {
                    logger.error("Failed to add device[nodeNumber=" + device.getNodeNumber()
                        + "]. " + "Cause:There is another device[nodeNumber="
                        + nodeNumber + "] with same information: " + "ip["
                        + device.getIpAddress() + "], " + "port[" + device.getHttpPort() + "], "
                        + "contextPath[" + device.getContextPath() + "]");
                }
            }
            
            // 405478508: 设备添加失败
            throw new GeneralBMEException(DeviceConstantClass.ADD_DEVICE_FAILED, ex);
        }
        catch (Exception ex)
        {
            // 405478508: 设备添加失败
            throw new GeneralBMEException(DeviceConstantClass.ADD_DEVICE_FAILED, ex);
        }
    }
    
    /**
     * 更新设备信息
     */
    public static void updateDevice(DeviceBean device)
    {
        try
        {
            
            DeviceDBUtil.updateDevice(device);
        }
        catch (DASException ex)
        {
            // Same conflict logging as in addDevice; the failure ends as UPDATE_DEVICE_FAILED.
            String exCode = ex.getExceptionCode();
            if ("405166300".equals(exCode)
                || "405166013".equals(exCode))
            {
                String nodeNumber = getNodeNumber(
                    device.getIpAddress(),
                    device.getHttpPort(),
                    device.getContextPath());
                if (logger.isErrorEnable())
                {
                    logger.error("Failed to update device[nodeNumber=" + device.getNodeNumber()
                        + "]. " + "Cause:There is another device[nodeNumber="
                        + nodeNumber + "] with same information: " + "ip["
                        + device.getIpAddress() + "], " + "port[" + device.getHttpPort() + "], "
                        + "contextPath[" + device.getContextPath() + "]");
                }
            }
            // 设备更新失败
            throw new GeneralBMEException(DeviceConstantClass.UPDATE_DEVICE_FAILED, ex);
        }
        catch (Exception ex)
        {
            // 设备更新失败
            throw new GeneralBMEException(DeviceConstantClass.UPDATE_DEVICE_FAILED, ex);
        }
    }
    
    /**
     * 停用设备（更改设备的状态为停用）
     */
    public static void disableDeviceStatus(DeviceBean device)
    {
        try
        {
            // 更改设备状态
            device.setStatus(DeviceDBConfig.DEVICE_STATUS_ISEXCEPTION);
            // The status was set on the caller's bean before the write, so the bean keeps
            // DEVICE_STATUS_ISEXCEPTION even if the update fails.
            DeviceDBUtil.updateDeviceStatus(device);
            
        }
        catch (Exception ex)
        {
            // 设备更新激活状态失败
            throw new GeneralBMEException(DeviceConstantClass.UPDATE_DEVICE_FAILED, ex);
            
        }
    }
    
    /**
     * 删除设备信息
     */
    public static void deleteDevice(String nodeNumber)
    {
        
        // 先根据设备编码删除设备数据
        try
        {
            // A failed delete throws before task cleanup, so tasks are removed only for a node
            // whose record was deleted.
            DeviceDBUtil.deleteDevice(nodeNumber);
        }
        catch (Exception ex)
        {
            throw new GeneralBMEException(
                DeviceConstantClass.DELETE_DEVICE_FAILED, ex);
        }
        
        // 删除该节点包含的所有任务
        try
        {
            // Task cleanup is optional: a missing manageNodeTask bean or any failure inside it is
            // swallowed, and the info log is written only when the task deletion completes.
            ManageNodeTask manageNodeTask = (ManageNodeTask) ContextHolder
                .getBean("manageNodeTask");
            manageNodeTask.deleteTasksByNodeNumber(nodeNumber);
            logger.info("The node with the node number "
                + nodeNumber + " is available,Deleting the node contains all tasks succeeded.");
        }
        catch (Exception ex)
        {
            // 可能无此类功能，忽略
        }
    }
    
    /**
     * 检查节点号码在数据库中是否存在
     */
    public static boolean isDeviceExist(String nodeNumber)
    {
        // Not wrapped, so exceptions from DeviceDBUtil reach the caller unchanged; deviceRegister
        // uses the result to choose add or update, and deviceDeregister to decide whether to
        // disable.
        return DeviceDBUtil.isDeviceExist(nodeNumber);
    }
}
