/*
 * Stand-in for the DeviceService class of the uniportal device library (not served by any
 * registry): hands out connections to a named SMS centre. No SMS centre can be reached here; each
 * connection accepts what it is given and keeps it in a file (see SMPP33DeviceConnection).
 */
package com.huawei.uniportal.deviceservice;

import com.huawei.uniportal.deviceservice.smpp33.SMPP33DeviceConnection;
import com.huawei.uniportal.utilities.Args;

import java.io.File;

public class DeviceService
{
    private static final DeviceService INSTANCE = new DeviceService();

    private File logDir;

    public static DeviceService getInstance()
    {
        return INSTANCE;
    }

    /**
     * Takes the log directory from the system property product.home (set by the caller before),
     * else the temporary directory.
     */
    public synchronized void init() throws DeviceException
    {
        logDir = new File(System.getProperty("product.home", System.getProperty("java.io.tmpdir")));
        if (!logDir.isDirectory() && !logDir.mkdirs())
        {
            throw new DeviceException("cannot create the device log directory " + logDir);
        }
    }

    public synchronized SMPP33DeviceConnection createDeviceConnection(String deviceName, Args args)
        throws DeviceException
    {
        if (logDir == null)
        {
            throw new DeviceException("device service not initialised");
        }
        if (deviceName == null || deviceName.length() == 0)
        {
            throw new DeviceException("no device name");
        }
        return new SMPP33DeviceConnection(new File(logDir, deviceName + ".submitted.txt"));
    }
}
