/*
 * Registers this server's node in the device table on a background thread, and marks its record
 * disabled when it deregisters. deviceRegister builds a checked DeviceBean from SystemUtil
 * settings through checkDeviceInfo and polls the local deviceStatusService until it answers true.
 * It then adds or updates the stored record for the node number by comparing URL, IP, port,
 * context path and version. If the stored record points to another IP whose status service still
 * answers, registration stops with an exception and sets the shared isRegistry flag, which later
 * makes deviceDeregister leave that record alone.
 */
package com.huawei.bme.system.devicemgr;

import com.huawei.bme.commons.exception.BMEException;
import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.remoting.HttpInvokerClientFactoryBean;
import com.huawei.bme.system.devicemgr.util.DeviceUtilFacade;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 设备注册与取消注册的处理类
 */
public class DeviceManagerProcess
{
    private static final DebugLog logger = LogFactory.getDebugLog(DeviceManagerProcess.class);
    
    /**
     * Shared instance, created lazily by getDeviceMgr; the private constructor keeps every other
     * creation out.
     */
    private static DeviceManagerProcess deviceMgrInstance = null;
    
    /**
     * 是否系统启动前标识
     */
    private static boolean isBoot = true;
    
    /**
     * 是否已经注册
     */
    private static volatile boolean isRegistry = false;
    
    private static Object lock = new Object();
    
    private DeviceManagerProcess()
    {
        // do nothing
    }
    
    /**
     * The null check and the creation both run inside lock, so two threads calling this for the
     * first time at once cannot each create an instance.
     */
    public static DeviceManagerProcess getDeviceMgr()
    {
        synchronized (lock)
        {
            if (deviceMgrInstance == null)
            {
                deviceMgrInstance = new DeviceManagerProcess();
            }
        }
        return deviceMgrInstance;
    }
    
    /**
     * 设备注册（在单独的线程中执行）
     * 1、在设备没有注册的情况下，直接添加设备的信息（把服务器的状态设置为开启状态）。
     * 2、在设备已经注册的情况下，取出数据库中相同节点编号的设备，比较其中的url等地址信息:
     * 3、如果url相同，则更新设备。
     * 4、如果IP不同，通过访问对应服务器的service服务，看是否可用，
     *   可用则抛错，表示在其他地方有相同节点编号的设备正在运行；
     *   不可用则更新设备。
     * 5、如果IP相同，端口、contextPath或版本号不同时，更新设备。
     */
    public void deviceRegister()
    {
        // Registration runs on its own thread so the caller returns at once; an exception thrown
        // in run ends only this thread and never reaches the caller of deviceRegister.
        Thread deployNodeThread = new Thread()
        {
            /**
             * @see java.lang.Thread#run()
             */
            public void run()
            {
                // Only the first registration waits 30 seconds; isBoot is cleared in finally, so
                // even an interrupted sleep ends the wait for every later call.
                if (isBoot)
                {
                    try
                    {
                        Thread.sleep(30 * 1000); // 等待30s
                        
                    }
                    catch (InterruptedException e)
                    {
                        // nothing
                    }
                    finally
                    {
                        isBoot = false;
                    }
                }
                
                // 开始注册前，检查必填是否填写，检查是否有非法字符
                DeviceBean device = checkDeviceInfo();
                
                String nodeNumber = device.getNodeNumber();
                // The URL of this server is used twice: to probe itself below and to compare with
                // the stored record of the same node number.
                String localUrl = DeviceUtilFacade.getUrlByDevice(device);
                
                boolean isActive = false;
                // Polls with no limit on attempts; a failed lookup or call leaves isActive false,
                // and a warning is logged each round. The 10 second sleep follows every attempt,
                // including the successful one, so the database work starts at least 10 seconds
                // after the service first answers.
                while (!isActive)
                {
                    try
                    {
                        Object obj = HttpInvokerClientFactoryBean.getRemoteService(
                            "deviceStatusService",
                            localUrl,
                            DeviceStatusService.class);
                        DeviceStatusService deviceStatusService = (DeviceStatusService)obj;
                        isActive = deviceStatusService.getDeviceStatusFlag();
                    }
                    catch (Exception e)
                    {
                        // 忽略异常
                    }
                    
                    try
                    {
                        Thread.sleep(10 * 1000); // 休眠10秒
                        
                    }
                    catch (InterruptedException e)
                    {
                        // nothing
                    }
                    
                    if (!isActive)
                    {
                    	logger.warn("Can not register device, because visiting localhost by webservice invoke failed. "
                                + "Please check the url:" + localUrl);
                        
                    }
                }
                
                // 对应的服务器是否仍在使用
                boolean isEnable = true;
                
                if (!DeviceUtil.isDeviceExist(nodeNumber))
                {
                    // 如果数据库不存在这个注册的设备，则添加
                    DeviceUtil.addDevice(device);
                    logger.info(" The information about the deivce of which the nodeCode is the "
                                + nodeNumber + " is added.");
                }
                else
                {
                    // 如果数据库存在这个注册的设备节点号（但是ip地址和端口号,contextPath都有可能不同）
                    // 则取出与之对应的设备，进行相关的比较
                    DeviceBean tempDevice = DeviceUtilFacade.getDeviceByNodeNumber(nodeNumber);
                    
                    // The URL of the stored record decides the case: same URL, different IP, or
                    // same IP with other differences.
                    String url = DeviceUtilFacade.getUrlByDevice(tempDevice);
                    
                    Object obj = null;
                    DeviceStatusService deviceStatusService = null;
                    // The stored record already points at this server, so it is updated from the
                    // freshly built device.
                    if (localUrl.equals(url))
                    {
                        // 如果这个url完全相同，则把数据更新即可
                        DeviceUtil.updateDevice(device);
                        logger.warn(" The information about the deivce of which the nodeCode is the same as the " 
                                + nodeNumber + " is modified.");
                    }
                    else if (!device.getIpAddress().equals(tempDevice.getIpAddress()))
                    {
                        // 如果IP不同，则向对应的url发送一个消息，检查对应的服务器是否是活动的
                        try
                        {
                            // Only whether the call completes matters, since the returned flag is
                            // ignored; any exception, whether in lookup or call, sets isEnable
                            // false and the record is taken over.
                            obj = HttpInvokerClientFactoryBean.getRemoteService(
                                "deviceStatusService",
                                url,
                                DeviceStatusService.class);
                            deviceStatusService = (DeviceStatusService)obj;
                            deviceStatusService.getDeviceStatusFlag();

                        }
                        catch (Exception e)
                        {
                            isEnable = false;
                        }
                        // The other server answered, so the node number is in use elsewhere; the
                        // record stays untouched and this thread ends with DEVICE_IS_STARTED.
                        if (isEnable) // 这个url下仍在使用这相同编码的设备
                        {
                            logger.warn("The device with the nodeCode " + nodeNumber +" is started.");
                            String[] args = {nodeNumber};
                            // This makes deviceDeregister skip disabling, so stopping this server
                            // does not change the status of the other server's record.
                            isRegistry = true;
                            throw new GeneralBMEException(DeviceConstantClass.DEVICE_IS_STARTED,
                                args);
                            
                        }
                        else
                        {
                            // 如果不是则更新数据库中的设备信息（状态为开启）
                            DeviceUtil.updateDevice(device);
                            logger.info(" The information about the deivce of which the nodeCode is the same as the "
                                        + nodeNumber + " is modified.");
                        }
                    }
                    else
                    {
                        // IP相同，端口不相同时，需要更新数据库
                        if (!device.getHttpPort().equals(tempDevice.getHttpPort()))
                        {
                            // When port, context path and version all match despite a different
                            // URL, nothing is written.
                            DeviceUtil.updateDevice(device);
                            logger.info(" The host contains multiple nodes. Ensure that the information about each node is correct. ");
                        }
                        // contextPath或版本号不相同时，更新
                        if (!device.getContextPath().equals(tempDevice.getContextPath())
                            || !device.getVersion().equals(tempDevice.getVersion()))
                        {
                            // This check runs independently of the port check, so a record that
                            // differs in port and also in context path or version is updated
                            // twice.
                            DeviceUtil.updateDevice(device);
                        }
                    }
                }
            }
        };
        // 开启设备注册线程
        deployNodeThread.start(); // 注册
    }
    
    /**
     * 设备取消注册
     * 如果设备已经存在，把服务器的状态设置为关闭状态。
     */
    public void deviceDeregister()
    {
        // Only the node number is filled in; disableDeviceStatus sets the status before writing.
        DeviceBean device = new DeviceBean();
        device.setNodeNumber(SystemUtil.getNodeCode());
        
        try
        {
            // Skipped after registration found this node number live on another server; otherwise
            // an existing record is disabled and a missing one is left alone.
            if (!isRegistry)
            {
                if (DeviceUtil.isDeviceExist(device.getNodeNumber()))
                {
                    DeviceUtil.disableDeviceStatus(device);
                }
            }
        }
        catch (BMEException ex)
        {
            
            throw ex;
        }

    }
    
    /**
     * 检查设备信息
     */
    private DeviceBean checkDeviceInfo()
    {
        // Each setting is trimmed. A blank node number or IP is left unset rather than rejected,
        // while a blank port becomes 8080 and a blank context path becomes BME.
        DeviceBean device = new DeviceBean();
        
        // 检查NodeNumber
        String nodeNumber = SystemUtil.getNodeCode();
        if (null != nodeNumber && nodeNumber.trim().length() > 0)
        {
            // 检测NodeNumber是否有非法字符
            if (!nodeCodeValid(nodeNumber.trim()))
            {
                // Only letters, digits and underscore pass: 'node_01' is accepted, 'node,01' is
                // not.
                throw new GeneralBMEException(DeviceConstantClass.BME_NODECODE_CANNOT_CONTAIN_COMMA);
                
            }
            device.setNodeNumber(nodeNumber.trim());
        }
        
        // 设置Version
        String version = SystemUtil.getVersion();
        device.setVersion(version);
        
        // 检查IpAddress
        String ipAddress = SystemUtil.getIPAddr();
        if (null != ipAddress && ipAddress.trim().length() > 0)
        {
            // 检测IPAddress是否是有效IP
            if (!ipValid(ipAddress.trim()))
            {
                throw new GeneralBMEException(DeviceConstantClass.IPADDRESS_IS_INVALID);
                
            }
            device.setIpAddress(ipAddress.trim());
        }
        
        // 检查Port
        String httpPort = SystemUtil.getHttpPort();
        if (null != httpPort && httpPort.trim().length() > 0)
        {
            // 检测HttpPort是否是数字
            if (!StringUtils.isNumeric(httpPort.trim()))
            {
                throw new GeneralBMEException(DeviceConstantClass.HTTP_PORT_MUSTISNUMBER);
            }
            // Ports outside 1 to 65535, such as '0' or '70000', get the same error code as
            // non-numeric input.
            if (Integer.parseInt(httpPort.trim()) < 1 || Integer.parseInt(httpPort.trim()) > 65535)
            {
                
                throw new GeneralBMEException(DeviceConstantClass.HTTP_PORT_MUSTISNUMBER);
            }
            device.setHttpPort(httpPort.trim());
        }
        else
        {
            // 获取不到默认为8080
            device.setHttpPort("8080");
            // Debug:端口号无法获取，请确定是否为非输入
            logger.info("Get Http port value is null ,use default value:8080.");
        }
        
        // 检查ContextPath
        String contextPath = SystemUtil.getContextPath();
        if (null != contextPath && contextPath.trim().length() > 0)
        {
            // 若有则取，否则设置为BME
            device.setContextPath(contextPath.trim());
        }
        else
        {
            device.setContextPath("BME");
        }
        
        device.setStatus(1);
        return device;
    }
    
    /**
     * 验证IP地址
     */
    private boolean ipValid(String ip)
    {
        String regex0 = "(2[0-4]\\d)|(25[0-5])";
        String regex1 = "1\\d{2}";
        String regex2 = "[1-9]\\d";
        String regex3 = "\\d";
        String regex = "(" + regex0 + ")|(" + regex1 + ")|(" + regex2 + ")|(" + regex3 + ")";
        regex = "(" + regex + ")\\.(" + regex + ")\\.(" + regex + ")\\.(" + regex + ")";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(ip);
        return m.matches();
        
    }
    
    /**
     * 节点编码验证
     */
    private boolean nodeCodeValid(String nodeCode)
    {
        // The star lets an empty string match, but checkDeviceInfo passes only non-blank values.
        String regex = "([A-Za-z0-9_]*)";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(nodeCode);
        return m.matches();
    }
}
