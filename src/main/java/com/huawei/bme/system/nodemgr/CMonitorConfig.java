/*
 * Reads node-monitor settings from the "cmonitor" property configuration and turns the timing
 * values into milliseconds. Every getter first asks the check policy whether that configuration
 * exists. If it does not, the getter returns the caller's default, or null, 0 or false for the
 * forms without one, and never calls UConfigHelper. The getters that take a default catch
 * BMEException and fall back to that default. The interval getters read seconds, replace any value
 * outside a fixed inclusive range with a default, and multiply by 1000; NodeMgr, NodeMonitor and
 * NodeSwitchMonitor read the isSwitch flag and these intervals from here.
 */
package com.huawei.bme.system.nodemgr;

import com.huawei.bme.commons.exception.BMEException;
import com.huawei.bme.commons.uconfig.CheckPolicy;
import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

public class CMonitorConfig
{
    private static final DebugLog logger = LogFactory.getDebugLog(CMonitorConfig.class);
    
    private static final String CMONITOR = "cmonitor";
    
    /**
     * Every getter asks this one policy first; when it reports no configuration, the getter
     * returns its default.
     */
    private static final CheckPolicy checkPolicy = new CheckPolicy(CMONITOR);

    /**
     * Lock-out bounds and fallback in seconds: values from 600 to 3600 are kept, anything else
     * becomes 1800.
     */
    private static final int LOCKOUTUPPER = 3600;

    private static final int LOCKOUTLOWER = 600;

    private static final int DEFAULTLOCKOUT = 1800;

    /**
     * Node scan bounds in seconds: 30 to 60 are kept, and the fallback is 30, the lower bound
     * itself.
     */
    private static final int SCANNODEUPPER = 60;

    private static final int SCANNODELOWER = 30;

    private static final int DEFAULTSCANNODE = 30;
    
    /**
     * Switch time bounds in seconds: 60 to 1200 are kept, otherwise 600.
     */
    private static final int SWITCHTIMEUPPER = 1200;

    private static final int SWITCHTIMELOWER = 60;

    private static final int DEFAULTSWITCHTIME = 600;
    
    /**
     * Switch scan bounds in seconds: 60 to 1200 are kept, otherwise 600.
     */
    private static final int SCANSWITCHTIMEUPPER = 1200;

    private static final int SCANSWITCHTIMELOWER = 60;

    private static final int DEFUALTSCANSWITCH = 600;

    /**
     * Default multiplier for getDisNodeInterval; with 1 the result is twice the node scan
     * interval.
     */
    private static final long DEFUALTERRORQUOTIETY = 1;
    

    public static String getString(String key)
    {
        if (checkPolicy.isPolicyExisted())
        {
            return UConfigHelper.getDefaultPropertyConfiguration(CMONITOR).getString(key);
        }
        else
        {
            return null;
        }
    }
    
    public static String getString(String key, String defaultValue)
    {
        if (checkPolicy.isPolicyExisted())
        {
            return UConfigHelper.getDefaultPropertyConfiguration(CMONITOR).getString(key, defaultValue);
        }
        else
        {
            return defaultValue;
        }
    }
    
    /**
     * Returns 0 when the configuration is absent; unlike the overload with a default, this one
     * does not catch exceptions from the lookup.
     */
    public static int getInt(String key)
    {
        if (checkPolicy.isPolicyExisted())
        {
            return UConfigHelper.getDefaultPropertyConfiguration(CMONITOR).getInt(key);
        }
        else
        {
            return 0;
        }
        
    }
    
    public static long getLong(String key, long defaultValue)
    {
        if (checkPolicy.isPolicyExisted())
        {
            // The -1 is only a placeholder: success overwrites it and failure returns from the
            // catch, so -1 is never returned from here.
            long ret = -1;
            try
            {
                ret = UConfigHelper.getDefaultPropertyConfiguration(CMONITOR).getLong(key, defaultValue);
            }
            catch(BMEException e)
            {
                return defaultValue;
            }
            
            return ret;
        }
        else
        {
            return defaultValue;
        }
        
    }
    
    public static int getInt(String key, int defaultValue)
    {
        if (checkPolicy.isPolicyExisted())
        {
            int ret = -1;
            try
            {
                ret = UConfigHelper.getDefaultPropertyConfiguration(CMONITOR).getInt(key, defaultValue);
            }
            catch(BMEException e)
            {
                return defaultValue;
            }
            
            return ret;
        }
        else
        {
            return defaultValue;
        }
        
    }
    
    /**
     * Returns false both for a missing configuration and for a failed lookup, so callers cannot
     * tell false apart from absent.
     */
    public static boolean getBoolean(String key)
    {
        if (checkPolicy.isPolicyExisted())
        {
            boolean result = false;
            try
            {
                result = UConfigHelper.getDefaultPropertyConfiguration(CMONITOR).getBoolean(key);
            }
            catch(BMEException e)
            {
                return false;
            }
            
            return result;
        }
        else
        {
            return false;
        }
    }
    
    public static long getLockOutTime()
    {
    	
        // Example: a configured 120 is below 600, so 1800 is used and 1 800 000 ms is returned;
        // 600 and 3600 are inside the range and kept.
        int lockOutTime = getInt(NodeMgrConstants.MonitorConfig.lockOutTime.name(), DEFAULTLOCKOUT);
        
        if(lockOutTime > LOCKOUTUPPER || lockOutTime < LOCKOUTLOWER)
        {
            lockOutTime = DEFAULTLOCKOUT;
            
            if(logger.isDebugEnable()){
				logger
						.debug("The value of lock out time is out of range ["
								+ LOCKOUTLOWER + ", " + LOCKOUTUPPER
								+ "], will take default value " + DEFAULTLOCKOUT
								+ ", unit is second.");
            }
        }
        
        // The cast to long makes the multiplication by 1000 run in long arithmetic.
        return (long) lockOutTime * 1000;

    }
    
    public static long getNodeScanInterval()
    {
        // Example: 45 is kept and gives 45 000 ms; 10 is out of range, becomes 30 and gives 30 000
        // ms.
        int nodeScanInterval = getInt(NodeMgrConstants.MonitorConfig.nodeScanInterval.name(), DEFAULTSCANNODE);
        
        if(nodeScanInterval > SCANNODEUPPER || nodeScanInterval < SCANNODELOWER)
        {
        	nodeScanInterval = DEFAULTSCANNODE;
            
            if(logger.isDebugEnable()){
				logger.debug("The value of node scan interval is out of range ["
						+ SCANNODELOWER + ", " + SCANNODEUPPER
						+ "], will take default value " + DEFAULTSCANNODE
						+ ", unit is second.");
            }
        }
        
        return (long) nodeScanInterval * 1000;

    }

    public static long getDisNodeInterval()
    {

        // Example: a scan interval of 30 s and errorQuotiety 2 give 30 000 + 30 000 × 2 = 90 000
        // ms. errorQuotiety gets no range check.
        return getNodeScanInterval() + (getNodeScanInterval() * CMonitorConfig
			.getLong(NodeMgrConstants.MonitorConfig.errorQuotiety.name(), DEFUALTERRORQUOTIETY));
    }

    public static long getSwitchTimeInterval()
    {
        // Example: 1500 exceeds 1200, so 600 is used and 600 000 ms is returned.
        int switchTimeInterval = getInt(NodeMgrConstants.MonitorConfig.switchTimeInterval.name(), DEFAULTSWITCHTIME);
        
        if(switchTimeInterval > SWITCHTIMEUPPER || switchTimeInterval < SWITCHTIMELOWER)
        {
        	switchTimeInterval = DEFAULTSWITCHTIME;
            
            if(logger.isDebugEnable()){
				logger
						.debug("The value of switch time interval is out of range ["
								+ SWITCHTIMELOWER
								+ ", "
								+ SWITCHTIMEUPPER
								+ "], will take default value "
								+ DEFAULTSWITCHTIME + ", unit is second.");
            }
        }
        
        return (long) switchTimeInterval * 1000;

    }
    
    public static long getSwitchScanInterval()
    {
        // This is the sleep between SwitchTask runs in NodeSwitchMonitor, for example 600 s
        // becomes 600 000 ms.
        int scanInterval = getInt(NodeMgrConstants.MonitorConfig.switchScanInterval.name(), DEFUALTSCANSWITCH);
        
        if(scanInterval > SCANSWITCHTIMEUPPER || scanInterval < SCANSWITCHTIMELOWER)
        {
        	scanInterval = DEFUALTSCANSWITCH;
            
            if(logger.isDebugEnable()){
				logger
						.debug("The value of switch scan interval is out of range ["
								+ SCANSWITCHTIMELOWER
								+ ", "
								+ SCANSWITCHTIMEUPPER
								+ "], will take default value "
								+ DEFUALTSCANSWITCH + ", unit is second.");
            }
        }
        
        return (long) scanInterval * 1000;

    }

    /**
     * Unlike the one-argument form, this logs the failed lookup at debug level before returning
     * the default.
     */
    public static boolean getBoolean(String key, boolean defaultValue)
    {
        if (checkPolicy.isPolicyExisted())
        {
            boolean result = false;
            try
            {
                result = UConfigHelper.getDefaultPropertyConfiguration(CMONITOR).getBoolean(key, defaultValue);
            }
            catch(BMEException e)
            {
                if(logger.isDebugEnable()){
					logger.debug("Failed to get the boolean value, key = "
							+ key + ", will use default value: " + defaultValue);
                }
                
                return defaultValue;
            }
            
            return result;
        }
        else
        {
            return defaultValue;
        }
    }

    
}
