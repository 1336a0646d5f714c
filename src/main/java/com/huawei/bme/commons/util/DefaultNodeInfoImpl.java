/*
 * Supplies this node's identity from configuration: a node code defaulting to "BME", an IP
 * address, HTTP port, context path, version and five extension values. Every value is read once
 * during class initialization through getProperty and then returned unchanged by the getters. The
 * one exception is getIPAddr, which falls back to looking up the local host at call time when no
 * address is configured.
 */
package com.huawei.bme.commons.util;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DefaultNodeInfoImpl implements NodeInfo
{
    private static final DebugLog DEBUGGER = LogFactory
            .getDebugLog(DefaultNodeInfoImpl.class);

    /**
     * These static initializers run in declaration order when the class loads; each one reads
     * configuration once.
     */
    private static final String NODE_CODE = getProperty("nodeinfo.nodeCode",
            "BME");

    private static final String DEF_IP_ADDR = getProperty("nodeinfo.ipaddr",
            null);

    private static final String HTTP_PORT = getProperty("nodeinfo.httpPort",
            null);

    private static final String CONTEXT_PATH = getProperty(
            "nodeinfo.contextPath", null);

    private static final String VERSION = getProperty("nodeinfo.version", null);

    private static final String EXT1 = getProperty("nodeinfo.ext1", null);

    private static final String EXT2 = getProperty("nodeinfo.ext2", null);

    private static final String EXT3 = getProperty("nodeinfo.ext3", null);

    private static final String EXT4 = getProperty("nodeinfo.ext4", null);

    private static final String EXT5 = getProperty("nodeinfo.ext5", null);

    @Override
    public String getIPAddr()
    {
        // A configured non-empty address always takes priority over the host lookup.
        if (DEF_IP_ADDR != null && DEF_IP_ADDR.length() != 0)
        {
            return DEF_IP_ADDR;
        }

        InetAddress inetAddress = null;
        // Returned if the local host cannot be resolved.
        String ipAddr = "127.0.0.1";
        try
        {
            inetAddress = InetAddress.getLocalHost();
            ipAddr = inetAddress.getHostAddress();
        }
        catch (UnknownHostException e)
        {
            if (DEBUGGER.isErrorEnable())
            {
                DEBUGGER.error("Can not get LocalHost from InetAddress." + e);
            }
        }

        return ipAddr;
    }

    @Override
    public String getNodeCode()
    {
        return NODE_CODE;
    }

    @Override
    public String getContextPath()
    {
        return CONTEXT_PATH;
    }

    @Override
    public String getHttpPort()
    {
        return HTTP_PORT;
    }

    @Override
    public String getVersion()
    {
        return VERSION;
    }

    @Override
    public String getExt1()
    {
        return EXT1;
    }

    @Override
    public String getExt2()
    {
        return EXT2;
    }

    @Override
    public String getExt3()
    {
        return EXT3;
    }

    @Override
    public String getExt4()
    {
        return EXT4;
    }

    @Override
    public String getExt5()
    {
        return EXT5;
    }

    private static String getProperty(String key, String defaultValue)
    {
        String value = null;
        try
        {
            // Any exception from reading the configuration falls back to defaultValue instead of
            // failing class initialization.
            value = BMEConfig.getDefaultConfig().getProperty(key, defaultValue);
        }
        catch (Exception e)
        {
            value = defaultValue;
        }

        // The raw or default value is passed through UConfigDynamicString before it is stored.
        return new UConfigDynamicString().resolveStringValue(value);
    }

}
