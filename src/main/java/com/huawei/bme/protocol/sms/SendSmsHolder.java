package com.huawei.bme.protocol.sms;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.util.ClassUtils;
import com.huawei.bme.commons.util.URLUtils;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.protocol.ProtocolConfig;
import com.huawei.bme.protocol.sms.sender.SMPp33SenderImpl;

/**
 * The Class is used to hold the unique instance of SMS sender.
 *
 */
public class SendSmsHolder
{
    
    /**
     * Defines the class for writting debug messages.
     */
    private final static DebugLog debugLogger = LogFactory
            .getDebugLog(SendSmsHolder.class);
    
    /**
     * Read once at class load from BMEConfig, not ProtocolConfig; later changes to sms.provider
     * are not seen.
     */
    private static final String className = BMEConfig.getDefaultConfig()
            .getProperty("sms.provider");
    
    /**
     * the SMS sender
     */
    private static volatile SenderSms sender = null;
    
    private static Object lock = new Object();
    
    /**
     * full directory to "device" component.
     */
    private static String WORK_DIR = ProtocolConfig.getValue("sms.workdir");
    
    /**
     * log directory of "device" component, relative to the work directory.
     */
    private static String LOG_DIR = null;
    
    /**
     * Classpath root, used when sms.workdir or sms.log.dir is empty.
     */
    private final static String DEFAULT_DIR = SendSmsHolder.class.getResource("/").getPath();
    
    /**
     * Get SMS providers.
     * 
     * @return the configured SMS sender, or the default one
     */
    public SenderSms getSmsProvider()
    {
        // One sender is shared by every SendSmsHolder instance once created.
        if (sender == null)
        {
            synchronized (lock)
            {
                if (sender != null)
                {
                    return sender;
                }
                if (className != null && className.length() > 0)
                {
                    try
                    {
                        // Any Throwable while creating the configured class leads to the default
                        // sender.
                        Object obj = ClassUtils.createClass(className);
                        if (obj instanceof SenderSms)
                        {
                            sender = (SenderSms) obj;
                            // A configured sender returns here, so initDefaultSmsConfig and its
                            // system properties are only applied for the default sender.
                            return sender;
                        }
                        else
                        {
                            // The configured class does not implement SenderSms
                            debugLogger.error("The class named [" + className + "] does not implement "
                                    + "the interface [" + SenderSms.class.getSimpleName() + "],"
                                    +" SendSmsHolder uses default implement [" + SMPp33SenderImpl.class.getName() + "].");
                        }
                    }
                    catch (Throwable ex)
                    {
                        debugLogger.error("Get the instance of the class named " + className
                                + " failed,SendSmsHolder uses default "
                                + "implement [" + SMPp33SenderImpl.class.getName() + "].", ex);
                    }
                }
                // prepare the system properties for the default sender
                initDefaultSmsConfig();
                // no usable configured class, fall back to the default sender
                sender = new SMPp33SenderImpl();
            }
            
        }
        
        return sender;
    }
    
    /**
     * Configuration information
     */
    private void initDefaultSmsConfig()
    {
        // The path is decoded, then backslashes become forward slashes before the prefix check.
        WORK_DIR = WORK_DIR == null ? "" : URLUtils.parseURLPath(WORK_DIR);
        
        // transform "\\" to "/"
        WORK_DIR = WORK_DIR.replaceAll("\\\\", "\\/");
        
        // strip the "file:" prefix
        if (WORK_DIR.startsWith("file:"))
        {
            // Drops the five characters of "file:", e.g. "file:/opt/sms" becomes "/opt/sms".
            WORK_DIR = WORK_DIR.substring(5, WORK_DIR.length());
        }
        
        LOG_DIR = ProtocolConfig.getValue("sms.log.dir");
        if (WORK_DIR != null && WORK_DIR.trim().length() > 0)
        {
            // These properties are set before the default sender is constructed in getSmsProvider.
            System.setProperty("device.home", WORK_DIR);
            System.setProperty("uniportal.home", WORK_DIR);
            System.setProperty("message.home", WORK_DIR + "/conf/message");
        }
        else
        {
            
            debugLogger.error("The workdir of sms is null, and set it to [" + DEFAULT_DIR + "].");
            System.setProperty("device.home", DEFAULT_DIR);
            System.setProperty("uniportal.home", DEFAULT_DIR);
            System.setProperty("message.home", DEFAULT_DIR + "/conf/message");
        }
        
        if (LOG_DIR != null && LOG_DIR.trim().length() > 0)
        {
            // sms.log.dir is relative to the work directory, e.g. "/opt/sms" and "logs" give
            // "/opt/sms/logs".
            System.setProperty("product.home", (WORK_DIR != null && WORK_DIR.trim().length() > 0
                    ? WORK_DIR : DEFAULT_DIR) + "/" + LOG_DIR);
            
        }
        else
        {
            debugLogger.error("The workdir of sms is null, and set it to"
                    + " [" + DEFAULT_DIR + "]" + "\\" + "logs");
            
            // This fallback joins with a forward slash, like the one used above.
            System.setProperty("product.home", DEFAULT_DIR + "/" + "logs");
        }
        
    }
}
