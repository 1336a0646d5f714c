/*
 * Loads the shared bme properties once and answers lookups from them, chiefly where the uconfig
 * policy files are. getDefaultConfig reads the file named by system property bme.properties.dir,
 * defaulting to bme.properties, and falls back to bme.osgi.properties; the other lookups go
 * through it. Extension policy URLs are kept in a static list filled either from the
 * uconfig.extensePolicy property or by addUConfigExtURL.
 */
package com.huawei.bme.commons.uconfig;

import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.ResourceResolverUtil;
import com.huawei.bme.commons.util.URLUtils;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang.StringUtils;

public class BMEConfig {
	private static final DebugLog debuglogger = LogFactory
            .getDebugLog(BMEConfig.class);
	/**
	 * volatile so the double-checked lock below publishes a fully loaded Properties object to
	 * threads that skip the lock.
	 */
	private static volatile Properties defaultConfig = null;

	private static final Object mutex = new Object();
	private static final String DEFAULT_CONFIG_PATH = System.getProperty(
			"bme.properties.dir", "bme.properties");

	private static final String DEFAULT_CONFIG_OSGI_PATH = "bme.osgi.properties";
	private static final String UCONFIG_KEY = "uconfig.defaultPolicy";
	private static final String EXT_UCONFIG_KEY = "uconfig.extensePolicy";
	private static final String UCONFIG_DEFAULT_POLICY_PATH = "uconfig-policy.xml";

	/**
	 * Copy-on-write so readers can copy it while another thread adds URLs, without locking.
	 */
	private static final List<URL> UCONFIG_EXT_RUL_CACHE = new CopyOnWriteArrayList<URL>();

	public static Properties getDefaultConfig() {
		if (defaultConfig == null) {
			synchronized (mutex) {
				// Checked again inside the lock so only the first thread loads the file; later
				// callers return the cached object without locking.
				if (defaultConfig == null) {
					Properties props = new Properties();
					InputStream in = null;
					try {

						URL url = ResourceResolverUtil.getResource(DEFAULT_CONFIG_PATH);
						url = url == null ? ResourceResolverUtil.getResource(DEFAULT_CONFIG_OSGI_PATH):url;
						if(url!=null)
						{
							in = url.openStream();
							props.load(in);
							// Assigned only after load completes, so other threads never see a
							// partly filled Properties.
							defaultConfig = props;
						}
						else
						{
							if(debuglogger.isErrorEnable())
							{
								debuglogger.error("Can not find "+DEFAULT_CONFIG_PATH+ "or"+ DEFAULT_CONFIG_OSGI_PATH);
							}
							// Thrown into the catch below so a missing file and a read error are
							// handled alike: logged, the field left null, and null returned.
							throw new IOException("Can not find "+ DEFAULT_CONFIG_PATH + "or"+ DEFAULT_CONFIG_OSGI_PATH);
						}
					} catch (IOException e) {
						if (debuglogger.isErrorEnable()) {
							debuglogger.error(
									"Can not load bme configure due to io error, please check "
											+ DEFAULT_CONFIG_PATH
											+ "or"
											+ DEFAULT_CONFIG_OSGI_PATH , e);
						}
						// Leaves the field null so that callers see null and a later
						// call reloads.
						defaultConfig = null;
					} finally {
						try {
							if (in != null) {
								in.close();
							}
						} catch (IOException e) {
							if (debuglogger.isDebugEnable()) {
								debuglogger
										.debug("getDefaultConfigError, Can not close default config due to io error ", e);
							}
						}
					}
				}
			}
		}
		return defaultConfig;
    }

    public static Properties getDefaultConfig(String subPrefix) {
        Assert.notNull(subPrefix);
        Properties p = getDefaultConfig();
        Properties resultProperties = new Properties();
        Set<Map.Entry<Object, Object>> entries = p.entrySet();
        Iterator<Map.Entry<Object, Object>> iter = entries.iterator();
        while (iter.hasNext()) {
            Map.Entry<Object, Object> entry = iter.next();
            String key = (String) entry.getKey();
            // Keeps keys that start with the prefix plus a dot, unchanged; for subPrefix "socket",
            // "socket.port" is copied but "socketport" and "socket" are not.
            if (key != null && key.startsWith(subPrefix.concat("."))) {
                resultProperties.put(entry.getKey(), entry.getValue());
            }
        }
        return resultProperties;
    }

    public static URL getDefaultUConfigPolicy() {
    	String policyFile = getDefaultUConfigPolicySource();
        return ResourceResolverUtil.getResource(policyFile);
    }

    public static URL[] getExtUConfigPolicys() {
    	String extPolicyFile = getExtUConfigPolicy();
    	URL[] urls = null;
    	// Once the list holds any URL, including ones added by addUConfigExtURL, those are
    	// returned and the property value is not used.
    	if (!UCONFIG_EXT_RUL_CACHE.isEmpty()) {
    		urls = new URL[UCONFIG_EXT_RUL_CACHE.size()];
    		return UCONFIG_EXT_RUL_CACHE.toArray(urls);
		}
        // Only with an empty list are the property's paths parsed, resolved and cached; a missing
        // or blank property gives null.
        if (extPolicyFile != null && extPolicyFile.length() > 0) {
        	extPolicyFile = URLUtils.parsePath(extPolicyFile);
        	 urls = ResourceResolverUtil.getResources(URLUtils.parseURLPaths(extPolicyFile));
            UCONFIG_EXT_RUL_CACHE.addAll(Arrays.asList(urls));
            return urls;
        }
        return null;
    }

    public static String getExtUConfigPolicy() {
        // Trimmed, so a value of only spaces becomes empty and counts as unset for callers; a
        // missing key stays null.
        return StringUtils.trim(getDefaultConfig().getProperty(EXT_UCONFIG_KEY));
    }

    public static String getDefaultUConfigPolicySource() {
    	// Falls back to uconfig-policy.xml when the key is absent.
    	return getDefaultConfig().getProperty(UCONFIG_KEY, UCONFIG_DEFAULT_POLICY_PATH);
    }

    public static String[] getExtUConfigPloicySources() {
        String extPolicyFile = getExtUConfigPolicy();
        // Same parsing as getExtUConfigPolicys, but returns the path strings without resolving or
        // caching them.
        if (extPolicyFile != null && extPolicyFile.length() > 0) {
        	extPolicyFile = URLUtils.parsePath(extPolicyFile);
        	return URLUtils.parseURLPaths(extPolicyFile);
        }
        return null;
    }


    /**
     * Adds an extended uconfig policy url and clears the policy builder cache
     * when the url is new.
     * 
     * @param url
     *        The uconfig file url
     */
    public static void addUConfigExtURL(URL url)
    {
        if (null == url)
        {
            return;
        }
        // File URLs naming a file that does not exist are ignored; existing ones are rebuilt
        // through File.toURL before the duplicate check.
        if(url.getProtocol().equals("file"))
        {
             File f = new File(url.getFile()); 
             if(!f.exists()) return;
             try {
				url = f.toURL();
			} catch (MalformedURLException e) {
				return;
			}
        }
        // Duplicates are skipped, so the policy builder cache is cleared only when the list grows.
        if(!UCONFIG_EXT_RUL_CACHE.contains(url))
        {
	        UCONFIG_EXT_RUL_CACHE.add(url);
	        UPolicyBuilder.clearCache();
        }
    }
    
    /**
     * clear all ext uconfig url
     *
     */
    public static void clear()
    {
        // Leaves the UPolicyBuilder cache alone; the next getExtUConfigPolicys call finds the list
        // empty and reloads it from the property.
        UCONFIG_EXT_RUL_CACHE.clear();
    }
}
