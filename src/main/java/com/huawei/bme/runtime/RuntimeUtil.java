/*
 * Keeps two process-wide flags. The first records whether the code runs under OSGi; it is detected
 * once from system properties or the KERNEL_HOME environment variable and then cached. The second
 * is an unload flag that starts true.
 */
package com.huawei.bme.runtime;

import java.util.concurrent.atomic.AtomicBoolean;

public class RuntimeUtil {
    
    private final static Object LOCK = new Object();
    
    private static AtomicBoolean isOSGiRuntime = null;
    
    private static AtomicBoolean isOSGIUnload = new AtomicBoolean(true);
    
    public static boolean isOSGiRuntime() {
        if (null != isOSGiRuntime) {
            return isOSGiRuntime.get();
        }
        
        // Any one signal is enough: the runtime property equal to osgi in any case, the kernel
        // home property being set, or the environment variable being set.
        if ("osgi".equalsIgnoreCase(System.getProperty("com.huawei.bme.runtime")) 
                || null != System.getProperty("org.eclipse.virgo.kernel.home") || null != System.getenv("KERNEL_HOME")) {
            setOSGiRuntime(true);
            return isOSGiRuntime.get();
        }
        
        setOSGiRuntime(false);
        return isOSGiRuntime.get();
    }
    
    public static void setOSGiRuntime(boolean osgiRuntime) {
        if (null == isOSGiRuntime) {
            synchronized(LOCK) {
                if (null == isOSGiRuntime) {
                    isOSGiRuntime = new AtomicBoolean(osgiRuntime);
                    return;
                }
            }
        }
        isOSGiRuntime.set(osgiRuntime);
    }
    
    public static void clearOSGiRuntimeFlag() {
        // Resetting to null makes the next isOSGiRuntime call detect again.
        isOSGiRuntime = null;
    }

    public static boolean isOSGIUnload() {
        return isOSGIUnload.get();
    }
    
    public static void setOSGIUnload(boolean isUnload) {
        isOSGIUnload.set(isUnload);
    }
    
}
