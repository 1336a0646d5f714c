/*
 * Detects whether the files behind a configuration policy have changed by comparing a stored
 * digest per policy ID with one recomputed from each file's last-modified time and content length.
 * It also keeps merged policy documents as policyID.pf files next to the digest file. Digests live
 * in a static map shared by all instances; the map is filled once from the bme.policy.digest
 * resource and written back by appending one line for a new policy or rewriting every line after a
 * change. Caching works only if the UConfigCached flag is on when an instance is built; otherwise
 * every policy counts as modified and nothing is saved. Reads and writes of the digest and .pf
 * files hold one shared lock.
 */
package com.huawei.bme.commons.uconfig;

import org.apache.commons.configuration.ConfigurationUtils;
import com.huawei.bme.commons.util.ResourceResolverUtil;
import com.huawei.bme.commons.util.XmlUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.Document;

/**
 * 配置文件变更检查辅助类.
 */
public class PolicyDigest {
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(PolicyDigest.class);

    /**
     * Extension of the merged-document files, so policy ID order is stored as order.pf.
     */
    private static final String POLICYEXTEND = ".pf";

    /**
     * Read from the UConfigCached system property, default false. The field is not final, so
     * setLocalCache changes it for every instance, but only constructors that run after the change
     * load the digest map and merge path.
     */
    private static boolean IS_UCONFIG_CACHED = Boolean.valueOf(System.getProperty("UConfigCached", "false"));

    /**
     * Resource name of the digest file; setMergePath also uses it to find where the merge
     * directory ends.
     */
    private static final String POLICY_DIGEST_FILE = "bme.policy.digest";

    // 线程锁
    private static final Object LOCK = new Object();

    // 已加载的摘要信息
    private static Map<String, String> policyDigestMap = new ConcurrentHashMap<String, String>();

    private URL policyURL = null;

    private String policyName = null;

    private String policyPath = null;

    /**
     * Directory prefix for .pf files, set only in cached mode and null otherwise.
     */
    private String mergePath = null;

    public PolicyDigest() {
        this(null, null, null);
    }

    public PolicyDigest(URL url, String policyName, String policyPath) {

        this.policyURL = url;

        this.policyName = policyName;

        this.policyPath = policyPath;

        // The shared map is loaded only while it is still empty. A missing digest resource makes
        // that load throw UConfigurationException, whereas setMergePath falls back to the root
        // path instead.
        if (IS_UCONFIG_CACHED) {
            reloadPolicySummaryMap();
            setMergePath();
        }
    }

    public void setPolicyURL(URL url) {
        policyURL = url;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public void setPolicyPath(String policyPath) {
        this.policyPath = policyPath;
    }

    /**
     * 存储合并后文件的路径.
     */
    private void setMergePath() {
        try {
            URL url = getDigestFileUrl();
            mergePath = url.getPath();
            // For a digest URL path of /app/conf/bme.policy.digest, this cuts the path to
            // /app/conf/, the folder that .pf files go into.
            int endPos = mergePath.lastIndexOf(POLICY_DIGEST_FILE);
            mergePath = mergePath.substring(0, endPos);
        } catch (Exception ex) {
            // Any failure, including a missing digest resource, falls back to the web root path
            // from PolicyUtil.
            mergePath = PolicyUtil.getRootPath();
        }
    }

    /**
     * 获取合并文件的路径.
     * 
     * @return 合并文件的存放路径
     */
    private String getMergePath() {
        return mergePath;
    }

    /**
     * 加载bme.policy.digest文件中的摘要信息到内存中.
     */
    private void reloadPolicySummaryMap() {
        // Double-checked on the concurrent map so that only the first instance pays for the load.
        // If the file has no entries, the map stays empty and the next cached construction loads
        // it again.
        if (policyDigestMap.isEmpty()) {
            synchronized (LOCK) {
                if (policyDigestMap.isEmpty()) {
                    doReloadPolicySummaryMap();
                }
            }
        }
    }

    private void doReloadPolicySummaryMap() {
        InputStream in = null;
        try {
            URL url = getDigestFileUrl();
            in = url.openStream();
            Properties summaryConfig = new Properties();
            summaryConfig.load(in);
            policyDigestMap.clear();

            for (Map.Entry<Object, Object> entry : summaryConfig.entrySet()) {
                policyDigestMap.put((String) entry.getKey(), (String) entry.getValue());
            }
        } catch (IOException ex) {
            // An unreadable digest file is logged and rethrown as UConfigurationException, so
            // construction fails.
            UConfigurationException ue = new UConfigurationException("405410224");
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Can not find " + POLICY_DIGEST_FILE, ue);
            }
            throw ue;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                if (DEBUGGER.isDebugEnable()) {
                    DEBUGGER.debug("Can not close policy summary due to io error ", e);
                }
            }
        }
    }

    /**
     * 将缓存中的摘要信息全部写入磁盘中.
     */
    private void saveAllSummarys() {
        OutputStream out = null;
        try {
            URL url = getDigestFileUrl();
            // The whole file is rebuilt from the map under the lock, so appends from
            // initPolicySummary cannot interleave with the rewrite.
            synchronized (LOCK) {
                // To get the File object. file = bme.policy.digest
                String fileName = url.getFile();
                File destFile = new File(fileName);
                // A failed delete is only logged, because the non-appending FileOutputStream below
                // truncates the file anyway.
                if (!destFile.delete()) {
                    DEBUGGER.debug("Delete file failed." + "File name :" + fileName);
                }

                out = new FileOutputStream(fileName);

                Collection<String> digests = new LinkedList<String>();
                for (Map.Entry<String, String> entry : policyDigestMap.entrySet()) {
                    String value = entry.getValue();
                    // Entries with empty digests are dropped, so such a policy is missing from the
                    // file and is treated as new on the next load.
                    if (null != value && 0 != value.length()) {
                        digests.add(entry.getKey() + '=' + value);
                    }
                }

                // A null line ending means the platform line separator, giving one id=digest line
                // per entry, which is the format Properties.load reads back.
                IOUtils.writeLines(digests, null, out);
            }
        } catch (IOException e) {
            // Write failures are only logged, since the in-memory map already holds the new
            // digest.
            DEBUGGER.debug("IO operation error", e);
        } finally {
            if (out != null) {
                IOUtils.closeQuietly(out);
            }
        }

    }

    /**
     * 生成摘要信息.
     * 
     * @param out
     *            摘要存储目的地对象
     * @param value
     *            摘要信息
     */
    private void addSummary(OutputStream out, String value) {
        try {
            // The stream is closed in finally even when nothing is written, so callers must not
            // reuse it. A null out, which getOutputStream returns when the digest file is not an
            // existing regular file, makes this a no-op.
            if (value != null && out != null) {
                out.flush();
                Collection<String> c = new LinkedList<String>();
                c.add(value);
                IOUtils.writeLines(c, null, out);
            }
        } catch (IOException e) {
            DEBUGGER.debug("IO operation error", e);
            UConfigurationException ue = new UConfigurationException("405410203", e);
            throw ue;
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * 获取所有策略信息.
     * 
     * @return UPolicies
     */
    public UPolicies getPolicies() {
        return UPolicyBuilder.getPolicies(getPolicyURL());
    }

    private URL getPolicyURL() {
        if (policyURL == null) {
            // Locates policyName relative to policyPath with commons-configuration and keeps the
            // result, so later calls skip the lookup.
            policyURL = ConfigurationUtils.locate(this.policyPath, this.policyName);
        }
        return policyURL;
    }

    /**
     * 增加新的包策略.
     * 
     * @param rankURLMap
     *            SortedMap<Integer, List<URL>>
     */
    public void addBundlePolicy(SortedMap<Integer, List<URL>> rankURLMap) {
        UPolicyBuilder.addBundlePolicy(getPolicyURL(), rankURLMap);
    }

    /**
     * 移除包策略.
     * 
     * @param rankURLMap
     *            SortedMap<Integer, List<URL>>
     */
    public void removeBundlePolicy(SortedMap<Integer, List<URL>> rankURLMap) {
        UPolicyBuilder.removeBundlePolicy(getPolicyURL(), rankURLMap);
    }

    /**
     * 判定policy文件内容是否改变.
     * 
     * @param policyID
     *            String
     * @param configurationFileName
     * @return boolean
     */
    public boolean isPolicyDigestModified(String policyID, String configurationFileName) {
        // Without caching, every policy counts as changed, so callers always rebuild.
        if (!IS_UCONFIG_CACHED) {
            return true;
        }

        // 数据文件中的摘要信息
        String summaryValue = policyDigestMap.get(policyID);
        // The first time a policy is seen, its digest is recorded by appending to the file, and a
        // change is reported.
        if (summaryValue == null || summaryValue.length() == 0) {
            // 策略文件在缓存文件中不存在
            initPolicySummary(policyID, configurationFileName);
            return true;
        } else {
            // 策略文件实时计算的摘要信息
            List<URL> urlList = this.getPolicyURLs(policyID, configurationFileName);
            String fileValue = generateDigest(urlList);
            // Digests are hex strings compared ignoring case. Any difference stores the new value
            // and rewrites the whole file; an empty new digest is left out of the file.
            if (!summaryValue.equalsIgnoreCase(fileValue)) {
                // 若摘要值发生变化,重新生成
                policyDigestMap.put(policyID, fileValue);
                saveAllSummarys();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 获取所有policy文件的URL.
     * 
     * @param policyID
     *            String
     * @param configurationFileName
     * @return List<URL> policy文件的URL
     */
    public List<URL> getPolicyURLs(String policyID, String configurationFileName) {
        // An unknown policy ID yields an empty list, which initPolicySummary treats as nothing to
        // record.
        UPolicy policy = this.getPolicies().getPolicy(policyID);
        if (null == policy) {
            return new LinkedList<URL>();
        }
        // A flat policy resolves its own sources directly. A hierarchical one gathers only the
        // sources of the policies it references, in reference order, each resolved through the
        // flat overload.
        if (!policy.isHierachical()) {
            return this.getPolicyURLs(policy, configurationFileName);
        }
        List<URL> urls = new LinkedList<URL>();
        UPolicy tempPolicy = null;
        List<URL> tempURLs = null;
        for (PolicyRefSource policyRef : policy.getPolicy_Ref_Id()) {
            tempPolicy = this.getPolicies().getPolicy(policyRef.getId());
            tempURLs = this.getPolicyURLs(tempPolicy, configurationFileName);
            for (URL url : tempURLs) {
                urls.add(url);
            }
        }
        return urls;
    }

    /**
     * 获取每个policy文件的URL.
     * 
     * @param policy
     *            UPolicy
     * @param configurationFileName
     * @return List<URL>
     */
    private List<URL> getPolicyURLs(UPolicy policy, String configurationFileName) {
        List<URL> urls = new LinkedList<URL>();

        // URLs are collected in this order: default source, uni sources, then ext sources. Only
        // the default source's result is checked for null or empty.
        String defaultSource = policy.getDefaultSource().getSource();

        URL[] ds = PolicyUtil.getFileUrls(defaultSource, configurationFileName);
        if (ds != null && ds.length > 0) {
            urls.addAll(Arrays.asList(ds));
        }

        List<ConfigureSource> uniSources = policy.getUniSources();
        List<ConfigureSource> extSources = policy.getExtSources();
        for (ConfigureSource uniSource : uniSources) {
            urls.addAll(Arrays.asList(PolicyUtil.getFileUrls(uniSource.getSource(), configurationFileName)));
        }
        for (ConfigureSource extSource : extSources) {
            // getExtFileUrls throws UConfigurationException when a non-optional source resolves to
            // no files.
            urls.addAll(Arrays.asList(PolicyUtil.getExtFileUrls(extSource, configurationFileName)));
        }

        return urls;
    }

    /**
     * 根据urlList生成policy文件的摘要信息.
     * 
     * @param urlList
     *            要生成摘要信息的所有文件的URL列表.
     * @return String 摘要信息
     */
    public String generateDigest(List<URL> urlList) {
        // The digest is a plain sum, so file order does not matter. For example, two files each
        // with last-modified 1000 and length 24 give 2048, returned as 800.
        long summaryValue = 0L;
        URLConnection urlconnect = null;

        for (URL url : urlList) {
            urlconnect = null;
            try {
                urlconnect = url.openConnection();
                // To do summary operation.Summary = LastModifiedTime +
                // ContentLength
                summaryValue += urlconnect.getLastModified() + urlconnect.getContentLength();
            } catch (Exception ex) {
                // A file that cannot be read is logged and left out of the sum, instead of failing
                // the whole digest.
                if (DEBUGGER.isErrorEnable()) {
                    DEBUGGER.error(" don't make summary from file= " + url.getFile(), ex);
                }
            } finally {
                try {
                    if (urlconnect != null) {
                        urlconnect.getInputStream().close();
                    }
                } catch (IOException e) {
                    DEBUGGER.error("don't make summary, can not close file = "
                        + url.getFile(), e);
                }
            }
        }

        // A non-positive sum, for example when no file could be read, gives an empty string, which
        // callers treat as no digest.
        if (summaryValue > 0) {
            return Long.toHexString(summaryValue);
        }
        return "";
    }

    private void initPolicySummary(String policyID, String configurationFileName) {

        List<URL> urlList = this.getPolicyURLs(policyID, configurationFileName);
        // Nothing is recorded when the policy has no files or no digest, so the next
        // isPolicyDigestModified call reports a change and tries again.
        if (urlList.isEmpty()) {
            return;
        }

        String summaryValue = generateDigest(urlList);

        if (summaryValue == null || summaryValue.length() == 0) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error(" Don't make summary from policyID= " + policyID);
            }
            return;
        }

        // The map is updated before the write, so the in-memory digest stays even if the append
        // below throws.
        policyDigestMap.put(policyID, summaryValue);
        String value = policyID + "=" + summaryValue;

        OutputStream out = null;
        try {
            synchronized (LOCK) {
                // The digest file is resolved from the web root. getOutputStream opens it for
                // appending only if it already exists as a regular file; otherwise addSummary
                // writes nothing.
                File destFile = PolicyUtil.getFile("/", POLICY_DIGEST_FILE);
                out = PolicyUtil.getOutputStream(destFile, true);
                this.addSummary(out, value);
            }
        } catch (Exception ex) {
            UConfigurationException ue = new UConfigurationException("405410203", ex);
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("save summary to " + POLICY_DIGEST_FILE + " failed,policyID="
                    + policyID, ue);
            }
            throw ue;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    public Document getLocalDoc(String policyID) {
        Document doc = null;
        StringBuffer fileName = new StringBuffer();
        // With merge path /app/conf/ and ID order, this reads /app/conf/order.pf. Unlike saving,
        // it runs whether or not caching is on.
        fileName.append(this.getMergePath()).append(policyID).append(POLICYEXTEND);

        // 读取合并后的文件
        synchronized (LOCK) {
            // Read under the shared lock so that it never overlaps a rewrite by
            // saveDocument2Local.
            doc = XmlUtil.getDocument(fileName.toString());
        }
        return doc;
    }

    /**
     * 将document信息转换成Policy-ID命名的.pf文件.
     * 
     * @param policyID
     *            策略ID
     * @param doc
     *            Document文档
     */
    public void saveDocument2Local(String policyID, Document doc) {
        if (!IS_UCONFIG_CACHED) {
            return;
        }
        // merging文件路径及文件名
        StringBuffer fileName = new StringBuffer();
        fileName.append(this.getMergePath()).append(policyID).append(POLICYEXTEND);
        OutputStream out = null;
        try {
            synchronized (LOCK) {
                // To get the File object. file = policyID.pf
                File destFile = new File(fileName.toString());

                // 清除已有文件
                if ((destFile.exists() || destFile.isDirectory()) && !destFile.delete()) {
                    // A failed delete is only logged, because the FileOutputStream below truncates
                    // an existing file anyway.
                    DEBUGGER.error("Delete file failed." + "File name=" + fileName);
                }

                out = new FileOutputStream(destFile);

                // saveDocument writes the XML as UTF-8 and closes out itself, so the finally block
                // only drops the reference.
                PolicyUtil.saveDocument(out, doc);
            }
        } catch (Exception ex) {
            UConfigurationException ue = new UConfigurationException("405410203", ex);
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("save policy to "
                    + fileName.toString() + " failed." + " policyID=" + policyID, ue);
            }
            throw ue;
        } finally {
            if (out != null) {
                out = null;
            }
        }
    }

    private URL getDigestFileUrl() {
        // A missing resource throws UConfigurationException instead of returning null, so callers
        // can use the URL directly.
        URL url = ResourceResolverUtil.getResource(POLICY_DIGEST_FILE);
        if (url == null) {
            UConfigurationException ue = new UConfigurationException("405410224");
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Can not find " + POLICY_DIGEST_FILE, ue);
            }
            throw ue;
        }

        return url;
    }

    /**
     * Changes the static flag for all instances. Instances built while it was off did not load the
     * digest map or set a merge path.
     */
    public void setLocalCache(boolean localCache) {
        IS_UCONFIG_CACHED = localCache;
    }

}
