/*
 * Loads policy XML from URLs, merges the documents into one DOM, parses that DOM with Commons
 * Digester into a UPolicies object, and caches the result per policy URL string. getPolicies is
 * the entry point: a null URL becomes "file:", and on a cache miss it builds the URL list and
 * parses. The list is the configured default and extension URLs for "file:", or the URL itself
 * otherwise, followed by any bundle URLs registered for that key. addBundlePolicy and
 * removeBundlePolicy edit the rank-to-URL map for a key, evict the cached object and reparse at
 * once. The two static maps are the shared state, and clearCache empties both.
 */
package com.huawei.bme.commons.uconfig;

import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.URLUtils;
import com.huawei.bme.commons.util.XmlUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.SAXParser;

import org.apache.commons.digester.Digester;
import org.apache.commons.lang.SystemUtils;
import org.apache.xml.utils.DefaultErrorHandler;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UPolicyBuilder {

    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(UPolicyBuilder.class);

    // 策略文件URL与策略信息对象的缓存map
    private static Map<String, UPolicies> policiesCache = new ConcurrentHashMap<String, UPolicies>();

    // 策略文件URL与bundle策略文件URL缓存对象，格式为：key：策略文件URL,value：{key：rank，value：List<URL>}
    private static Map<String, SortedMap<Integer, List<URL>>> bundleURLCache = new ConcurrentHashMap<String, SortedMap<Integer, List<URL>>>();

    /**
     * Resolved against this class's package by getResourceAsStream and handed to
     * XmlUtil.getSAXParser as the schema source; the stream is closed in parsePolicies' finally
     * block.
     */
    private static final String POLICY_FILE_XSD = "bme-policies.xsd";

    /**
     * Used both as a Digester rule path and as the element name insertNode looks for, where it is
     * matched case-insensitively.
     */
    private static final String MERGE_TEMPLATE = "merge-template";

    /**
     * 策略文件解析的入口.
     *
     * @param url 或传入null
     * @return 解析后的策略信息
     */
    public static UPolicies getPolicies(URL url) {
        // After this, a null argument and an explicit "file:" URL share the cache key "file:".
        url = convertURL(url);
        
        String policyKey = parsePolicyKey(url);

        UPolicies policies = policiesCache.get(policyKey);
        
        // A cache hit returns the stored object without reading any URL; only a miss builds and
        // parses the merged document.
        if (policies == null && url != null) {
            URL defURL = url;
            List<URL> extURLs = new LinkedList<URL>();
            
            // The "file:" key stands for the globally configured policy, so the default document
            // and extensions come from BMEConfig; any other URL is itself the default document and
            // gets only bundle extensions.
            if (url.toString().equalsIgnoreCase("file:")) {
                defURL = BMEConfig.getDefaultUConfigPolicy();
                URL[] extURLArr = BMEConfig.getExtUConfigPolicys();
                if (null != extURLArr) {
                    Collections.addAll(extURLs, extURLArr);
                }
            }
            // Bundle URLs go after the configured extensions, in ascending rank order.
            summarizeExtURLs(policyKey, extURLs);
            // With no extensions a zero-length array is passed, not null, so urlsToDocument still
            // runs unitePolicy.
            policies = parsePolicies(defURL, extURLs.toArray(new URL[extURLs.size()]));
            // parsePolicies throws on read or parse errors; a null result is not cached, so the
            // next call tries again.
            if (policies != null) {
                policiesCache.put(policyKey, policies);
            }
        }
        return policies;
    }

    /**
     * 将rankURLMap中的URL添加到bundleURLCache中，并重新加载对应的策略.
     *
     * @param policyURL 或传入null
     * @param rankURLMap
     */
    public static synchronized void addBundlePolicy(URL policyURL, SortedMap<Integer, List<URL>> rankURLMap) {

        // Empty input returns without evicting or reloading anything.
        if (null == rankURLMap || rankURLMap.isEmpty()) {
            DEBUGGER.debug("Failed to addBundlePolicy. Cause:rankURLMap is null or empty.");
            return;
        }

        if (DEBUGGER.isDebugEnable()) {
            DEBUGGER.debug("Begin to addBundlePolicy, policyURL[" + policyURL + "], rankURLMap[" + rankURLMap
                    + "], bundleURLCache[" + bundleURLCache + "]");
        }
        // The same null-to-"file:" rule as getPolicies, so bundles added with a null policyURL
        // attach to the global policy.
        policyURL = convertURL(policyURL);
        
        String policyKey = parsePolicyKey(policyURL);
        
        // Every bundle map is created here as a TreeMap, which is what makes summarizeExtURLs walk
        // ranks in ascending order; the method lock keeps this check-and-put from racing with
        // removeBundlePolicy.
        if (!bundleURLCache.containsKey(policyKey)) {
            bundleURLCache.put(policyKey, new TreeMap<Integer, List<URL>>());
        }
        SortedMap<Integer, List<URL>> bundleURLs = bundleURLCache.get(policyKey);
        
        for (Map.Entry<Integer, List<URL>> entry : rankURLMap.entrySet()) {
            if (null != entry.getValue()) {
                // An existing rank list is extended in place and duplicates are kept, e.g. {1:[a]}
                // then {1:[a,b]} gives {1:[a,a,b]}. A new rank stores the caller's list by
                // reference, so later additions to that rank modify that same list object.
                if (null != bundleURLs.get(entry.getKey())) {
                    bundleURLs.get(entry.getKey()).addAll(entry.getValue());
                    continue;
                }
                bundleURLs.put(entry.getKey(), entry.getValue());
            }
        }
        
        // Evicting before calling getPolicies forces a reparse with the new URL set. A parse
        // failure reaches the caller after the URLs are recorded and the old entry is gone.
        policiesCache.remove(policyKey);
        
        getPolicies(policyURL);
        
        if (DEBUGGER.isDebugEnable()) {
            DEBUGGER.debug("Succeed to addBundlePolicy, policyURL[" + policyURL + "], rankURLMap[" + rankURLMap + "]");
        }
    }

    /**
     * 从bundleURLCache中移除rankURLMap中包含的URL.
     * 
     * @param policyURL 或传入null
     * @param rankURLMap
     */
    public static synchronized void removeBundlePolicy(URL policyURL, SortedMap<Integer, List<URL>> rankURLMap) {

        if (null == rankURLMap || rankURLMap.isEmpty()) {
            DEBUGGER.debug("Failed to removeBundlePolicy. Cause:rankURLMap is null or empty.");
            return;
        }
        if (DEBUGGER.isDebugEnable()) {
            DEBUGGER.debug("Begin to removeBundlePolicy, policyURL[" + policyURL + "], rankURLMap[" + rankURLMap
                    + "], bundleURLCache[" + bundleURLCache + "]");
        }
        policyURL = convertURL(policyURL);
        String policyKey = parsePolicyKey(policyURL);
        
        // An unknown key returns without evicting the cached policies.
        if (!bundleURLCache.containsKey(policyKey)) {
            DEBUGGER.debug("Failed to removeBundlePolicy. Cause:policy[" + policyKey + "] does not exist.");
            return;
        }
        // Only ranks present in both maps are touched, and removeAll drops every equal occurrence.
        // A rank emptied this way stays in the map as an empty list, which summarizeExtURLs simply
        // adds nothing from.
        for (Map.Entry<Integer, List<URL>> entry : rankURLMap.entrySet()) {
            List<URL> urls = bundleURLCache.get(policyKey).get(entry.getKey());
            if (null != urls && null != entry.getValue()) {
                urls.removeAll(entry.getValue());
            }
        }
        // As in addBundlePolicy, evicting then reloading rebuilds the cached object without the
        // removed URLs.
        policiesCache.remove(policyKey);
        
        getPolicies(policyURL);

        if (DEBUGGER.isDebugEnable()) {
            DEBUGGER.debug("Succeed to removeBundlePolicy, policyURL[" + policyURL + "], rankURLMap[" + rankURLMap
                    + "]");
        }
    }

    private static URL convertURL(URL policyURL) {
        if (null == policyURL) {
            try {
                policyURL = new URL("file:");
            }
            catch (MalformedURLException e) {
              //not possible
            }
        }
        return policyURL;
    }
    
    /**
     * The empty key arises only for a null URL, which callers replace first through convertURL.
     */
    private static String parsePolicyKey(URL policyURL) {
        return null != policyURL ? policyURL.toString() : "";
    }
    
    /**
     * Shares the class lock with addBundlePolicy and removeBundlePolicy, so rank lists are not
     * edited while they are flattened. Example: {1:[a,b], 2:[c]} appends a, b, c to extURLs.
     */
    private static synchronized void summarizeExtURLs(String policyKey, List<URL> extURLs) {
        List<URL> bundleURLs = new LinkedList<URL>();
        if (bundleURLCache.containsKey(policyKey)) {
            Map<Integer, List<URL>> urlMap = bundleURLCache.get(policyKey);
            for (List<URL> value : urlMap.values()) {
                if (null != value) {
                    bundleURLs.addAll(value);
                }
            }
        }
        extURLs.addAll(bundleURLs);
    }

    private static UPolicies parsePolicies(URL defURL, URL[] extURLs) {
        UPolicies policies = null;
        InputStream inputStream = null;
        Document doc = null;
        InputStream policyXSDIS = null;
        try {
            // Merging happens first; the merged DOM is then written back to a stream, because
            // Digester parses from a SAX input stream.
            doc = urlsToDocument(defURL, extURLs);
            inputStream = XmlUtil.DOM2InputStream(doc);
            policyXSDIS = UPolicyBuilder.class.getResourceAsStream(POLICY_FILE_XSD);
            Digester digester = createDigester(policyXSDIS);
            // Digester creates UPolicies, UPolicy and the source objects by class name, so it is
            // given the loader that loaded UPolicies.
            digester.setClassLoader(UPolicies.class.getClassLoader());
            policies = (UPolicies) digester.parse(inputStream);
            policies = convertPolicies(policies);
        }
        catch (IOException e) {
            String policyFiles = urlsToString(defURL, extURLs);
            String[] args = { policyFiles };
            UConfigurationException ue = new UConfigurationException("405410206", args, e);
            DEBUGGER.error("Policy file read error, please check " + policyFiles, ue);
            throw ue;
        }
        catch (SAXException e) {
            String policyFiles = urlsToString(defURL, extURLs);
            String[] args = { policyFiles };
            UConfigurationException ue = new UConfigurationException("405410207", args, e);
            DEBUGGER.error("Policy file parse error, please check" + policyFiles + ", the merged document is:"
                    + SystemUtils.LINE_SEPARATOR + XmlUtil.DOM2String(doc), ue);
            throw ue;
        }
        finally {
            // Close failures are only logged at debug level and never replace the returned result
            // or an exception already being thrown.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            catch (IOException e) {
                UConfigurationException ue = new UConfigurationException("405410203", e);
                DEBUGGER.debug("IO operation error", ue);
            }
            try {
                if (policyXSDIS != null) {
                    policyXSDIS.close();
                }
            }
            catch (IOException e) {
                UConfigurationException ue = new UConfigurationException("405410203", e);
                DEBUGGER.debug("IO operation error", ue);
            }
        }
        return policies;

    }

    private static Digester createDigester(InputStream policyXSDIS) {
        Digester digester = null;
        // With a parser from XmlUtil, parsing uses the XSD; if it returns null, Digester falls
        // back to its own parser, built without the schema.
        SAXParser saxParser = XmlUtil.getSAXParser("http://www.w3.org/2001/XMLSchema", policyXSDIS);
        if (saxParser != null) {
            digester = new Digester(saxParser);
        }
        else {
            digester = new Digester();
        }
        Assert.notNull(digester);

        // root
        digester.addObjectCreate("policies", UPolicies.class);

        // policy
        digester.addObjectCreate("policies/policy", UPolicy.class);
        // Attribute "id" maps to bean property policyID and "desc" to policyDesc; body text is set
        // through addBeanPropertySetter, and addSetNext calls the named method on the parent
        // object with the finished child.
        digester.addSetProperties("policies/policy", "id", "policyID");
        digester.addSetProperties("policies/policy", "desc", "policyDesc");

        // default configuration source.
        digester.addObjectCreate("policies/policy/default", ConfigureSource.class);
        // default, extension and additional/union sources are filled the same way and differ only
        // in the parent method that receives them.
        digester.addSetProperties("policies/policy/default", "type", "type");
        digester.addSetProperties("policies/policy/default", "at", "at");
        digester.addSetProperties("policies/policy/default", "optional", "optional");
        digester.addBeanPropertySetter("policies/policy/default", "source");
        digester.addSetNext("policies/policy/default", "setDefaultSource");

        // extension configuration source
        digester.addObjectCreate("policies/policy/extension", ConfigureSource.class);
        digester.addSetProperties("policies/policy/extension", "type", "type");
        digester.addSetProperties("policies/policy/extension", "at", "at");
        digester.addSetProperties("policies/policy/extension", "optional", "optional");
        digester.addBeanPropertySetter("policies/policy/extension", "source");
        digester.addSetNext("policies/policy/extension", "addExtSources");

        // additional configuration source
        digester.addObjectCreate("policies/policy/additional/union", ConfigureSource.class);
        digester.addSetProperties("policies/policy/additional/union", "type", "type");
        digester.addSetProperties("policies/policy/additional/union", "at", "at");
        digester.addSetProperties("policies/policy/additional/union", "optional", "optional");
        digester.addBeanPropertySetter("policies/policy/additional/union", "source");
        digester.addSetNext("policies/policy/additional/union", "addUniSources");

        // template file
        digester.addBeanPropertySetter("policies/policy/" + MERGE_TEMPLATE, "template");
        digester.addSetProperties("policies/policy/" + MERGE_TEMPLATE, "args", "templateArgs");
        digester.addSetProperties("policies/policy/" + MERGE_TEMPLATE, "schemaLocation", "schemaLocation");

        // policy ref
        digester.addObjectCreate("policies/policy/policy-ref", PolicyRefSource.class);
        digester.addSetProperties("policies/policy/policy-ref", "id", "id");
        digester.addSetProperties("policies/policy/policy-ref", "desc", "desc");
        digester.addSetNext("policies/policy/policy-ref", "addRefPolicyId");

        // add the policy to policies
        digester.addSetNext("policies/policy", "addPolicy");

        // Digester's own DTD validation is off; any schema checking comes from the parser obtained
        // above.
        digester.setValidating(false);

        DefaultErrorHandler handle = new DefaultErrorHandler();
        digester.setErrorHandler(handle);

        return digester;
    }

    private static Document urlsToDocument(URL defURL, URL[] extURLs) {

        // The merge itself is done by XsltMergePolicy using the named template class; unitePolicy
        // then folds policies that share an id.
        MergePolicy xsltMergePolicy = new XsltMergePolicy("com.huawei.bme.commons.uconfig.MergePolicyTemplate");
        Document doc = xsltMergePolicy.mergeDocument(defURL, extURLs);

        if (extURLs != null) {
            unitePolicy(doc);
        }
        return doc;
    }

    /**
     * Each URL is prefixed with ", " and the first character is cut off, e.g. a and b give ", a,
     * b" and then " a, b", keeping the leading space.
     */
    private static String urlsToString(URL defURL, URL[] extURLs) {
        StringBuffer policyFiles = new StringBuffer();
        if (null != defURL) {
            policyFiles.append(", ").append(defURL);
        }
        if (null != extURLs) {
            for (URL url : extURLs) {
                policyFiles.append(", ").append(url);
            }
        }
        return 0 == policyFiles.length() ? "" : policyFiles.substring(1);
    }

    private static void unitePolicy(Document doc) {
        if (doc == null) {
            return;
        }
        // Only direct children of the root are scanned, and every element child is expected to
        // carry an id attribute.
        Node fristNode = doc.getDocumentElement();
        NodeList nodeList = fristNode.getChildNodes();
        // Maps each id to the first element seen. Example: children A(x), B, A(y) end as A(x, y),
        // B, since the later A gives up its children and is queued for removal.
        Map<String, Node> nodeMap = new ConcurrentHashMap<String, Node>();
        List<Node> listNode = new ArrayList<Node>();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node policyNode = nodeList.item(i);
            if (policyNode.getNodeType() == Node.ELEMENT_NODE) {
                String id = policyNode.getAttributes().getNamedItem("id").getNodeValue();
                Node oldNode = nodeMap.get(id);
                if (oldNode == null) {
                    nodeMap.put(id, policyNode);
                }
                else {
                    // 将policyNode节点的子节点加入oldNode节点中
                    NodeList newNode = policyNode.getChildNodes();

                    // Children are collected before moving, because appending moves each node out
                    // of the live list newNode, and moving during the loop would skip items.
                    List<Node> addListNode = new ArrayList<Node>();
                    for (int j = 0; j < newNode.getLength(); j++) {
                        if (newNode.item(j).getNodeType() == Node.ELEMENT_NODE) {
                            addListNode.add(newNode.item(j));
                        }
                    }
                    insertNode(addListNode, oldNode);
                    // 要删除的重复的policy
                    listNode.add(policyNode);
                    addListNode.clear();
                }
            }
        }
        // Removal waits until after the scan, because removing from the live nodeList during the
        // index loop would shift later items.
        deleteNode(fristNode, listNode);
        listNode.clear();
        nodeMap.clear();
    }

    private static void deleteNode(Node node, List<Node> listNode) {
        for (Node deleteNode : listNode) {
            node.removeChild(deleteNode);
        }
    }

    private static UPolicies convertPolicies(UPolicies policies) {
        if (policies != null) {
            Map<String, UPolicy> mapPolicy = policies.getAllPolicies();
            Set<String> policySet = new HashSet<String>();
            policySet.addAll(policies.getAllPolicies().keySet());

            for (String policyID : policySet) {
                if (policyID != null) {
                    UPolicy upolicy = mapPolicy.get(policyID);
                    // Extension source paths are rewritten only when a default source exists,
                    // while the template path is rewritten for every policy.
                    if (upolicy.getDefaultSource() != null) {
                        ConfigureSource source = upolicy.getDefaultSource();
                        source.setSource(URLUtils.parseURLPath(source.getSource()));
                        upolicy.setDefaultSource(source);

                        List<ConfigureSource> sourceList = upolicy.getExtSources();
                        for (int k = 0; k < sourceList.size(); k++) {
                            ConfigureSource extSource = sourceList.get(k);
                            extSource.setSource(URLUtils.parseURLPath(extSource.getSource()));
                        }
                    }
                    String template = upolicy.getTemplate();
                    upolicy.setTemplate(URLUtils.parseURLPath(template));
                }
            }
        }
        return policies;
    }

    private static void insertNode(List<Node> srcListNode, Node destNode) {
        Node mergeNode = null;
        // Detaches the destination's merge-template, appends the incoming elements, then puts the
        // old template back at the end only if none came in. Example: dest [default, T1] plus
        // [extension] gives [default, extension, T1]; adding [extension, T2] gives [default,
        // extension, T2].
        for (int i = 0; i < destNode.getChildNodes().getLength(); i++) {
            if (destNode.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE
                    && destNode.getChildNodes().item(i).getNodeName().equalsIgnoreCase(MERGE_TEMPLATE)) {
                mergeNode = destNode.getChildNodes().item(i);
                break;
            }
        }
        if (mergeNode != null) {
            destNode.removeChild(mergeNode);
        }
        for (int i = 0; i < srcListNode.size(); i++) {
            // appendChild moves each node out of the duplicate policy, which deleteNode removes
            // afterwards.
            destNode.appendChild(srcListNode.get(i));
        }
        boolean isExistMerge = false;
        for (int i = 0; i < destNode.getChildNodes().getLength(); i++) {
            if (destNode.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE
                    && destNode.getChildNodes().item(i).getNodeName().equalsIgnoreCase(MERGE_TEMPLATE)) {
                isExistMerge = true;
                break;
            }
        }
        if (!isExistMerge) {
            if (mergeNode != null) {
                destNode.appendChild(mergeNode);
            }
        }
    }

    /**
     * 清空缓存.
     */
    public static void clearCache() {
        // Bundle registrations are dropped too, so the next getPolicies parses only the configured
        // URLs.
        if (!policiesCache.isEmpty()) {
            policiesCache.clear();
        }
        if (!bundleURLCache.isEmpty()) {
            bundleURLCache.clear();
        }
    }

    /**
     * 获取已缓存策略的所有key.
     * 
     * @return 已缓存策略的所有key
     */
    public static Set<String> getAllPolicyIds() {
        // Returns the live key view of the cache; keys are policy URL strings such as "file:", not
        // policy ids from the XML.
        return policiesCache.keySet();
    }
}
