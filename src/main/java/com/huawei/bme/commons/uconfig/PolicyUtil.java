package com.huawei.bme.commons.uconfig;

import com.huawei.bme.commons.util.ResourceResolverUtil;
import com.huawei.bme.commons.util.URLUtils;
import com.huawei.bme.commons.util.XmlUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.springframework.core.io.Resource;
import org.w3c.dom.Document;

/**
 * 
 * 工具类.
 * 
 */
public class PolicyUtil {
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(PolicyUtil.class);

    /**
     * 以数组形式返回扩展配置源的文件路径.如果是optional为false抛出异常，否则只打印调试级别日志
     * 
     * @param source
     *            外部配置源
     * @param configName
     *            配置源名称
     * @return 配置文件路径数组
     */
    public static URL[] getExtFileUrls(ConfigureSource source, String configName) {
        // An empty result is an error only when optional is set to something other than true,
        // ignoring case. A missing optional attribute counts as optional.
        URL[] url = PolicyUtil.getFileUrls(source.getSource(), configName);

        if (url.length == 0) {
            if (null != source.getOptional() && (!Boolean.parseBoolean(source.getOptional()))) {
                UConfigurationException ue = new UConfigurationException("405410209", new Object[] {
                    source.getSource()});
                throw ue;
            } else {
                DEBUGGER.debug("Could not load optional configuration [" + source.getSource() + "].");
            }
        }

        return url;
    }

    /**
     * 以数组形式返回指定路径下的文件.
     * 
     * @param original
     *            原始路径
     * @param configurationFileName
     *            配置文件名称
     * @return 配置文件路径数组
     */
    public static URL[] getFileUrls(String original, String configurationFileName) {
        // If either part is null, original is resolved as it is.
        if (configurationFileName == null || original == null) {
            return URLUtils.getURLs(original);
        }

        // Backslashes count as separators only for this test, and the path keeps them. For
        // example, conf\ plus a.xml gives conf\a.xml, while conf gives conf/a.xml.
        if (original.replace('\\', '/').endsWith("/")) {
            return URLUtils.getURLs(original.concat(configurationFileName));
        } else {
            return URLUtils.getURLs(original.concat("/").concat(configurationFileName));
        }
    }

    /**
     * Returns an <code>OutputStream</code> for a given <code>File</code>. The stream is only opened
     * if the file exists and is a regular file; it appends when <code>append</code> is true.
     * 
     * @param file
     *            The file to open a connection to.
     * @param append
     *            True if appending is to be allowed.
     * @return An open <code>OutputStream</code> to the file or null if the file is not an existing file.
     */
    public static OutputStream getOutputStream(File file, boolean append) {
        OutputStream out = null;
        // The file is never created. A missing path or a directory gives null, which callers must
        // handle.
        if (file != null && file.isFile() && file.exists()) {
            try {
                out = new FileOutputStream(file, append);
            } catch (IOException e) {
                UConfigurationException ue = new UConfigurationException("405410203", e);
                DEBUGGER.debug("[UConfigurationFactory.getOutputStream]IO operation error", ue);
                throw ue;
            }
        }
        return out;
    }

    /**
     * Returns an <code>OutputStream</code> for a given <code>File</code>. If the file exists, it
     * will be overwritten.
     * 
     * @param file
     *            The file to open a connection to.
     * @return An open <code>OutputStream</code> to the file or null if the file is not an existing file.
     */
    public static OutputStream getOutputStream(File file) {
        return getOutputStream(file, false);
    }

    /**
     * 
     * Description : 获取Web路径
     * @return
     */
    public static String getRootPath() {
        File destFile = null;
        try {
            // The resource root "/" as an absolute path. If it cannot be resolved as a file, the
            // root.path system property is used, which may be null.
            destFile = PolicyUtil.getFile("/", null);
            return destFile.getAbsolutePath();
        } catch (Exception e) {
            DEBUGGER.debug("Get web root path failed," + "and use the configuration " + "of root.path as web root path.");
            return System.getProperty("root.path");
        }
    }

    /**
     * Gets the {@link File} object or null if the location can not be resolved. Throws
     * <code>UConfigurationException</code> if the resource does not refer to a physical file.
     * 
     * @param original
     *            source
     * @param configurationFileName
     *            特殊文件名称(配置文件名称),可以null
     * @return file
     */
    public static File getFile(String original, String configurationFileName) {
        try {

            Resource res = null;

            // Uses the same joining rule as getFileUrls. Returns null when the resource cannot be
            // resolved. A resource that is not a plain file makes getFile throw, and the error is
            // rethrown as UConfigurationException.
            if (configurationFileName == null) {
                res = ResourceResolverUtil.getFullResource(original);
            } else {
                if (original.replace('\\', '/').endsWith("/")) {
                    res = ResourceResolverUtil.getFullResource(original.concat(configurationFileName));
                } else {
                    res = ResourceResolverUtil.getFullResource(original.concat("/").concat(configurationFileName));
                }
            }

            return res == null ? null : res.getFile();
        } catch (IOException e) {
            UConfigurationException ue = new UConfigurationException("405410203", e);
            DEBUGGER.debug("[UConfigurationFactory.getFile]IO operation error", ue);
            throw ue;
        }
    }

    /**
     * 将document中的内容存储成文件.
     * 
     * @param out
     *            输出流对象
     * @param document
     *            document对象
     */
    public static void saveDocument(OutputStream out, Document document) {
        try {
            // A null document or stream writes nothing, but the stream is still closed.
            if (document != null && out != null) {
                out.flush();
                // 使用XmlUtil进行存储.
                IOUtils.write(XmlUtil.DOM2String(document), out, "UTF-8");
            }
        } catch (IOException e) {
            UConfigurationException ue = new UConfigurationException("405410203", e);
            DEBUGGER.debug("IO operation error", ue);
            throw ue;
        } finally {
            IOUtils.closeQuietly(out);
        }

    }
}
