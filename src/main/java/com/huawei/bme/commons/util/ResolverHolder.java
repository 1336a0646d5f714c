/*
 * Keeps a process-wide list of Spring resource pattern resolvers that ResourceResolverUtil walks,
 * without duplicates, and keeps configuration caches in step with that list. setResolver registers
 * a resolver and then clears policy, resource and property caches, the resource cache after a
 * delay on its own thread. setBasicResolver only registers. removeResolver deregisters and clears
 * the same caches at once. clear empties the resolver list and the cached policy source patterns
 * but leaves the caches alone.
 */
package com.huawei.bme.commons.util;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.uconfig.UPolicyBuilder;
import com.huawei.bme.commons.uconfig.resource.ResourceDiscovery;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.runtime.BundleResourceScanUtil;
import com.huawei.bme.runtime.OsgiBundleResourcePatternResolverEx;
import com.huawei.bme.runtime.RuntimeUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.osgi.framework.Bundle;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * <p>
 * ClassName: ResolverHolder
 * </p>
 * <p>
 * Description: 缓存资源解析器信息
 * </p>
 */
public class ResolverHolder
{
    public static final Object LOCK = new Object();
    private static DebugLog debugger = null;
    /**
     * Copy-on-write, so lookups can iterate while bundles register or leave. Membership checks use
     * equals on the resolver.
     */
    private static List<PathMatchingResourcePatternResolver> resolvers = new CopyOnWriteArrayList<PathMatchingResourcePatternResolver>();
    
    /**
     * Read-only view over the live list, so later registrations show through to callers that keep
     * it.
     */
    public static List<PathMatchingResourcePatternResolver> getResolver()
    {
        return Collections.unmodifiableList(resolvers);
    }
    
    /**
     * A resolver already held returns at once with no cache clearing. Caches are still cleared
     * when setBasicResolver declines an OSGi resolver, for example one whose bundle has no
     * symbolic name.
     */
    public static void setResolver(PathMatchingResourcePatternResolver resolver)
    {
        if (resolvers.contains(resolver))
        {
            return;
        }
        setBasicResolver(resolver);
        
        clearUPolicyCache(resolver);
        
        // 延迟清理资源缓存
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    // An interrupt only cuts the 1500 ms wait short; the resource cache is still
                    // cleared afterwards.
                    sleep(1500);
                }
                catch (InterruptedException e)
                {
                }
                ResourceDiscovery.clearResourceCache();
            }
        }.start();
        
        // Runs on the calling thread without waiting for the delayed resource-cache clear.
        UConfigHelper.removePropertyConfiguration();
    }
    
    private static void clearUPolicyCache(PathMatchingResourcePatternResolver resolver)
    {
        // Outside OSGi the policy and BMEConfig caches are dropped. Inside OSGi nothing is
        // dropped; instead this bundle's matches for the extra policy sources are added to
        // BMEConfig.
        if (!(RuntimeUtil.isOSGiRuntime()))
        {
            UPolicyBuilder.clearCache();
            BMEConfig.clear();
        }
        else
        {
            initUPolicySource();
            addExtUConfigPolicy(resolver);
        }
    }
    
    private static List<String> uPolicySources = new CopyOnWriteArrayList<String>();
    
    private static void initUPolicySource()
    {
        // Sources are read from BMEConfig only while the list is empty, so once per clear. A null
        // or empty source array leaves it empty, and the read is retried on the next call.
        if (uPolicySources.isEmpty())
        {
            String[] extUPolicySources = BMEConfig.getExtUConfigPloicySources();
            if (null != extUPolicySources)
            {
                for (String source : extUPolicySources)
                {
                    // Classpath prefixes become a root path, e.g. "classpath*:conf/a.xml" becomes
                    // "/conf/a.xml". Duplicates left after the rewrite are dropped.
                    source = org.apache.commons.lang.StringUtils.replace(source, "classpath*:", "/");
                    source = org.apache.commons.lang.StringUtils.replace(source, "classpath:", "/");
                    if (!(uPolicySources.contains(source)))
                    {
                        uPolicySources.add(source);
                    }
                }
            }
        }
    }
    
    private static void addExtUConfigPolicy(PathMatchingResourcePatternResolver resolver)
    {
        if (uPolicySources.isEmpty())
        {
            return;
        }
        for (String source : uPolicySources)
        {
            try
            {
                Resource[] resrouces = null;
                // A failing lookup counts as no match, so the remaining patterns are still tried.
                try
                {
                    resrouces = resolver.getResources(source);
                }
                catch (Exception e)
                {
                    resrouces = null;
                }
                if (null != resrouces && resrouces.length > 0)
                {
                    for (Resource resource : resrouces)
                    {
                        // Only existing resources are added. An IOException from getURL is caught
                        // outside this loop, so it skips the rest of this pattern's resources but
                        // not later patterns.
                        if (resource.exists())
                        {
                            BMEConfig.addUConfigExtURL(resource.getURL());
                        }
                    }
                }
            }
            catch (IOException e)
            {
            }
        }
    }
    
    /**
     * Adds without clearing any cache. An OSGi bundle resolver is kept only if its bundle has a
     * symbolic name and BundleResourceScanUtil accepts it; any other resolver is always added.
     */
    public static void setBasicResolver(PathMatchingResourcePatternResolver resolver)
    {
        if (!(resolvers.contains(resolver)))
        {
            if (resolver instanceof OsgiBundleResourcePatternResolverEx)
            {
                Bundle bundle = ((OsgiBundleResourcePatternResolverEx) resolver).getBundle();
                String bundleName = bundle.getSymbolicName();
                if (null != bundleName && BundleResourceScanUtil.isNeedDealBundle(bundle))
                {
                    resolvers.add(resolver);
                    if (getLogger().isDebugEnable())
                    {
                        getLogger().debug(
                                new StringBuilder(
                                        "Add bunlde resource to resolver holder successful. Current resolver holder size is :")
                                        .append(resolvers.size()).append(", bundle is :").append(bundle)
                                        .toString());
                    }
                }
            }
            else
            {
                resolvers.add(resolver);
            }
        }
    }
    
    /**
     * Unknown resolvers are ignored. A removal clears the policy, resource and property caches
     * synchronously.
     */
    public static void removeResolver(PathMatchingResourcePatternResolver resolver)
    {
        if (!(resolvers.contains(resolver)))
        {
            return;
        }
        resolvers.remove(resolver);
        if (resolver instanceof OsgiBundleResourcePatternResolverEx)
        {
            if (getLogger().isDebugEnable())
            {
                getLogger().debug(
                        new StringBuilder(
                                "Remove bunlde resource from resolver holder successful. Current resolver holder size is :")
                                .append(resolvers.size()).append(", bundle is :")
                                .append(((OsgiBundleResourcePatternResolverEx) resolver).getBundle()).toString());
                
            }
        }
        UPolicyBuilder.clearCache();
        ResourceDiscovery.clearResourceCache();
        UConfigHelper.removePropertyConfiguration();
    }
    
    /**
     * Emptying uPolicySources makes the next OSGi setResolver reload the sources from BMEConfig.
     */
    public static void clear()
    {
        resolvers.clear();
        uPolicySources.clear();
        getLogger().debug("Clear resolver holder successful.");
    }
    
    /**
     * Creates the logger on first use with double-checked locking on LOCK.
     */
    private static DebugLog getLogger()
    {
        if (null == debugger)
        {
            synchronized (LOCK)
            {
                if (null == debugger)
                {
                    debugger = LogFactory.getDebugLog(ResolverHolder.class);
                }
            }
        }
        return debugger;
    }
}
