package com.huawei.bme.commons.util.debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

import org.apache.log4j.helpers.LogLog;
import org.dom4j.Document;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * Finds, locates and writes the log4j files Log4jXmlMerget merges. It reports through LogLog, since it works on
 * log4j's own settings.
 */
public final class Log4jMergeUtil
{
    private Log4jMergeUtil()
    {
    }

    /**
     * @return the URL of the resource, or null when it has none
     */
    public static URL getUrl(Resource resource)
    {
        try
        {
            return resource.getURL();
        }
        catch (IOException e)
        {
            LogLog.warn("Can not get the URL of " + resource, e);
            return null;
        }
    }

    /**
     * @param locationPattern a resource pattern such as classpath*:log4jmerge/*log4j.xml
     * @return the resources that exist, none when the pattern cannot be resolved
     */
    public static Resource[] getFullResource(String locationPattern)
    {
        try
        {
            return new PathMatchingResourcePatternResolver().getResources(locationPattern);
        }
        catch (IOException e)
        {
            LogLog.warn("Can not resolve " + locationPattern, e);
            return new Resource[0];
        }
    }

    /**
     * Writes the document over the file the URL names.
     */
    public static void write(Document document, URL url)
    {
        OutputStream out = null;
        try
        {
            out = new FileOutputStream(new File(url.toURI()));
            XMLWriter writer = new XMLWriter(out, OutputFormat.createPrettyPrint());
            writer.write(document);
            writer.flush();
        }
        catch (Exception e)
        {
            LogLog.warn("Can not write the merged log4j settings to " + url, e);
        }
        finally
        {
            if (null != out)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    LogLog.warn("Can not close " + url, e);
                }
            }
        }
    }
}
