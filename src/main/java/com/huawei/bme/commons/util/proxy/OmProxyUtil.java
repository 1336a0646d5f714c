/*
 * Hands out one shared OmProxy per model name or per class and builds each one from the class
 * named by the om.proxy setting. A proxy is created on first request, given its alarm and log
 * factory, and only then stored in a concurrent map, so later calls for the same key get the same
 * instance. Creation runs under a single lock with a second check inside it, which means two
 * threads asking for the same key at once still produce only one proxy. getI18NInfo resolves
 * message codes through ResourceUtil and uses the system locale, which it reads once.
 */
package com.huawei.bme.commons.util.proxy;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.uconfig.resource.ResourceUtil;
import com.huawei.bme.commons.util.ClassUtils;
import com.huawei.bme.commons.util.SystemUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OmProxyUtil {
    
    /**
     * Read once during class initialisation, so a change to the configuration after that has no
     * effect on which class is created.
     */
    private static String OM_PROXY = OmProxyUtil.getProperty("om.proxy",
            "com.huawei.bme.adapters.om.OmAdapter");
    
    /**
     * The map keyed by class and the map keyed by model name are separate, so the same key asked
     * for through both kinds of lookup yields two different proxies.
     */
    private static final Map<Class, OmProxy> PROXY_BY_CLASS = new ConcurrentHashMap<Class, OmProxy>();
    
    private static final Map<String, OmProxy> PROXY_BY_MODULE = new ConcurrentHashMap<String, OmProxy>();
    
    private static Locale locale = null;
    
    /**
     * One lock serves both maps, so creation for one key waits for creation under any other key.
     */
    private static Object lock = new Object();
    
    /**
     * Builds a new instance each time it is called and caches nothing itself. It returns null when
     * the named class is not an OmProxy or when creation throws.
     */
    private static OmProxy getOmProxy() {
        OmProxy proxy = null;
        try {
            Object obj = ClassUtils.createClass(OM_PROXY);
            if (obj instanceof OmProxy) {
                proxy = (OmProxy) obj;
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return proxy;
    }

    /**
     * The first containsKey runs outside the lock so that lookups for keys already stored never
     * take the lock. The check is repeated inside the lock because another thread may have stored
     * the key in the meantime.
     */
    public static OmProxy getOmProxy(String model) {
        OmProxy proxy = null;
        if (!PROXY_BY_MODULE.containsKey(model)) {
            synchronized (lock) {
                if (!PROXY_BY_MODULE.containsKey(model)) {
                    proxy = getOmProxy();
                    proxy.setAlarmFactory(model);
                    proxy.setLogFactory(model);
                    PROXY_BY_MODULE.put(model, proxy);
                }
            }
        }
        return PROXY_BY_MODULE.get(model);
    }
    
    public static OmProxy getOmProxy(Class classType) {
        OmProxy proxy = null;
        if (!PROXY_BY_CLASS.containsKey(classType)) {
            synchronized (lock) {
                if (!PROXY_BY_CLASS.containsKey(classType)) {
                    proxy = getOmProxy();
                    proxy.setAlarmFactory(classType);
                    proxy.setLogFactory(classType);
                    PROXY_BY_CLASS.put(classType, proxy);
                }
            }
        }
        return PROXY_BY_CLASS.get(classType);
    }
    
    /**
     * A null code returns defaultValue without touching the locale. A null default becomes "" in
     * every fallback path.
     */
    public static String getI18NInfo(String code, String defaultValue) {
    	if (code == null) {
    		return (null == defaultValue) ? "" : defaultValue;
    	} else {
    	    if (locale == null) {
    			locale = SystemUtil.getSystemLocale();
    		}
    		String info = ResourceUtil.getMessage(code, locale);
    		// A lookup result wrapped in exclamation marks, for example "!X!", is treated as a
    		// missing message, so the default is returned instead.
    		if (info.startsWith("!") && info.endsWith("!")) {
    			return (null == defaultValue) ? "" : defaultValue;
    		} else {
    			return info;
    		}
    	}
	}

    /**
     * Both the null value and the empty value fall back to defaultValue.
     */
    private static String getProperty(String key, String defaultValue) {
        String value = BMEConfig.getDefaultConfig().getProperty("om.proxy");
        if (null == value || "".equals(value)) {
            return defaultValue;
        }
        return value;
    }
}
