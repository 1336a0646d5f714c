/*
 * Resolves Ant-style patterns and single locations to Spring Resources and URLs by trying each
 * resolver registered in ResolverHolder. When they yield nothing, it falls back to a fresh
 * PathMatchingResourcePatternResolver. Locations are first normalized by parseOSGiLocation and
 * then URLUtils.parseURLPath. Bundle resolvers whose bundle has no symbolic name, or that report
 * the location absent, are skipped. The URL helpers prefer a file URL for local files and
 * otherwise ask the resource for its URL. The array overloads concatenate per-pattern results in
 * input order.
 */
package com.huawei.bme.commons.util;

import com.huawei.bme.runtime.OsgiBundleResourcePatternResolverEx;
import com.huawei.bme.runtime.RuntimeUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public class ResourceResolverUtil
{    
    public final static String WEB_INF_PATH = "/WEB-INF";
    
    /**
     * 
     * @param locationPattern
     *            ant风格的资源路径，由于会进行URL解析，不能含除了*或?之外的其他特殊字符，如空格、$等
     * @return 返回结果有可能为空
     */
    public static URL[] getResources(String locationPattern)
    {
        // Never returns null. A null resource array becomes an empty URL list, and an exception
        // leaves urls null, which maps to an empty array.
        List<URL> urls = null;
        try
        {
            Resource[] resources = getFullResources(locationPattern);
            urls = getURLListFromResources(resources);
        }
        catch (Exception e)
        {
        }
        if (urls == null)
        {
            return new URL[0];
        }
        return urls.toArray(new URL[urls.size()]);
    }
    
    /**
     * Collects matches from every usable resolver in registration order. For a "file:" pattern it
     * stops after the first resolver that finds something. An exception from one resolver skips
     * only that resolver.
     */
    public static Resource[] getFullResources(String locationPattern)
    {
        List<URL> urls = null;
        Resource[] resources = null;
        List<Resource> resourceList = new ArrayList<Resource>();
        List<PathMatchingResourcePatternResolver> resResolvers = getResolver();
        try
        {
            locationPattern = parseOSGiLocation(locationPattern);
            locationPattern = URLUtils.parseURLPath(locationPattern);
            for (PathMatchingResourcePatternResolver resolver : resResolvers)
            {
                try
                {
                    if (resolver instanceof OsgiBundleResourcePatternResolverEx)
                    {
                        String bundleName = ((OsgiBundleResourcePatternResolverEx) resolver).getBundle()
                                .getSymbolicName();
                        // 无名称的bundle或资源不存在时，不往下执行
                        if (null == bundleName
                                || ((OsgiBundleResourcePatternResolverEx) resolver).isResourceNotExists(locationPattern))
                        {
                            continue;
                        }
                    }
                    	
                    Resource[] res = resolver.getResources(locationPattern);
                    

                    // 寻找本地文件，返回第一个
                    if (null != res && res.length > 0)
                    {
                        resourceList.addAll(Arrays.asList(res));
                        if (locationPattern.startsWith("file:"))
                        {
                            break;
                        }
                    }
                }
                catch (Exception ex)
                {
                    continue;
                }
            }
            
            // The toArray call also fills resources, which is what gets returned when the URL list
            // is non-empty.
            if (!resourceList.isEmpty())
            {
                resources = new Resource[resourceList.size()];
                urls = getURLListFromResources(resourceList.toArray(resources));
            }
            
        }
        catch (Exception e)
        {
        }
        // When no URL came out, e.g. nothing matched or no match gave a URL, the Spring default
        // resolver is tried and its resources replace the collected ones.
        if (urls == null || urls.isEmpty())
        {
            // 无法正确解析，则尝试Spring自带的解析工具
            try
            {
                PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
                resources = resolver.getResources(locationPattern);
                urls = getURLListFromResources(resources);
            }
            catch (Exception e)
            {
            }
        }
        // Null only when no URL list was ever built, as when nothing was collected and the
        // fallback threw. A returned array may still hold resources that gave no URL.
        return urls == null ? null : resources;
    }
    
    /**
     * A null array yields an empty list. Resources without a URL are dropped, so the list can be
     * shorter than the input.
     */
    public static List<URL> getURLListFromResources(Resource[] resources)
            throws IOException
    {
        List<URL> urls = new LinkedList<URL>();
        if (resources != null)
        {
            for (Resource res : resources)
            {
                URL url = getURLFromeResFile(res);
                if (url != null)
                    urls.add(url);
            }
        }
        return urls;
    }
    
    /**
     * getFile wins when it succeeds: an existing file becomes a file: URL, and a missing one gives
     * null without trying getURL. Only an IOException from getFile leads to getURL, and a second
     * IOException gives null.
     */
    public static URL getURLFromeResFile(Resource res)
    {
        URL url = null;
        File f = null;
        try
        {
            f = res.getFile();
            if (f != null && f.exists())
                url = f.toURI().toURL();
        }
        catch (IOException e)
        {
            // 非本地文件，尝试直接获取URL
            try
            {
                url = res.getURL();
            }
            catch (IOException e1)
            {
                url = null;
            }
        }
        return url;
    }
    
    /**
     * Delegates to ResolverHolder's read-only view of the registered resolvers.
     */
    private static List<PathMatchingResourcePatternResolver> getResolver()
    {
        return ResolverHolder.getResolver();
    }
    
    /**
     * 获取指定的资源
     */
    public static URL getResource(String location)
    {
        // Null when no resource was resolved or it produced no URL.
        URL url = null;
        Resource res = getFullResource(location);
        if (res != null)
        {
            url = getURLFromeResFile(res);
        }
        return url;
    }
    
    public static Resource getFullResource(String location)
    {
        location = parseOSGiLocation(location);
        location = URLUtils.parseURLPath(location);
        List<PathMatchingResourcePatternResolver> resolvers = getResolver();
        // Exactly one non-bundle resolver takes the direct path. No resolvers, several, or a
        // single bundle resolver go through the OSGi search, which with an empty list falls
        // straight to the Spring default resolver.
        if (resolvers.size() == 1
                && !(resolvers.get(0) instanceof OsgiBundleResourcePatternResolverEx))
        {
            return getNormalizeFullResource(location, resolvers.get(0));
        }
        else
        {
            return getOSGIFullResource(location, resolvers);
        }
    }
    
    private static Resource getNormalizeFullResource(String location,
            PathMatchingResourcePatternResolver resolver)
    {
        Resource res = null;
        try
        {
            res = resolver.getResource(location);
            // ServletContextResource需先解析URI，失败时改用Spring自带解析器
            if(res != null && "org.springframework.web.context.support.ServletContextResource".equals(res.getClass().getName())) {
                res.getURI();
            }
        }
        catch (Exception ex)
        {
            PathMatchingResourcePatternResolver pmrp = new PathMatchingResourcePatternResolver();
            res = pmrp.getResource(location);
        }
        return res;
    }
    
    private static Resource getOSGIFullResource(String location,
            List<PathMatchingResourcePatternResolver> resolvers)
    {
        Resource res = null;
        try
        {
            // The first resolver whose resource exists wins. If none exists, res holds the last
            // non-skipped resolver's result and is then replaced by the Spring default.
            for (PathMatchingResourcePatternResolver resolver : resolvers)
            {
                if (resolver instanceof OsgiBundleResourcePatternResolverEx)
                {
                    String bundleName = ((OsgiBundleResourcePatternResolverEx) resolver).getBundle()
                            .getSymbolicName();
                    if (null == bundleName
                            || ((OsgiBundleResourcePatternResolverEx) resolver).isResourceNotExists(location))
                    {
                        continue;
                    }
                }
                    res = resolver.getResource(location);
                    if (res.exists()) break;
                
            }
            // res为空或不存在时，使用Spring自带解析器
            if (null == res || !res.exists())
            {
                PathMatchingResourcePatternResolver pmrp = new PathMatchingResourcePatternResolver();
                res = pmrp.getResource(location);
            }
            
                // Probing the URI sends resources that can't be resolved into the catch, which
                // swaps in the Spring default resource.
                res.getURI();

        }
        catch (Exception e)
        {
            PathMatchingResourcePatternResolver pmrp = new PathMatchingResourcePatternResolver();
            res = pmrp.getResource(location);
        }
        return res;
    }
    
    /**
     * 
     * @param pathPatterns
     *            ant风格的资源路径，由于会进行URL解析，不能含除了*或？之外的其他特殊字符，如空格、$等
     */
    public static URL[] getResources(String[] pathPatterns)
    {
        // Concatenates per-pattern URLs in input order and keeps duplicates. A null pathPatterns
        // array throws NullPointerException.
        List<URL> resultList = new LinkedList<URL>();
        for (String pathPattern : pathPatterns)
        {
            URL[] urls = getResources(pathPattern);
            if (urls != null)
                resultList.addAll(Arrays.asList(urls));
        }
        return resultList.toArray(new URL[resultList.size()]);
    }
    
    public static Resource[] getFullResources(String[] pathPatterns)
    {
        // Null results from single-pattern lookups are skipped, so the combined array is never
        // null.
        List<Resource> resultList = new LinkedList<Resource>();
        for (String pathPattern : pathPatterns)
        {
            Resource[] res = getFullResources(pathPattern);
            if (res != null)
                resultList.addAll(Arrays.asList(res));
        }
        return resultList.toArray(new Resource[resultList.size()]);
    }
    
    private static String parseOSGiLocation(String location)
    {
        if (RuntimeUtil.isOSGiRuntime())
        {
            if (null != org.apache.commons.lang.StringUtils.trim(location))
            {
                location = org.apache.commons.lang.StringUtils.replace(
                        location, "classpath*:", "/");
                location = org.apache.commons.lang.StringUtils.replace(
                        location, "classpath:", "/");
            }
        }
        return location;
    }
    
}
