/*
 * Finds classes for an Ant-style class-file pattern: getClasses adds the classpath*: prefix, gets
 * matching resources from Spring's PathMatchingResourcePatternResolver, works out the
 * wildcard-free root directory and passes each resource URL to findClass. findClass builds a class
 * name from the path after the root and loads it; when the root occurs more than once in the path,
 * isSameUrl compares the resource's root with the class's code source to pick the occurrence that
 * starts the real name.
 */
package com.huawei.bme.commons.util;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.CodeSource;
import java.util.HashSet;
import java.util.Set;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.util.AntPathMatcher;
import org.springframework.util.PathMatcher;
import org.springframework.util.ResourceUtils;

/**
 * 查找类，并且能够智能的处理实体类有多个拷贝的情况，只返回实际使用的那个。
 * 
 *
 */

public class ClassFinder
{
    private static final String CLASSPATH_ALL_PREIX = "classpath*:";
    private static final String JAR_URL_SEPARATOR = "!/";
    private PathMatcher pathMatcher = new AntPathMatcher();

    private String locationPattern;

    public ClassFinder(String pathPattern)
    {
        this.locationPattern = pathPattern;
    }

    /**
     * @return the pathMatcher
     */
    public PathMatcher getPathMatcher()
    {
        return pathMatcher;
    }

    private void decorateLocationPattern()
    {
        // The prefix check keeps repeated getClasses calls from adding it twice to the stored
        // pattern.
        if (!locationPattern.startsWith(CLASSPATH_ALL_PREIX))
        {
            locationPattern = CLASSPATH_ALL_PREIX + locationPattern;
        }
    }

    public Set<Class<?>> getClasses()
    {
        decorateLocationPattern();

        Set<Class<?>> classSet = new HashSet<Class<?>>();
        try
        {
            PathMatchingResourcePatternResolver patternResolver = new PathMatchingResourcePatternResolver();
            Resource[] resources = patternResolver.getResources(locationPattern);
            // The text after the first colon, which is the pattern without classpath*:, gives the
            // root directory that each resource path is searched for.
            int prefixEnd = locationPattern.indexOf(":") + 1;
            String remainPathPattern = locationPattern.substring(prefixEnd);
            String rootDirPath = determineRootDir(remainPathPattern);
            for (Resource res : resources)
            {
                // An IOException from any resource ends the scan in the catch below, and the
                // classes gathered so far are returned.
                Class<?> clazz = findClass(res.getURL(), rootDirPath, remainPathPattern);
                if (clazz != null)
                {
                    classSet.add(clazz);
                }
            }
        }
        catch (IOException e)
        {
        }

        return classSet;
    }

    private Class<?> findClass(URL url, String prePattern, String remainPathPattern) throws IOException
    {
        Class<?> clazz = null;
        boolean proceed = true;
        String path = url.getPath();
        URL realUrl = null;
        while (proceed)
        {
            try
            {
                // Each pass starts the class file name at the next occurrence of the root; a
                // failed pass drops one leading character so indexOf moves past it. Example: root
                // com/huawei/ in /app/com/huawei/x/com/huawei/Y.class tries
                // com/huawei/x/com/huawei/Y.class first, then com/huawei/Y.class.
                int pathMatch = path.indexOf(prePattern);
                if (pathMatch == -1)
                {
                    return null;
                }
                path = path.substring(pathMatch);
                String filename = path;
                clazz = Class.forName(ClassUtils.filenameToClassname(filename));
                CodeSource codesource = clazz.getProtectionDomain().getCodeSource();

                if (null == codesource)
                {
                    return null;
                }
                // A root that occurs only at the start of the remaining path is unambiguous and is
                // accepted without comparing locations.
                if (0 != path.lastIndexOf(prePattern))
                {
                    realUrl = codesource.getLocation();

                    if (!isSameUrl(url, realUrl, filename))
                    {
                        proceed = true;
                        path = path.substring(1);
                    }
                    else
                    {
                        proceed = false;
                    }
                }
                else
                {
                    break;
                }
            }
            catch (ClassNotFoundException e)
            {
                // A name that fails to load means this occurrence did not start the package path,
                // so the search moves on to the next one.
                proceed = true;
                path = path.substring(1);
            }
            catch (LinkageError noDefErr)
            { // class not exists in the proecting bundle
                // do not log into log file
                return null;
            }
        }
        return clazz;
    }

    /**
     * Cuts the resource URL down to its root, either the jar file or the directory above the
     * class-relative file name, as a file: URL, and compares it with file: plus the code source
     * path. Example: /app/classes/com/huawei/Y.class with com/huawei/Y.class gives
     * file:/app/classes/.
     */
    private boolean isSameUrl(URL url, URL realUrl, String fileName) throws IOException
    {
        URLConnection con = url.openConnection();
        String fileUrl = null;
        if (con instanceof JarURLConnection)
        {
            JarURLConnection jarCon = (JarURLConnection) con;
            fileUrl = jarCon.getJarFileURL().toExternalForm();
        }
        else
        {
            String urlFile = url.getFile();
            int separatorIndex = urlFile.indexOf(JAR_URL_SEPARATOR);
            if (separatorIndex > -1)
            {
                fileUrl = urlFile.substring(0, separatorIndex);
            }
            else
            {
                fileUrl = urlFile.substring(0, urlFile.lastIndexOf(fileName));
            }
            if (fileUrl.startsWith(ResourceUtils.FILE_URL_PREFIX))
            {
                fileUrl = fileUrl.substring(ResourceUtils.FILE_URL_PREFIX.length());
            }
            if (!fileUrl.startsWith("/"))
            {
                fileUrl = "/" + fileUrl;
            }
            fileUrl = ResourceUtils.FILE_URL_PREFIX + fileUrl;
        }
        con.getInputStream().close();

        if (fileUrl.equals(ResourceUtils.FILE_URL_PREFIX + realUrl.getPath()))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private String determineRootDir(String location)
    {
        int prefixEnd = location.indexOf(":") + 1;
        int rootDirEnd = location.length();
        while (rootDirEnd > prefixEnd && getPathMatcher().isPattern((location).substring(prefixEnd, rootDirEnd)))
        {
            rootDirEnd = location.lastIndexOf('/', rootDirEnd - 2) + 1;
        }
        if (rootDirEnd == 0)
        {
            rootDirEnd = prefixEnd;
        }
        return location.substring(0, rootDirEnd);
    }
}
