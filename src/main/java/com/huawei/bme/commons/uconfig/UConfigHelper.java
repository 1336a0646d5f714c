package com.huawei.bme.commons.uconfig;

import com.huawei.bme.commons.uconfig.event.FileListener;

import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

/**
* @Description: UConfigHelper  static helper class, provides easy access to UConfig.
*/
public class UConfigHelper {
     
    /**
     * Every static method delegates to this one factory, created when the class loads, so all
     * callers share its policies, listeners and state.
     */
    private static UConfigurationFactory configurationFactory = new UConfigurationFactory();
    
     /**
      * <p>Return the {@code UConfiguration} of the specified policy</p>
      * @param policyID   the ID of the target policy
      * @param listener   registered listener, notified if the configuration changed
      * @return the <code>UConfiguration</code> of the policy
      */
    public static UConfiguration getDefaultPropertyConfiguration(String policyID,FileListener listener) {
        // Same as the three-argument overload with a null configuration file name; the listener is
        // still registered for the policy.
        return configurationFactory.getPropertyConfiguration(policyID, null, listener);
    }

     /**
      * <p>Return the {@code UConfiguration} of the specified policy</p>
      * @param policyID   the ID of the target policy
      * @return the <code>UConfiguration</code> of the policy
      */
    public static UConfiguration getDefaultPropertyConfiguration(String policyID) {
        // Same as the two-argument overload with a null configuration file name and no listener.
        return configurationFactory.getPropertyConfiguration(policyID, null);
    }
    
    /**
     * <p>Return the {@code UConfiguration} of the specified policy</p>   
     * RegisterFileListener，notified if the configuration belongs to it changed.
     * @param policyID  the ID of the target policy
     * @param configurationFileName  the name of target configuration
     * @param listener  registered listener, notified if specify {@code configurationFileName} changed of
     *                         {@code policyID}
     *   
     * @return the <code>UConfiguration</code> of the policy
     */
    public static UConfiguration getDefaultPropertyConfiguration(
            String policyID, String configurationFileName, FileListener listener) {
        return configurationFactory.getPropertyConfiguration(policyID, configurationFileName,
                listener);
    }

    /**
     * <p>Return the {@code UConfiguration} of the specified policy</p>
     * @param policyID  the ID of the target policy
     * @param configurationFileName  the name of target configuration
     * @return the <code>UConfiguration</code> of the policy
     */
    public static UConfiguration getDefaultPropertyConfiguration(
            String policyID, String configurationFileName) {
        return configurationFactory.getPropertyConfiguration(policyID, configurationFileName);
    }

    /**
     * <p>Return the XML {@code Document} of the specified policyID and default config</p>
     * RegisterFileListener，notified if the configuration belongs to it changed.
     * @param policyID  the ID of the target policy
     * @param listeners  registered listeners, notified if configurations of {@code policyID} changed
     *   
     * @return the result {@code Document} by specified parameters
     */
    public static Document getDefaultDocumentConfiguration(String policyID,
            FileListener... listeners) {
        // With no listeners given, Java passes an empty array rather than null.
        return configurationFactory.getDocumentConfiguration(policyID, listeners);
    }

  /**
   * <p>Return the XML {@code Document} of the specified policyID and config</p>
   * RegisterFileListener，notified if the configuration belongs to it changed.
   * @param policyID  the ID of the target policy
   * @param configurationFileName  the name of target configuration
   * @param listeners  registered listeners, notified if configurations of {@code policyID} changed
   *   
   * @return the result {@code Document} by specified parameters
   */
    public static Document getDefaultDocumentConfiguration(String policyID,
            String configurationFileName, FileListener... listeners) {
        return configurationFactory.getDocumentConfiguration(policyID, configurationFileName,
                listeners);
    }

    /**
     * <p> Generate Document Configuration</p>
     * @param policyID  the ID of the target policy
     * @param configuration  the configuration to use
     * @param listeners  registered listeners
     * @return the result {@code Document}
     */
    public static Document getDefaultDocumentConfiguration(String policyID,
            UConfiguration configuration, FileListener... listeners) {
        return configurationFactory.getDocumentConfiguration(policyID, configuration, listeners);
    }

    /**
     * Combines an explicit configuration file name with a caller-supplied configuration; the
     * arguments are forwarded unchanged.
     */
    public static Document getDefaultDocumentConfiguration(String policyID,
            String configurationFileName, UConfiguration configuration, FileListener... listeners) {
        return configurationFactory.getDocumentConfiguration(policyID, configurationFileName,
                configuration, listeners);
    }
    
    public static void notifyConfigChanged(String policyID) {
        // Notifies for the whole policy; the two-argument form narrows the notification to one
        // file of that policy.
        configurationFactory.notifyConfigChanged(policyID);
    }

    public static void notifyConfigChanged(String policyID, String fileName) {
        configurationFactory.notifyConfigChanged(policyID, fileName);
    }

    public static Set<String> getDefaultPoliciesId() {
        return configurationFactory.getDefaultPoliciesId();
    }
    
    public static Set<String> getExtPoliciesId() {
        return configurationFactory.getExtPoliciesId();
    }    


    /**
     * <p>Store XML configuration to file</p>
     * @param policyID   the ID of the target policy
     * @param cfgFileName   the name of target configuration
     * @param path the full path of target file
     * @param fileName the file name.
     */    
    @Deprecated
    public static void save(String policyID, String cfgFileName, String path, String fileName) {
        configurationFactory.save(policyID, cfgFileName, path, fileName);
    }
    
    
    /**
     * <p>Store XML configuration to output stream</p>
     * @param policyID   the ID of the target policy
     * @param cfgFileName   the name of target configuration
     * @param out  the OutputStream of XML configuration content
     */
    @Deprecated
    public static void save(String policyID, String cfgFileName, OutputStream out) {
        configurationFactory.save(policyID, cfgFileName, out);
    }
    
    /**
     * All arguments, including the docs varargs array (empty when none are given), are forwarded
     * unchanged to the factory.
     */
    public static void storeDocument(String policyID,int configDestination, int mode, UConfiguration pConf,String path, Document... docs) {
        configurationFactory.storeDocument(policyID, configDestination, mode, pConf, path, docs);
    }
    
    /**
     * <p>Returns all the pattern names with specific suffix from the {@link UConfiguration}.</p>
     * the policy specified by {@code policyID} is used.
     * @param policyID   the ID of the target policy
     * @param suffix  the suffix of properties file
     * @param xmlConfigName   the name of target configuration
     * @return the matching names
     */    
    public static Set<String> getPatternNames(String policyID, String suffix,String xmlConfigName) {
        return configurationFactory.getPatternNames(policyID, suffix, xmlConfigName);
    }

    public static UPolicyHolder getPolicy(String policyID) {
        // Goes through getReadOnlyPolicy, whereas getExtPolicy below uses a different factory
        // lookup.
        return configurationFactory.getReadOnlyPolicy(policyID);
    }
    
    public static UPolicyHolder getExtPolicy(String policyID) {
        return configurationFactory.getExtPolicy(policyID);
    }

    /**
     * <p>Get the listenerManager of this helper, it provides ability for
     * interaction between uconfig and clients.</p>
     * 
     * @return the listenerManager of this helper
     */
    public static ListenerManager getRegisterListenerManager() {
        // The factory itself is returned as the ListenerManager, so listeners registered through
        // it act on the same instance that serves every other method here.
        return configurationFactory;
    }
    
    public static void refreshPolicy() {
        configurationFactory.refreshPolicy();
    }
    
    public static void refreshPolicy(String policyID) {
        // Equivalent to refreshPolicy(policyID, null); the null file name is passed through
        // unchanged.
        UConfigHelper.configurationFactory.refreshPolicy(policyID, null);
    }
    
    public static void refreshPolicy(String policyID,String fileName) {
        UConfigHelper.configurationFactory.refreshPolicy(policyID, fileName);
    }

    /**
     * Adds a single policy resource to the specified policy.
     * @param policyID
     * @param policyFilsRankPattern
     * @return the resulting {@code Document}
     */
    public static Document addPolicyResource(String policyID,
            RankURLPattern policyFilsRankPattern) {
        // The single pattern is wrapped in an immutable one-element list, so the list overload and
        // the factory receive a list they cannot add to or remove from.
        return addPolicyResource(policyID, Collections.singletonList(policyFilsRankPattern));

    }
    
    /**
     * Adds policy resources to the specified policy.
     * @param policyID
     * @param policyFilsRankPatterns
     * @return the resulting {@code Document}
     */
    public static Document addPolicyResource(String policyID,
            List<RankURLPattern> policyFilsRankPatterns) {
        return configurationFactory.addPolicyResource(policyID, policyFilsRankPatterns);
    }

    /**
     * Adds the urls of a bundle configuration, the {@link FileListener} will be notified
     * if its corresponding resource has been added.
     * @param bundleURLConfig
     * @param fileListener
     * @return the resulting {@code Document}
     */
    public static Document addBundleURLConfig(BundleURLConfig bundleURLConfig,FileListener fileListener) {
        return configurationFactory.addBundleURLConfig(bundleURLConfig, fileListener);
    }

    public static void removePolicyResource(String policyID,
            RankURLPattern xpathRankURLPattern) {
        // Same wrapping as addPolicyResource: one pattern becomes an immutable one-element list.
        removePolicyResource(policyID, Collections.singletonList(xpathRankURLPattern));
    }

    public static void removePolicyResource(String policyID,
            List<RankURLPattern> policyFileRankURLPatterns) {
        configurationFactory.removePolicyResource(policyID, policyFileRankURLPatterns);
    }

    public static void removePolicyURL(String policyID, List<RankURL> urlsToRemove) {
        configurationFactory.removePolicyURL(policyID, urlsToRemove);
    }

    public static Document addPolicyURL(String policyID, List<RankURL> urlsToAdd) {
        return configurationFactory.addPolicyURL(policyID, urlsToAdd);
    }

    public static void removePropertyConfiguration(String policyID) {
        configurationFactory.removePropertyConfiguration(policyID);
    }

    public static void removePropertyConfiguration() {
        configurationFactory.removePropertyConfiguration();
    }

    public static UPolicies getUPolicies() {
        return configurationFactory.getPolicies();
    }

    public static void addUPolicies(List<RankURL> uPolicyURLs) {
        configurationFactory.addUPolicies(uPolicyURLs);
    }

    public static void removeUPolicies(List<RankURL> uPolicyURLs) {
        configurationFactory.removeUPolicies(uPolicyURLs);
    }
    
    public static Map<String, String> getFileNameByPolicy(String policyId){
		// Unlike the other methods this bypasses the factory and reads the static
		// XsltMergePolicy.overlapIDMap directly, so the result reflects whatever that map holds
		// for policyId at call time.
		return XsltMergePolicy.overlapIDMap.get(policyId);
    }

}
