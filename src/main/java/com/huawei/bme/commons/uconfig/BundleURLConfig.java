/*
 * Resolves a UConfig policy id into the URLs of matching entries inside one OSGi bundle, parsing
 * as soon as the object is built. A policy that references other policies gets one child
 * BundleURLConfig per reference, built for the same bundle. Any other policy has its default
 * source and each extension source turned into a folder and a file pattern. Those are searched
 * with Bundle.findEntries: hits from the default source fill defaultURL and hits from extension
 * sources fill extensionURL. isHasResource walks the same tree, and failures are only logged at
 * debug level, so a failed parse leaves empty lists rather than an exception.
 */
package com.huawei.bme.commons.uconfig;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.osgi.framework.Bundle;

/**
 * 用于表示用UCONFIG配置的某个bundle的资源
 * 
 */
public class BundleURLConfig {

    /**
     * 调试器
     */
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(BundleURLConfig.class);

    /**
     * source没有配置位置属性，则说明属于此默认资源
     */
    private List<URL> defaultURL = new ArrayList<URL>();

    /**
     * 用于source配置了位置属性，则说明属于此扩展URL列表
     */
    private List<URL> extensionURL = new ArrayList<URL>();

    /**
     * 如果策略中是一个REF的类型，则需要使用此变量，到策略引用的其他策略去获取BundleURLConfig,而不用去
     * 获取defaultURL和extensionURL
     */
    private List<BundleURLConfig> refBundleURLConfigList = new ArrayList<BundleURLConfig>();

    /**
     * 此BundleURLConfig对象对应的UConfig的策略ID
     */
    private String policyId = null;

    /**
     * 此bundle对用的bundle对象
     */
    private Bundle bundle = null;

    /**
     * 根据策略ID和bundle创建对象，并解析策略
     */
    public BundleURLConfig(String policyId, Bundle bundle) {
        // Both fields are set before parsing because parsePolicy reads bundle both to build child
        // configs and to search entries.
        this.policyId = policyId;
        this.bundle = bundle;
        // 解析策略
        parsePolicy(this.policyId, this);
    }

    /**
     * 递归的解析策略
     */
    private void parsePolicy(String policyId, BundleURLConfig bundleURLConfig) {

        if (DEBUGGER.isDebugEnable()) {
            DEBUGGER.debug("Begin to parse the resources of the bundle with uconfig policy. "
                    + "The policy id is" + policyId + ", the bundle is :" + bundle);
        }

        // The policy lookup, child construction and entry searches all sit inside this try. A
        // failure keeps whatever URLs were added before it.
        try {
            // 解析策略
            UPolicyHolder uPolicy = UConfigHelper.getPolicy(policyId);

            // 当前策略的类型为REF的
            if (null != uPolicy.getPolicy_Ref_Id() && 0 != uPolicy.getPolicy_Ref_Id().size()) {
                // 解析引用的策略
                List<PolicyRefSource> list = uPolicy.getPolicy_Ref_Id();
                // Each referenced id becomes its own BundleURLConfig on the same bundle, and that
                // object parses itself in its constructor, so reference chains resolve depth
                // first.
                for (PolicyRefSource policyRefSource : list) {
                    BundleURLConfig refBundleURLConfig = new BundleURLConfig(policyRefSource.getId(),
                            bundleURLConfig.bundle);
                    refBundleURLConfigList.add(refBundleURLConfig);
                }
            }
            // 看看有没有xml资源
            else {
                // 获取默认资源
                ConfigureSource defConfig = uPolicy.getDefaultSource();
                // A policy without a default source still goes on to its extension sources.
                if (null != defConfig) {
                    String defSource = defConfig.getSource();
                    parseForURL(bundleURLConfig.bundle, defSource, defaultURL);
                }

                // 获取扩展资源
                List<ConfigureSource> extSourceList = uPolicy.getExtSources();
                if (null != extSourceList && !extSourceList.isEmpty()) {
                    // 遍历扩展配置
                    for (ConfigureSource extConfg : extSourceList) {
                        // Every extension source appends to the same extensionURL list, so URLs
                        // from several sources accumulate in source order.
                        parseForURL(bundleURLConfig.bundle, extConfg.getSource(), bundleURLConfig.extensionURL);
                    }
                }
            }

            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("End to parse the resources of the bundle with uconfig policy. "
                        + "The policy id is" + policyId + ", the bundle is :" + bundle);
            }
        } catch (Throwable th) {
            // Throwable is caught, so even errors from UConfigHelper.getPolicy end here and the
            // constructor returns normally.
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("Parse the resources of the bundle with uconfig policy failed. "
                        + "The policy id is" + policyId + ", the bundle is :" + bundle, th);
            }
        }

    }

    /**
     * 基于某个bundle的 某个source 解析对应的URL
     * 
     * @param bundle
     * @param source
     * @param list
     */
    private void parseForURL(Bundle bundle, String source, List<URL> list) {

        if (DEBUGGER.isDebugEnable()) {
            DEBUGGER.debug("Begin to check the bundle has resource of uconfig source. " + "The source is " + source
                    + ", the bundle is " + bundle);
        }

        // 定义根资源路径
        String root = "/";
        // 定义文件名通配符
        String fileNamePattern = "*";

        // 去除协议部分
        String newSource = source;
        // Everything up to and including the first colon is dropped, e.g. "classpath:conf/app.xml"
        // becomes "conf/app.xml".
        if (StringUtils.indexOf(source, ':') >= 0) {
            newSource = StringUtils.substring(source, StringUtils.indexOf(source, ':') + 1);
        }

        // 标示 是否已经处理完成
        boolean done = false;

        // 如果是windows的文件分隔符，则先处理
        if (StringUtils.indexOf(source, '\\') >= 0) {
            // The backslash test looks at the original source, but the replacement works on the
            // stripped string, so conf\app.xml is searched as conf/app.xml.
            done = true;
            newSource = StringUtils.replaceChars(newSource, '\\', '/');
        }

        // 如果资源字符串包含Linux分隔符/
        if (StringUtils.indexOf(newSource, '/') >= 0) {
            done = true;
            // 如果资源以/结尾，则说明是文件夹
            if (StringUtils.endsWith(newSource, "/")) {
                // A trailing slash, e.g. "conf/", lists every entry directly in that folder with
                // the default "*" pattern.
                root = newSource;
            }
            // 资源不以/结尾
            else {
                // 获取最后一个/的字符串，如果是有效的，则说明在一个确定的文件夹下获取文件
                String temp = StringUtils.substring(newSource, StringUtils.lastIndexOf(newSource, '/') + 1);
                // 如果是一个有效的文件名（认为带 . 就是有效的文件名）,认为最后/以后的是文件
                if (temp.indexOf('.') > 0) {
                    // For "conf/app.xml", temp is "app.xml", root becomes "conf/" and the pattern
                    // becomes "app.xml". When the last segment has no dot after its first
                    // character, e.g. "conf/sub", root stays "/" and the pattern stays "*".
                    root = StringUtils.replace(newSource, temp, "");
                    fileNamePattern = temp;
                }
            }
        }

        // 如果即不包含/ 也不包含\，则认为是 classpath路径下的某个文件
        if (!done) {
            // A plain name searches only the bundle root: "app.xml" or "classpath:app.xml" gives
            // root "/" and pattern "app.xml".
            fileNamePattern = newSource;
        }

        // 检索资源
        checkResource(bundle, root, fileNamePattern, source, list);

    }

    /**
     * 检索bundle对应的资源
     * 
     * @param bundle
     * @param root
     * @param fileNamePattern
     * @param source
     * @param list
     */
    private void checkResource(Bundle bundle, String root, String fileNamePattern, String source, List<URL> list) {

        Enumeration enu = null;

        // Any exception from the lookup is swallowed, leaving the list unchanged or holding the
        // URLs added before the failure.
        try {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("The root of source is " + root + ", the file Name pattern is " + fileNamePattern
                        + ", the bundle is " + bundle);
            }

            // The final false limits the search to the direct entries of root, without subfolders;
            // findEntries returns null when nothing matches.
            enu = bundle.findEntries(root, fileNamePattern, false);

            if (enu != null && enu.hasMoreElements()) {

                if (DEBUGGER.isDebugEnable()) {
                    DEBUGGER.debug("The bundle has the resources ? " + enu.hasMoreElements() + ", the bundle is "
                            + bundle + ",the source is " + source);
                }

                while (enu.hasMoreElements()) {
                    URL url = (URL) enu.nextElement();
                    // URLs go into the list passed in, which is this object's defaultURL or
                    // extensionURL.
                    list.add(url);
                }
            }
        } catch (Exception ex) {
            // do nothing
        }

        if (DEBUGGER.isDebugEnable()) {
            DEBUGGER.debug("End to check the bundle has resource of uconfig source. " + "The source is " + source
                    + ", the bundle is " + bundle + ".");
        }

    }

    /**
     * 判断此对象是否可以有资源
     * 
     * @return
     */
    public boolean isHasResource() {
        // 不是引用类型的策略
        if (0 == refBundleURLConfigList.size()) {
            // 默认资源和扩展资源都不存在时，则没有资源
            if ((null == defaultURL || 0 == defaultURL.size()) && 0 == extensionURL.size()) {
                // defaultURL is null-checked because setDefaultURL can replace it.
                return false;
            }

            return true;
        } else {
            // For a reference policy only the children count, since parsePolicy never fills this
            // object's own lists in that case. The first child with resources ends the search.
            for (BundleURLConfig bundleURLConfig : refBundleURLConfigList) {
                if (bundleURLConfig.isHasResource()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("policyId=").append(policyId);
        sb.append(", bundle=").append(bundle);

        // Follows the same branch as isHasResource: own URL lists for a plain policy, nested
        // configs for a reference policy.
        if (0 == refBundleURLConfigList.size()) {
            sb.append(", defaultURL=").append(defaultURL);
            sb.append(", extensionURL=").append(extensionURL);
        } else {
            sb.append(", refBundleURLConfigList=").append(refBundleURLConfigList);
        }

        return sb.toString();
    }

    /**
     * @return defaultURL
     */
    public List<URL> getDefaultURL() {
        // Returns the live list, not a copy, so a caller's changes show up in isHasResource and
        // toString.
        return defaultURL;
    }

    /**
     * @param defaultURL 要设置的 defaultURL
     */
    public void setDefaultURL(List<URL> defaultURL) {
        this.defaultURL = defaultURL;
    }

    /**
     * @return extensionURL
     */
    public List<URL> getExtensionURL() {
        return extensionURL;
    }

    /**
     * @param extensionURL 要设置的 extensionURL
     */
    public void setExtensionURL(List<URL> extensionURL) {
        this.extensionURL = extensionURL;
    }

    /**
     * @return refBundleURLConfigList
     */
    public List<BundleURLConfig> getRefBundleURLConfigList() {
        return refBundleURLConfigList;
    }

    /**
     * @param refBundleURLConfigList 要设置的 refBundleURLConfigList
     */
    public void setRefBundleURLConfigList(List<BundleURLConfig> refBundleURLConfigList) {
        this.refBundleURLConfigList = refBundleURLConfigList;
    }

    /**
     * @return policyId
     */
    public String getPolicyId() {
        return policyId;
    }

    /**
     * @param policyId 要设置的 policyId
     */
    public void setPolicyId(String policyId) {
        // Setting a new id does not re-parse; the URL lists still come from the policy given to
        // the constructor.
        this.policyId = policyId;
    }

    /**
     * @return bundle
     */
    public Bundle getBundle() {
        return bundle;
    }

    /**
     * @param bundle 要设置的 bundle
     */
    public void setBundle(Bundle bundle) {
        // Changing the bundle likewise keeps the URLs already found for the old one.
        this.bundle = bundle;
    }

}
