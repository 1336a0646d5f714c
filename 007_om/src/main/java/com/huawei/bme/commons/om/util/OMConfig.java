/*
 * Loads the XML configuration named omConfig through UConfigHelper into one shared instance. It
 * keeps the parsed DOM, the global settings as fields, one ModuleConfigInfo per module element,
 * and the class reg-exp pairs. The global section is read before the modules, because a module
 * with a blank IP takes the global localIP. Editing methods write new values into the DOM, store
 * it with saveDoc2File, then update the in-memory copy. A file listener is registered on each
 * read; when the file changes it clears the lists, reads the file again and publishes a re-init
 * event through the Spring bean reInitPublisher.
 */
package com.huawei.bme.commons.om.util;

import com.huawei.bme.commons.uconfig.ConfigureSource;
import com.huawei.bme.commons.uconfig.PolicyRefSource;
import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.uconfig.UPolicyHolder;
import com.huawei.bme.commons.uconfig.event.FileListener;
import com.huawei.bme.commons.uconfig.event.FileListenerEvent;
import com.huawei.bme.commons.util.UConfigDynamicString;
import com.huawei.bme.commons.util.URLUtils;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.ContextRegistry;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OMConfig {

    /**
     * Serves both as the name used to load the document and as the default policy ID when it is
     * stored back.
     */
    public static final String OM_CFNFIG_FILE_STR = "omConfig";

    private static final String MODULE_TAG_STR = "module";

    private static final String NAME_TAG_STR = "name";

    private static final String INDEX_TAG_STR = "index";

    private static final String IS_NEED_REG = "isNeedRegister";

    private static final String CLASSES_TAG_STR = "classes";

    private static final String EXP_TAG_STR = "reg-exp";

    private static final String MODULE_TYPE_TAG_STR = "moduleType";

    private static final String MODULE_VER_TAG_STR = "moduleVer";

    private static final String WORKING_MODE_TAG_STR = "workingMode";

    private static final String WORK_STATUS_TAG_STR = "workStatus";

    private static final String NET_ELE_NAME_TAG_STR = "netEleName";

    private static final String NET_ELE_ID_TAG_STR = "netEleID";

    private static final String IP_TAG_STR = "IP";

    private static final String HOST_NAME_TAG_STR = "hostName";

    private static final String MODULE_CODE_TAG_STR = "moduleCode";

    private static final String MODULE_NET_ELE_TYPE_TAG_STR = "moduleNetEleType";

    private static final String MAX_TRACE_NUMBER_TAG_STR = "maxTraceNumber";

    private static final String TRACE_PROTOCOL_TAG_STR = "traceProtocol";

    private static final String TRACE_LISTENER_TAG_STR = "traceListenerClass";

    private static final String GENERAL_ID_TAG_STR = "generalID";

    private static final String EXT_FIELD_TAG_STR = "extField";

    private static final String GLOBAL_TAG_STR = "global";

    private static final String LOG_PATH_TAG_STR = "logPath";

    private static final String AGENT_IP_TAG_STR = "agentIP";

    private static final String AGENT_PORT_TAG_STR = "agentPort";

    private static final String LOCAL_IP_TAG_STR = "localIP";

    private static final String LOCAL_PORT_TAG_STR = "localPort";

    private static final String BUFFER_SIZE_TAG_STR = "bufferSize";

    private static final String BUFFER_PATH_TAG_STR = "bufferPath";

    private static final String TRACEPROTOCOL_TAG_STR = "useTraceProtocolAsCondition";

    private static final String PERF_CLASS_TAG_STR = "perfclass";

    private static final String CONFIG_CLASS_TAG_STR = "configclass";

    /**
     * Built when the class is initialised, so the constructor reads the file and registers the
     * listener on first use of OMConfig; every caller shares this instance.
     */
    private static OMConfig omConfig = new OMConfig();

    private String logPath;

    private String agentIP;

    private Integer agentPort;

    private String localIP;

    private Integer localPort;

    private Integer bufferSize;

    private String bufferPath;

    private String hostName;

    /**
     * Set to true only by an exact "true" value in the global section; see refreshLocalGlobalInfo.
     */
    private boolean useTraceProtocolAsCondition = false;

    /**
     * One entry per non-empty reg-exp of a classes element, carrying the owning module's name and
     * index string.
     */
    private ArrayList<ClassModuleNamePair> allClassModuleList = new ArrayList<ClassModuleNamePair>();

    /**
     * Kept in file order; entries with the same name may repeat, and lookups return the first.
     */
    private ArrayList<ModuleConfigInfo> allModuleInfoList = new ArrayList<ModuleConfigInfo>();

    private DebugLog log = LogFactory.getDebugLog(this.getClass());

    /**
     * The live DOM that the modify methods edit and saveDoc2File stores; it is replaced on each
     * reload.
     */
    private Document omCfgDoc = null;

    /**
     * Runs on each change of the watched file. The config is rebuilt first, so anything handling
     * the ReInitEvent sees the new values; the publisher is then looked up by bean name in the
     * container registry.
     */
    public static class OMCfgFileListener implements FileListener {
        public void fileChanged(FileListenerEvent event) {
            OMConfig.getInstance().reloadOMCfgFile();
            ReInitEventPublisher eventPublisher = (ReInitEventPublisher) ContextRegistry.getContextHolder()
                    .getBean("reInitPublisher");
            eventPublisher.publishReInitEvent();
        }
    }

    private OMConfig() {
        readOmConfigInfo();
    }

    private void readOmConfigInfo() {
        // A new listener is created and passed in on every read, reloads included.
        FileListener fileListener = new OMCfgFileListener();
        omCfgDoc = UConfigHelper
                .getDefaultDocumentConfiguration(OM_CFNFIG_FILE_STR, new FileListener[]{fileListener});

        // Order matters: addModuleNMInfo copies localIP into modules whose IP value is blank, so
        // the global values must already be set.
        readOmGlobalCfgInfo(omCfgDoc);
        readModuleNameCfgInfo(omCfgDoc);
    }

    private void readOmGlobalCfgInfo(Document doc) {
        if (doc == null) {
            return;
        }
        NodeList nodes = doc.getElementsByTagName(GLOBAL_TAG_STR);
        if (nodes == null || nodes.getLength() == 0) {
            return;
        }
        // Only the first global element is used, and only its direct children are read.
        Node globalNd = nodes.item(0);
        NodeList allNode = globalNd.getChildNodes();

        if (null != allNode) {
            int size = allNode.getLength();
            for (int i = 0; i < size; i++) {
                Node temp = allNode.item(i);
                // Type 1 is the DOM element type, so whitespace text and comment nodes between
                // entries are skipped.
                if (temp != null && temp.getNodeType() == 1) {
                    Element element = (Element) temp;
                    oneGlobalCfgInfo(element);
                }
            }
        }
    }

    private void oneGlobalCfgInfo(Element element) {
        String vlStr = element.getAttribute("value");
        String nodeName = element.getTagName();
        refreshLocalGlobalInfo(vlStr, nodeName);
    }

    private void readModuleNameCfgInfo(Document doc) {
        if (null != doc) {
            // getElementsByTagName finds module elements at any depth in document order, so the
            // module list follows the file order.
            NodeList nodes = doc.getElementsByTagName(MODULE_TAG_STR);
            if (null != nodes) {
                Node temp = null;
                int size = nodes.getLength();
                for (int i = 0; i < size; i++) {
                    temp = nodes.item(i);
                    createModuleConfigList(temp);
                }
            }
        }
    }

    private void createModuleConfigList(Node moduleNode) {
        if (moduleNode == null) {
            return;
        }
        Element el = (Element) moduleNode;
        String nameStr = el.getAttribute(NAME_TAG_STR);
        nameStr = checkValuePattern(nameStr);
        String indexStr = el.getAttribute(INDEX_TAG_STR);
        indexStr = checkValuePattern(indexStr);
        Boolean isNeedRegister;
        String isNeedReg = el.getAttribute(IS_NEED_REG);
        isNeedReg = checkValuePattern(isNeedReg);
        // A missing or blank isNeedRegister means true. Otherwise Boolean.valueOf applies, so
        // "TRUE" gives true but "yes" gives false.
        if (null == isNeedReg || isNeedReg.trim().length() == 0) {
            isNeedRegister = true;
        } else {
            isNeedRegister = Boolean.valueOf(isNeedReg.trim());
        }
        // A module with a blank name is skipped entirely. Every stored ModuleConfigInfo therefore
        // has a non-empty trimmed name, which getModuleCodeByModuleName relies on.
        if (nameStr == null || nameStr.trim().length() == 0) {
            return;
        }
        // Example: <module name=" billing "> with no index is stored as name "billing" with index
        // 0.
        if (indexStr == null || indexStr.trim().length() == 0) {
            indexStr = "0";
        }
        nameStr = nameStr.trim();
        indexStr = indexStr.trim();
        NodeList classNodes = moduleNode.getChildNodes();
        Node childNode = null;
        int size = classNodes.getLength();
        ModuleConfigInfo one = new ModuleConfigInfo();
        one.setModuleName(nameStr);
        one.setIndex(Integer.valueOf(indexStr));
        one.setNeedRegister(isNeedRegister);
        for (int no = 0; no < size; no++) {
            childNode = classNodes.item(no);
            if (childNode != null && childNode.getNodeType() == 1) {
                Element element = (Element) childNode;
                String nodeName = element.getTagName();
                // A classes child both adds a reg-exp pair and still goes through addModuleNMInfo
                // below.
                if (CLASSES_TAG_STR.equalsIgnoreCase(nodeName)) {
                    addClassModuleList(element, nameStr, indexStr);
                }
                addModuleNMInfo(element, one);
            }
        }
        // Added only after all children are read, so the entry is complete when it becomes visible
        // in the list.
        allModuleInfoList.add(one);
    }

    /**
     * Returns null instead of throwing when the text is not a decimal int. For example, "12" gives
     * 12, while "abc" or null gives null and a debug log.
     */
    private Integer getInt(String vl) {
        Integer indexNo = null;
        try {
            indexNo = Integer.valueOf(vl);
        } catch (NumberFormatException ex) {
            log.debug("Config Error in bme.om.xml is " + vl);
        }
        return indexNo;
    }

    private void addModuleNMInfo(Element element, ModuleConfigInfo one) {

        String nodeName = element.getTagName();
        String vlStr = element.getAttribute("value");
        if (vlStr == null) {
            return;
        }
        vlStr = vlStr.trim();
        // A blank value is ignored, except for IP, which falls back to the global localIP. That
        // may itself be null if the global section has no localIP.
        if (vlStr.length() == 0) {
            if (IP_TAG_STR.equalsIgnoreCase(nodeName)) {
                one.setIP(localIP);
            }
            return;
        }
        // The generalID value becomes the map key and its type attribute the int value, 0 when
        // blank. An unparseable type is stored as null, and a repeated value replaces the earlier
        // type.
        if (GENERAL_ID_TAG_STR.equalsIgnoreCase(nodeName)) {
            String type = element.getAttribute("type");
            if (null == type || 0 == type.trim().length()) {
                type = "0";
            }
            one.getGeneralIDMap().put(vlStr, getInt(type));
            return;
        }

        modifyModuleCfgInfo(one, vlStr, nodeName);
    }

    private void addClassModuleList(Element el, String nameStr, String indexStr) {

        String classexp = el.getAttribute(EXP_TAG_STR);
        if (classexp != null) {
            classexp = classexp.trim();
            // A blank reg-exp adds nothing. The index stays a string here, as read from the
            // module.
            if (classexp.length() > 0) {
                ClassModuleNamePair one = new ClassModuleNamePair(nameStr, classexp, indexStr);
                allClassModuleList.add(one);
            }
        }
    }

    public static OMConfig getInstance() {
        return omConfig;
    }

    public String getAgentIP() {
        return agentIP;
    }

    public Integer getAgentPort() {
        return agentPort;
    }

    public String getLocalIP() {
        return localIP;
    }

    public String getHostName() {
        return this.hostName;
    }

    public Integer getLocalPort() {
        return localPort;
    }

    public String getLogPath() {
        return logPath;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public ArrayList<ClassModuleNamePair> getAllClassModuleList() {
        return allClassModuleList;
    }

    public ArrayList<ModuleConfigInfo> getAllModuleInfoList() {
        return allModuleInfoList;
    }

    /**
     * The match ignores case, and the first matching module wins.
     */
    public ModuleConfigInfo getModuleConfigInfoByModuleName(String name) {
        if (null == name || name.length() == 0) {
            return null;
        }
        for (ModuleConfigInfo one : allModuleInfoList) {
            if (name.equalsIgnoreCase(one.getModuleName())) {
                return one;
            }
        }
        return null;
    }

    /**
     * The module code is optional, so modules without a moduleCode element never match here.
     */
    public ModuleConfigInfo getModuleConfigInfoByModuleCode(String code) {

        if (null == code || code.length() == 0) {
            return null;
        }
        for (ModuleConfigInfo one : allModuleInfoList) {
            if (code.equalsIgnoreCase(one.getModuleCode())) {
                return one;
            }
        }
        return null;
    }

    public ArrayList<String> getAllModuleName() {
        ArrayList<String> names = new ArrayList<String>();
        for (ModuleConfigInfo info : allModuleInfoList) {
            names.add(info.getModuleName());
        }
        return names;
    }

    public List<String> getRegisterModuleNames() {
        List<String> names = new ArrayList<String>();
        for (ModuleConfigInfo info : allModuleInfoList) {
            if (info.isNeedRegister()) {
                names.add(info.getModuleName());
            }
        }
        return names;
    }

    public String getModuleCodeByModuleName(String moduleName) {
        for (ModuleConfigInfo one : allModuleInfoList) {
            // Stored module names are never null (see createModuleConfigList), and
            // equalsIgnoreCase(null) is false, so a null argument gives null.
            if (one.getModuleName().equalsIgnoreCase(moduleName)) {
                return one.getModuleCode();
            }
        }
        return null;
    }

    public String getModuleNameByModuleCode(String moduleCode) {
        for (ModuleConfigInfo one : allModuleInfoList) {
            if (one.getModuleCode() != null && one.getModuleCode().equalsIgnoreCase(moduleCode)) {
                return one.getModuleName();
            }
        }
        return null;
    }

    /**
     * Updates the in-memory entry and the moduleCode element of every module element with this
     * name, but does not store the document. A caller must call saveDoc2File to persist the
     * change, unlike modifyGlobalConfig and modifyModuleConfig.
     */
    public void modifyModuleCode(String moduleName, String codeStr) {
        if (codeStr == null || codeStr.length() == 0) {
            return;
        }
        if (moduleName == null || moduleName.length() == 0) {
            return;
        }
        ModuleConfigInfo info = getModuleConfigInfoByModuleName(moduleName);
        if (null != info) {
            info.setModuleCode(codeStr);
            NodeList nodes = omCfgDoc.getElementsByTagName(MODULE_TAG_STR);

            int size = nodes.getLength();
            for (int i = 0; i < size; i++) {
                Element el = (Element) nodes.item(i);
                String nameStr = el.getAttribute(NAME_TAG_STR);
                nameStr = checkValuePattern(nameStr);
                if (moduleName.equalsIgnoreCase(nameStr.trim())) {
                    modifyModuleCodeNode(el, codeStr);
                }
            }
        }
    }

    /**
     * With no extension policy found, the document is stored under omConfig with the 0 form.
     * Otherwise the 1 form is tried under the found policy ID, and if that throws, the 0 form is
     * retried under the same ID.
     */
    public void saveDoc2File() {
        String policyID = getExtPolicyID();

        if (null == policyID) {
            UConfigHelper.storeDocument(OM_CFNFIG_FILE_STR, 0, 0, null, null, new Document[]{omCfgDoc});
        } else {
            try {
                UConfigHelper.storeDocument(policyID, 1, 0, null, null, new Document[]{omCfgDoc});
            } catch (Exception e) {
                log.debug("The file defined in extension configuration does not exist, "
                        + "so use the file defined in default configuration");
                UConfigHelper.storeDocument(policyID, 0, 0, null, null, new Document[]{omCfgDoc});
            }
        }
    }

    private String getExtPolicyID() {
        String policyID = null;

        // check if omConfig has extension itself
        if (hasExtension(OM_CFNFIG_FILE_STR)) {
            policyID = OM_CFNFIG_FILE_STR;
        } else {
            // check if omConfig has been referenced by other files
            UPolicyHolder holder = UConfigHelper.getPolicy(OM_CFNFIG_FILE_STR);
            // References are scanned from last to first, so a later reference wins. For example,
            // refs [a, b, c] where b and c have extensions gives c. The result is null when none
            // has one.
            List<PolicyRefSource> refs = holder.getPolicy_Ref_Id();
            if (null != refs && !refs.isEmpty()) {
                for (int i = refs.size() - 1; i >= 0; i--) {
                    String id = refs.get(i).getId();
                    if (hasExtension(id)) {
                        policyID = id;
                        break;
                    }
                }
            }
        }

        return policyID;
    }

    private boolean hasExtension(String policyID) {
        UPolicyHolder holder = UConfigHelper.getPolicy(policyID);
        List<ConfigureSource> cs = holder.getExtSources();
        // A policy counts as extended when it has at least one extension source.
        return null != cs && !cs.isEmpty();
    }

    private void modifyModuleCodeNode(Element el, String codeStr) {

        // This searches descendants at any depth by exact tag name and edits only the first match.
        // If there is no moduleCode element, the DOM is left unchanged even though the in-memory
        // code was set.
        NodeList nodes = el.getElementsByTagName(MODULE_CODE_TAG_STR);

        if (nodes == null || nodes.getLength() == 0) {
            return;
        }
        Element temp = (Element) nodes.item(0);
        temp.setAttribute("value", codeStr);
    }

    /**
     * Every direct child of the first global element whose tag matches nodeTag, ignoring case,
     * gets the new value attribute.
     */
    public void modifyGlobalConfig(String codeStr, String nodeTag) {
        if (codeStr == null || codeStr.length() == 0) {
            return;
        }
        if (nodeTag == null || nodeTag.length() == 0) {
            return;
        }
        NodeList nodes = omCfgDoc.getElementsByTagName(GLOBAL_TAG_STR);

        if (nodes == null || nodes.getLength() == 0) {
            return;
        }
        Node globalNd = nodes.item(0);
        NodeList allNode = globalNd.getChildNodes();

        if (allNode == null || allNode.getLength() == 0) {
            return;
        }
        int size = allNode.getLength();
        for (int i = 0; i < size; i++) {
            Node temp = allNode.item(i);
            if (temp != null && temp.getNodeType() == 1) {
                Element element = (Element) temp;
                if (nodeTag.equalsIgnoreCase(element.getTagName())) {
                    element.setAttribute("value", codeStr);
                }
            }
        }
        // Storing comes before the field refresh, so if storeDocument throws, the field keeps its
        // old value. The field is refreshed even when no element matched, so the in-memory value
        // can then differ from the file.
        saveDoc2File();
        refreshLocalGlobalInfo(codeStr, nodeTag);
    }

    public void modifyModuleConfig(String moduleName, String codeStr, String nodeTag) {
        if (codeStr == null || codeStr.length() == 0) {
            return;
        }
        if (moduleName == null || moduleName.length() == 0) {
            return;
        }
        ModuleConfigInfo one = null;
        boolean isFind = false;
        int length = allModuleInfoList.size();
        for (int i = 0; i < length; i++) {
            one = allModuleInfoList.get(i);
            // Only the first matching in-memory entry is updated later, while every matching
            // module element in the DOM is edited.
            if (moduleName.equalsIgnoreCase(one.getModuleName())) {
                isFind = true;
                break;
            }
        }
        // Returns before touching the DOM when no module has this name, so nothing is stored.
        if (!isFind) {
            return;
        }
        NodeList nodes = omCfgDoc.getElementsByTagName(MODULE_TAG_STR);

        if (nodes == null) {
            return;
        }
        Node temp = null;
        int size = nodes.getLength();
        for (int i = 0; i < size; i++) {
            temp = nodes.item(i);
            Element el = (Element) temp;
            String nameStr = el.getAttribute(NAME_TAG_STR);
            nameStr = checkValuePattern(nameStr);
            if (moduleName.equalsIgnoreCase(nameStr.trim())) {
                modifyNode(el, codeStr, nodeTag);
            }
        }

        // Stores the document first, so a failure while storing leaves the in-memory entry
        // unchanged.
        saveDoc2File();
        modifyModuleCfgInfo(one, codeStr, nodeTag);
    }

    /**
     * The DOM lookup uses the exact tag name, while modifyModuleCfgInfo ignores case. So nodeTag
     * "ip" updates the in-memory IP but not an <IP> element.
     */
    private void modifyNode(Element el, String codeStr, String nodeTag) {
        NodeList nodes = el.getElementsByTagName(nodeTag);

        if (nodes == null || nodes.getLength() == 0) {
            return;
        }
        Element temp = (Element) nodes.item(0);
        temp.setAttribute("value", codeStr);
    }

    public void reloadOMCfgFile() {
        // The lists are cleared before re-reading so entries are not duplicated. Global fields are
        // not reset; only those present in the new file are overwritten.
        allClassModuleList.clear();
        allModuleInfoList.clear();
        readOmConfigInfo();
    }

    private void modifyModuleCfgInfo(ModuleConfigInfo one, String vlStr, String nodeName) {
        if (null == vlStr) {
            return;
        }

        // Values from the file pass through checkValuePattern here a second time. Numeric tags go
        // through getInt, so bad text stores null, and unknown tags change nothing.
        String convertedValue = checkValuePattern(vlStr);
        if (MODULE_TYPE_TAG_STR.equalsIgnoreCase(nodeName)) {
            one.setModuleType(getInt(convertedValue));
        } else if (MODULE_VER_TAG_STR.equalsIgnoreCase(nodeName)) {
            one.setModuleVer(convertedValue);
        } else if (WORKING_MODE_TAG_STR.equalsIgnoreCase(nodeName)) {
            one.setWorkingMode(getInt(convertedValue));
        } else if (WORK_STATUS_TAG_STR.equalsIgnoreCase(nodeName)) {
            one.setWorkStatus(getInt(convertedValue));
        } else if (NET_ELE_NAME_TAG_STR.equalsIgnoreCase(nodeName)) {
            one.setNetEleName(convertedValue);
        } else if (NET_ELE_ID_TAG_STR.equalsIgnoreCase(nodeName)) {
            one.setNetEleID(getInt(convertedValue));
        } else if (IP_TAG_STR.equalsIgnoreCase(nodeName)) {
            one.setIP(convertedValue);
        } else if (MODULE_CODE_TAG_STR.equalsIgnoreCase(nodeName)) {
            one.setModuleCode(convertedValue);
        } else if (TRACE_PROTOCOL_TAG_STR.equalsIgnoreCase(nodeName)) {
            one.setTraceProtocol(getInt(convertedValue));
        } else if (MAX_TRACE_NUMBER_TAG_STR.equalsIgnoreCase(nodeName)) {
            one.setMaxTraceNumber(getInt(convertedValue));
        } else if (MODULE_NET_ELE_TYPE_TAG_STR.equalsIgnoreCase(nodeName)) {
            one.setModuleNetEleType(getInt(convertedValue));
        } else if (PERF_CLASS_TAG_STR.equalsIgnoreCase(nodeName)) {
            one.setPerfClass(convertedValue);
        } else if (CONFIG_CLASS_TAG_STR.equalsIgnoreCase(nodeName)) {
            one.setConfigClass(convertedValue);
        } else if (TRACE_LISTENER_TAG_STR.equals(nodeName)) {
            one.setTraceListener(convertedValue);
        } else if (EXT_FIELD_TAG_STR.equalsIgnoreCase(nodeName)) {
            one.setExtField(convertedValue);
        }
    }

    /**
     * The value is resolved with checkValuePattern before matching; a name matching no known tag
     * changes nothing.
     */
    public void refreshLocalGlobalInfo(String value, String name) {
        if (null == value) {
            return;
        }

        String convertedValue = checkValuePattern(value);
        if (LOG_PATH_TAG_STR.equalsIgnoreCase(name)) {
            // The log path is passed through URLUtils.stParseURLPath rather than stored as
            // resolved.
            logPath = URLUtils.stParseURLPath(convertedValue);
        } else if (AGENT_IP_TAG_STR.equalsIgnoreCase(name)) {
            agentIP = convertedValue;
        } else if (AGENT_PORT_TAG_STR.equalsIgnoreCase(name)) {
            agentPort = getInt(convertedValue);
        } else if (LOCAL_IP_TAG_STR.equalsIgnoreCase(name)) {
            localIP = convertedValue;
        } else if (LOCAL_PORT_TAG_STR.equalsIgnoreCase(name)) {
            localPort = getInt(convertedValue);
        } else if (HOST_NAME_TAG_STR.equalsIgnoreCase(name)) {
            hostName = convertedValue;
        } else if (BUFFER_SIZE_TAG_STR.equalsIgnoreCase(name)) {
            bufferSize = getInt(convertedValue);
        } else if (BUFFER_PATH_TAG_STR.equalsIgnoreCase(name)) {
            bufferPath = convertedValue;
        } else if (TRACEPROTOCOL_TAG_STR.equalsIgnoreCase(name)) {
            // Only exactly "true" after resolution sets the flag. Any other value, including
            // "TRUE" or blank, clears it.
            useTraceProtocolAsCondition = "true".equals(convertedValue);
        }
    }

    /**
     * Trims the text, then passes it to UConfigDynamicString.resolveStringValue. On any exception,
     * including null input failing at trim, it logs an error and returns the input unchanged and
     * untrimmed.
     */
    private String checkValuePattern(String pattern) {
        try {
            return new UConfigDynamicString().resolveStringValue(pattern.trim());
        } catch (Exception e) {
            if (log.isErrorEnable()) {
                log.error("Failed to checkValuePattern", e);
            }
            return pattern;
        }
    }

    public String getBufferPath() {
        return bufferPath;
    }

    /**
     * Changes only the in-memory value, not the DOM or the stored file.
     */
    public void setBufferPath(String bufferPath) {
        this.bufferPath = bufferPath;
    }

    public boolean isUseTraceProtocolAsCondition() {
        return useTraceProtocolAsCondition;
    }

    public void setUseTraceProtocolAsCondition(boolean useTraceProtocolAsCondition) {
        this.useTraceProtocolAsCondition = useTraceProtocolAsCondition;
    }

}
