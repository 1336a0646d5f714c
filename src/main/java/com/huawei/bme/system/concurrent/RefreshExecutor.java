/*
 * Sends one method call out to a set of cluster nodes and gathers the outcomes. Each selected
 * device becomes a Task that calls the named method on a remote bean, and the tasks run through an
 * ExecutorService. A ResultHandleImpl collects Results keyed by node number. The first execute
 * either uses the given node numbers or takes all enabled devices plus the local node, and gives
 * every node the same arguments. The second execute takes per-node arguments from the caller. Both
 * end in doExecute.
 */
package com.huawei.bme.system.concurrent;

import com.huawei.bme.commons.concurrent.ExecutorService;
import com.huawei.bme.commons.exception.BMEException;
import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.uconfig.resource.ResourceUtil;
import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.system.devicemgr.DeviceBean;
import com.huawei.bme.system.devicemgr.util.DeviceUtilFacade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Title: RefreshExecutor<br>
 * Description: This class is used to be a support to refresh cache of every
 * node of the cluster.
 * 
 */

public class RefreshExecutor {

    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(RefreshExecutor.class);

    private static final String SUFFIX_DESC = ".desc";

    /**
     * The resource key is the same code that is thrown as a GeneralBMEException for disabled
     * devices, plus the description suffix, so the non-throwing path records the message text for
     * that code.
     */
    private static final String DEVICE_IS_DISABLE_KEY = "405478505" + SUFFIX_DESC;

    /**
     * execute on the given nodes, or on all enabled nodes and the local node
     * when no node is given
     */
    public static Map<String, Result> execute(Collection<String> nodeNumbers, String beanID,
            Class targetClass, String methodName, Class[] argTypes, Object[] args,
            boolean throwException) {
        List<DeviceBean> devices = null;

        // If the nodeNumber is null or empty, then get all nodes which should
        // be executRefresh operator.
        if (null != nodeNumbers && !nodeNumbers.isEmpty()) {
            // Node numbers with no registered device are dropped, so this list can be shorter than
            // the input or even empty; when it is empty, doExecute returns null.
            devices = getDevicesByNodeNumbers(nodeNumbers);
        } else {
            devices = DeviceUtilFacade.getAllEnableDeviceList();
        }

        // Every node gets the same args array reference, keyed by node number.
        Map argsMap = new HashMap(devices.size());

        for (DeviceBean device : devices) {
            argsMap.put(device.getNodeNumber(), args);
        }

        // The local node is added only when no node was named; if the enabled list already holds
        // it, the containsKey check skips it so it runs once.
        if (null == nodeNumbers || nodeNumbers.isEmpty()) {
            String localNodeCode = SystemUtil.getNodeCode();

            if (!argsMap.containsKey(localNodeCode)) {
                // If the local node is not registered, a device is filled in from the running
                // system's node code, IP address, HTTP port and context path.
                DeviceBean device = DeviceUtilFacade.getDeviceByNodeNumber(localNodeCode);

                if (null == device) {
                    device = new DeviceBean();

                    String httpPort = SystemUtil.getHttpPort();

                    if (null == httpPort || httpPort.trim().length() == 0) {
                        httpPort = "8080"; // default port while can't get it
                        // from system.
                    }

                    device.setNodeNumber(localNodeCode);

                    device.setIpAddress(SystemUtil.getIPAddr());

                    device.setHttpPort(httpPort);

                    device.setContextPath(SystemUtil.getContextPath());
                }

                // If the device is not normalStus, then set normal and execute
                // operator.
                device.setStatus(1);

                // Setting status 1 means doExecute treats the local node as enabled, whatever
                // status its registered device had.
                devices.add(device);

                argsMap.put(localNodeCode, args);
            }
        }

        return doExecute(devices, beanID, targetClass, methodName, argTypes, argsMap, throwException);
    }

    /**
     * information is provided from the caller
     */
    public static Map<String, Result> execute(Collection<String> nodeNumbers, String beanID,
            Class targetClass, String methodName, Class[] argTypes, Map<String, Object[]> args,
            boolean throwException) {
        // Only the sizes of nodeNumbers and args are compared, not their keys; a node number with
        // no entry in args gets a null argument array in its Task.
        if (null == nodeNumbers || nodeNumbers.isEmpty() || null == args || args.isEmpty()
                || nodeNumbers.size() != args.size()) {
            DEBUGGER.debug("Failed to execute, Cause:nodeNumbers or args are invalid.");

            return null;
        }

        List<DeviceBean> devices = getDevicesByNodeNumbers(nodeNumbers);

        return doExecute(devices, beanID, targetClass, methodName, argTypes, args, throwException);
    }

    /**
     * excute do operator, based on the input param
     * @param devices
     * @param beanID
     * @param targetClass
     * @param methodName
     * @param argTypes
     * @param args
     * @param throwException
     * @return
     */
    private static Map<String, Result> doExecute(Collection<DeviceBean> devices, String beanID,
            Class targetClass, String methodName, Class[] argTypes, Map<String, Object[]> args,
            boolean throwException) {
        // Null rather than an empty map tells the caller that there was nothing to run.
        if (null == devices || devices.isEmpty())
            return null;

        ArrayList<Callable<Result>> tasks = new ArrayList<Callable<Result>>();

        ResultHandleImpl handler = new ResultHandleImpl(throwException);

        // set tasks
        String nodeNumber = null;
        for (DeviceBean device : devices) {
            nodeNumber = device.getNodeNumber();

            // A device whose status is not 1 either aborts the whole call before any task runs,
            // when throwException is set, or gets a failed Result carrying the resource message
            // and no Task.
            if (1 != device.getStatus()) {
                String[] params = { nodeNumber };
                if (throwException) {
                    throw new GeneralBMEException("405478505", params);
                } else {
                    String msg = ResourceUtil.getMessage(DEVICE_IS_DISABLE_KEY, params);

                    Result result = new Result(nodeNumber, null, false, msg);

                    // add the task to the resultMap
                    handler.getResultMap().put(nodeNumber, result);

                    continue;
                }
            }

            Task task = new Task(nodeNumber, DeviceUtilFacade.getUrlByDevice(device), beanID,
                    targetClass, methodName, argTypes, args.get(nodeNumber));

            tasks.add(task);
        }

        ExecutorService<Result> service = new ExecutorService<Result>(tasks, handler);

        try {
            service.execute();
        } catch (InterruptedException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("RefreshCacheExecutor.execute is interrupted", e);
            }
            // Restoring the interrupt flag lets callers see the interruption, and the result map
            // gathered so far is still returned.
            Thread.currentThread().interrupt();
        } catch (BMEException e) {
            // When the caught BMEException has another BMEException as its cause, the inner one is
            // rethrown; otherwise the caught exception itself is rethrown.
            Throwable t = e.getCause();
            if (t instanceof BMEException) {
                throw (BMEException) t;
            } else {
                throw e;
            }
        }

        tasks.clear();

        // Results for disabled devices, recorded before execution, sit in this map alongside the
        // results the handler gathered from the tasks.
        return handler.getResultMap();
    }

    /**
     * get all devices by given nodeNmbers
     */
    private static List<DeviceBean> getDevicesByNodeNumbers(Collection<String> nodeNumbers) {

        // Devices keep the iteration order of nodeNumbers.
        List<DeviceBean> devices = new ArrayList<DeviceBean>(nodeNumbers.size());

        DeviceBean device = null;
        for (String nodeNumber : nodeNumbers) {
            device = DeviceUtilFacade.getDeviceByNodeNumber(nodeNumber);

            if (null != device) {
                devices.add(device);
            }
        }
        return devices;
    }
}
