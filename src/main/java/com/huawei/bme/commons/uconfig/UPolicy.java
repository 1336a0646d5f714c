/*
 * Holds one configuration policy: its id, description, XSLT template and arguments, schema
 * location, a default source, extended and uni source lists, rank-keyed bundle sources and URLs,
 * and references to other policies. The bundle getters flatten their TreeMaps in ascending rank
 * order. A policy with at least one reference is hierarchical, and only such a policy may leave
 * its default source null. getTemplate falls back to the built-in merge stylesheet and, in debug
 * mode, may switch to a debug_ variant.
 */
package com.huawei.bme.commons.uconfig;

import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.ResourceResolverUtil;
import com.huawei.bme.commons.util.SystemUtil;

import java.io.Serializable;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UPolicy implements Serializable{

    /**
     * Resource path that getTemplate stores into the template field when no template is set or it
     * is empty.
     */
    static final String          defaultTemplate = "com/huawei/bme/commons/uconfig/merge.xslt";

    static final String          uConfigTemplate = "com/huawei/bme/commons/uconfig/uconfig-merge.xslt";

     
    private static final long serialVersionUID       = -5070485580218960308L;
    
    private String               policyID;

    private String               policyDesc;
    
    /**
     * the default configure source, required unless the policy references other policies
     */
    private ConfigureSource             defaultSource                  = null;
    
    /**
     * extended configure source list
     */
    private List<ConfigureSource>       extSources                = new LinkedList<ConfigureSource>();

    /**
     * uniConfigure source list
     */
    private List<ConfigureSource>           uniSources                = new LinkedList<ConfigureSource>();

    /**
     * A TreeMap keyed by rank, so getBundleSourceList yields sources by ascending rank, keeping
     * insertion order within one rank.
     */
    private Map<Integer,List<ConfigureSource>>       bundleSources                = new TreeMap<Integer, List<ConfigureSource>>();
    
    /**
     * Ordered by rank like bundleSources and flattened the same way by getBundleURLList.
     */
    private Map<Integer, List<URL>> bundleURLs = new TreeMap<Integer, List<URL>>();
    
    /**
     * the template path of XSLT template
     */
    private String               template;

    private String               templateArgs;

    private String               schemaLocation;

    /**
     * the reference policy id of XSLT policy
     */
    private List<PolicyRefSource>               policy_Ref_Id              = new LinkedList<PolicyRefSource>();
    
    
    public UPolicy() {
        defaultSource = null;
    }

    /**
     * The resolved value is written back to the field, so later calls start from it rather than
     * from what setTemplate stored.
     */
    public String getTemplate() {
        // The default is returned as is on this call; a later call in debug mode goes through the
        // else branch and may then pick its debug_ variant.
        if (template == null || template.length() == 0) {
             template = defaultTemplate;
        } else {
        // In debug mode, use the "debug_" prefixed template if such a resource exists.
            if (SystemUtil.isDebug()) {
                // For a/b/t.xslt, lastIndex is 3 and tempTpl becomes a/b/debug_t.xslt; with no
                // slash, lastIndex is -1 and the prefix goes at the very start.
                int lastIndex = template.lastIndexOf("/");
                String tempTpl = template.substring(0, lastIndex + 1)
                        + "debug_" + template.substring(lastIndex + 1, template.length());
                // The template switches only if the debug resource resolves; otherwise the
                // configured path is kept.
                if (null != ResourceResolverUtil.getResource(tempTpl)) {
                    template = tempTpl;
                }
            }
        }
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getTemplateArgs() {
        return templateArgs;
    }

    public void setTemplateArgs(String templateArgs) {
        this.templateArgs = templateArgs;
    }

    public String getSchemaLocation() {
        return schemaLocation;
    }

    public void setSchemaLocation(String schemaLocation) {
        this.schemaLocation = schemaLocation;
    }

    public String getPolicyDesc() {
        return policyDesc;
    }

    public void setPolicyDesc(String policyDesc) {
        this.policyDesc = policyDesc;
    }

    public String getPolicyID() {
        return policyID;
    }

    public void setPolicyID(String policyID) {
        this.policyID = policyID;
    }

    /**
     * For a hierarchical policy the assertion is skipped, so this may return null.
     */
    public ConfigureSource getDefaultSource() {
        if (!isHierachical()) {
            Assert
                    .notNull(defaultSource,
                            "[Assertion failed] - default configuration is required; it cannot be null in policy");
        }
        return defaultSource;
    }
    
    public void setDefaultSource(ConfigureSource defaultSource) {
       this.defaultSource = defaultSource; 
    }

    /**
     * Returns the live list, so changes made by callers alter this policy.
     */
    public List<ConfigureSource> getExtSources() {
       return extSources; 
    }
    
    public void addExtSources(ConfigureSource extSource) {
        extSources.add(extSource);
    }
    
    public Map<Integer, List<ConfigureSource>> getBundleSourceMap() {
       return bundleSources;
    }
    
    /**
     * Builds a new list on each call; changes to it do not reach the bundle map.
     */
    public List<ConfigureSource> getBundleSourceList() {
        List<ConfigureSource> sources = new LinkedList<ConfigureSource>();
        for(List<ConfigureSource> sourceList : bundleSources.values())
            sources.addAll(sourceList);
        return sources;
     }
    
    public List<URL> getBundleURLList() {
        List<URL> urls = new LinkedList<URL>();
        for(List<URL> urlList : bundleURLs.values())
            urls.addAll(urlList);
        return urls;
     }
    
    /**
     * Creates the list for a rank on first use; a null rank fails, since a naturally ordered
     * TreeMap rejects null keys.
     */
    public void addBundleSource(Integer rank, ConfigureSource bundleSource) {
        if(!bundleSources.containsKey(rank))
            bundleSources.put(rank, new LinkedList<ConfigureSource>());
        bundleSources.get(rank).add(bundleSource);
    }
    
    public Map<Integer, List<URL>> getBundleURLMap() {
        return this.bundleURLs;
    }
    
    /**
     * The int rank is boxed to an Integer key, so it shares ordering with bundleSources ranks.
     */
    public void addBundleURL(int rank, URL bundleURL) {
        if(!this.bundleURLs.containsKey(rank))
            bundleURLs.put(rank, new LinkedList<URL>());
        bundleURLs.get(rank).add(bundleURL);
    }
    
    public void addRefPolicyId(PolicyRefSource refPolicyId) {                
        this.policy_Ref_Id.add(refPolicyId);
    }
    
    public List<ConfigureSource> getUniSources() {
       return uniSources; 
    }
    
    public void addUniSources(ConfigureSource uniSource) {
        uniSources.add(uniSource);
    }
    
    
    public List<PolicyRefSource> getPolicy_Ref_Id() {
        return policy_Ref_Id;
    }

    /**
     * Becomes true once addRefPolicyId has added any reference, which relaxes the default-source
     * check in getDefaultSource.
     */
    public boolean isHierachical() {
        if (policy_Ref_Id != null && policy_Ref_Id.size() != 0) {
            return true;
        }
        return false;
    }
}
