/*
 * Scheduled task that asks every node, through RefreshExecutor, to call getDeviceNodeNumber on
 * DeviceStatusService. It then marks each remote node available or unavailable in storage. A node
 * counts as available only if its call succeeded and returned that node's own number. Lifecycle
 * control is refused: cancel and resume return false, while delete, suspend and terminate throw
 * GeneralBMEException. execute tracks progress in the inherited totalStep and currentStep fields,
 * yet getCurrentStep and getTotalStep return 0.
 */
package com.huawei.bme.system.devicemgr.util;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.system.concurrent.RefreshExecutor;
import com.huawei.bme.system.concurrent.Result;
import com.huawei.bme.system.devicemgr.DeviceBean;
import com.huawei.bme.system.devicemgr.DeviceConstantClass;
import com.huawei.bme.system.devicemgr.DeviceDBConfig;
import com.huawei.bme.system.devicemgr.DeviceDBUtil;
import com.huawei.bme.system.devicemgr.DeviceStatusService;
import com.huawei.bme.system.devicemgr.DeviceUtil;
import com.huawei.bme.task.instance.Task;

import java.util.Map;

/**
 * <p>
 * Description 定时扫描节点的状态UT；
 * </p>
 * 
 */

public class ScheduleScanDeviceStatus extends Task
{

    private static final DebugLog logger = LogFactory
        .getDebugLog(ScheduleScanDeviceStatus.class);

    @Override
    public boolean cancel()
    {
        return false;
    }

    @Override
    public boolean delete()
    {
        throw new GeneralBMEException(
            DeviceConstantClass.SYSTEM_TASK_CANNOTDELETE);
    }

    @Override
    public int getCurrentStep()
    {
        // Returns 0 no matter what execute has written to currentStep.
        return 0;
    }

    @Override
    public int getTotalStep()
    {
        return 0;
    }

    @Override
    public boolean resume()
    {
        return false;
    }

    @Override
    public boolean suspend()
    {
        throw new GeneralBMEException(
            DeviceConstantClass.SYSTEM_TASK_CANNOTPAUSE);
    }

    @Override
    public boolean terminate()
    {
        throw new GeneralBMEException(
            DeviceConstantClass.SYSTEM_TASK_CANNOTDESTROY);
    }

    @Override
    public void execute(Object handBack)
    {
        logger.debug("Start to scan all device status.");
        // The result map is keyed by node number; each key is compared below with the local node
        // code and with the call's return value.
        Map<String, Result> results = RefreshExecutor.execute(null,
            "deviceStatusService", DeviceStatusService.class,
            "getDeviceNodeNumber", new Class[] {}, new Object[] {}, false);
        // A null or empty map leaves the step counters untouched and changes no device.
        if (null == results || results.isEmpty())
        {
            // no device.
        }
        else
        {
            // The total counts every response, the local node's included.
            this.totalStep = results.size();
            this.currentStep = 0;
            // process result and be combined with plat data.
            for (Map.Entry<String, Result> resultEntry : results.entrySet())
            {
                String nodeNumber = resultEntry.getKey();
                Result result = resultEntry.getValue();

                // The local node is skipped, so this scan never changes its own status, though it
                // still counts as a step.
                if (!nodeNumber.equals(SystemUtil.getNodeCode()))

                {
                    // Example: node "A" returning "A" is enabled; a failed call, or "A" returning
                    // any other value, disables it.
                    if (result.isSuccess()
                        && nodeNumber.equals(result.getRetValue()))
                    {
                        enableDeviceByNodeNumber(nodeNumber);
                        if (logger.isInfoEnable())
                        {
                            logger.info("Device[" + nodeNumber
                                + "] has been set to available.");
                        }
                    }
                    else
                    {
                        disableDeviceByNodeNumber(nodeNumber);
                        if (logger.isWarnEnable())
                        {
                            logger.warn("Device[" + nodeNumber
                                + "] has been set to unavailable.");
                        }
                    }
                }

                // Counted for every entry, skipped local node included, so after the loop
                // currentStep equals totalStep.
                this.currentStep++;
            }
        }
        logger.debug("Scan the device status is finished.");
    }

    /**
     * <p>
     * Description The function <code>disableDeviceByNodeNumber</code> 是更新单个节点不可用
     * </p>
     * 
     * @param nodeNumber
     */
    public void disableDeviceByNodeNumber(String nodeNumber)
    {
        // Looks the node up again through the facade; an unknown node number makes this a no-op.
        DeviceBean device = DeviceUtilFacade.getDeviceByNodeNumber(nodeNumber);
        if(device!=null)
        {
            // Disabling goes through DeviceUtil, while enabling below writes the status directly
            // through DeviceDBUtil.
            DeviceUtil.disableDeviceStatus(device);
        }
    }

    /**
     * <p>
     * Description The function <code>enableDeviceByNodeNumber</code> 是更新单个节点可用
     * </p>
     * 
     * @param nodeNumber
     */
    public void enableDeviceByNodeNumber(String nodeNumber)
    {
        DeviceBean device = DeviceUtilFacade.getDeviceByNodeNumber(nodeNumber);
        if(device!=null)
        {
            // 状态1表示可用
            device.setStatus(DeviceDBConfig.DEVICE_STATUS_ISNOMAL);
            // Persists the status set on the line above for the looked-up bean.
            DeviceDBUtil.updateDeviceStatus(device);
        }
    }

}
