/*
 * Loads the "omConfig" XML document through UConfigHelper, registering an OMCfgFileListener with
 * it, and keeps both the DOM and an in-memory copy of its settings in one eagerly created
 * singleton. Construction reads the first <global> element's children into scalar fields, then
 * turns every <module> element into a ModuleConfigInfo plus one ClassModuleNamePair per non-blank
 * <classes reg-exp>. The modify methods edit the same DOM: modifyGlobalConfig and
 * modifyModuleConfig save it and then update memory, while modifyModuleCode updates memory and the
 * DOM without saving. reloadOMCfgFile clears both lists and reruns the whole read.
 */
package com.huawei.bme.commons.om.util;

import com.huawei.bme.commons.uconfig.ConfigureSource;
import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.uconfig.UPolicyHolder;
import com.huawei.bme.commons.uconfig.event.FileListener;
import com.huawei.bme.commons.util.URLUtils;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 获取OMConfig配置信息
 * 
 */
public class OMConfig
{

    private static final String OM_CFNFIG_FILE_STR = "omConfig";

    private static final String MODULE_TAG_STR = "module";

    private static final String NAME_TAG_STR = "name";

    private static final String INDEX_TAG_STR = "index";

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

    private static final String GLOBAL_TAG_STR = "global";

    private static final String LOG_PATH_TAG_STR = "logPath";

    private static final String AGENT_IP_TAG_STR = "agentIP";

    private static final String AGENT_PORT_TAG_STR = "agentPort";

    private static final String LOCAL_IP_TAG_STR = "localIP";

    private static final String LOCAL_PORT_TAG_STR = "localPort";

    private static final String BUFFER_SIZE_TAG_STR = "bufferSize";
    
    private static final String BUFFER_PATH_TAG_STR = "bufferPath";

    private static final String PERF_CLASS_TAG_STR = "perfclass";

    /**
     * Created while the class initializes, so the configuration is read once on first use of
     * OMConfig; instance field initializers such as log run before the constructor body, so getInt
     * can log during this first read.
     */
    private static OMConfig omConfig = new OMConfig();

    /**
     * Pairs from every non-blank <classes reg-exp>, in document order; getAllClassModuleList hands
     * out this same list object.
     */
    private ArrayList<ClassModuleNamePair> allClassModuleList = new ArrayList<ClassModuleNamePair>();

    /**
     * One entry per <module> that has a non-blank name attribute, in document order; duplicate
     * names give duplicate entries and name lookups return the first.
     */
    private ArrayList<ModuleConfigInfo> allModuleInfoList = new ArrayList<ModuleConfigInfo>();
    
    /**
     * bme.omconfig.xml：<global>中logPath定义的跟踪日志文件路径
     */
    private String logPath;

    /**
     * bme.omconfig.xml：<global>中agentIP定义的Agent IP地址
     */
    private String agentIP;

    /**
     * bme.omconfig.xml：<global>中agentPort定义的Agent端口号
     */
    private Integer agentPort;

    /**
     * bme.omconfig.xml：本机的IP地址
     */
    private String localIP;

    /**
     * bme.omconfig.xml：本机的HostName，主机名称
     */
    private String hostName;

    /**
     * Local port from the <global> localPort element; null when absent, blank or not an integer.
     */
    private Integer localPort;

    /**
     * bme.omconfig.xml：缓存大小
     */
    private Integer bufferSize;
    
    /**
     * bme.omconfig.xml：缓存文件路径
     */
    private String bufferPath;
    

    private DebugLog log = LogFactory.getDebugLog(this.getClass());

    /**
     * Parsed document that the modify methods edit and saveDoc2File stores; null checks are made
     * only while reading.
     */
    private Document omCfgDoc = null;

    /**
     * 默认的私有构造函数
     */
    private OMConfig()
    {
        readOmConfigInfo(); // 装入OmConfig文件
    }

    /**
     * Global settings are read before modules because a module IP element with an empty value
     * copies localIP, which must already be set at that point.
     */
    private void readOmConfigInfo()
    {

        // 当文件已经修改时，保持内容与内存中一致，必须关注omConfig配置文件
        FileListener ofl = new OMCfgFileListener();

        // 装入dom配置文件
        omCfgDoc = UConfigHelper.getDefaultDocumentConfiguration(OM_CFNFIG_FILE_STR, ofl);

        // 读出全局配置信息
        readOmGlobalCfgInfo(omCfgDoc);
        // 读出模块配置信息
        readModuleNameCfgInfo(omCfgDoc);

    }

    private void readOmGlobalCfgInfo(Document doc)
    {
        if (doc == null)
        {
            return;
        }
        NodeList nodes = doc.getElementsByTagName(GLOBAL_TAG_STR);
        if (nodes == null)
        {
            return;
        }
        // No <global> element leaves every global field unchanged (null on first load).
        if (nodes.getLength() == 0)
        {
            return;
        }
        // 只读取第一个Global标签
        Node globalNd = nodes.item(0);
        NodeList allNode = globalNd.getChildNodes();
        if (null != allNode)
        {
            int size = allNode.getLength();
            Node temp = null;
            Element tp = null;
            for (int i = 0; i < size; i++)
            {
                temp = allNode.item(i);
                if (temp == null)
                {
                    continue;
                }
                // Text, comment and other non-element children, such as whitespace between tags,
                // are skipped.
                if (temp.getNodeType() != Node.ELEMENT_NODE)
                { // 节点类型必须是Element
                    // 类型，其他情况舍弃
                    continue;
                }
                tp = (Element) temp;
                this.oneGlobalCfgInfo(tp);
            }
        }
    }

    private void oneGlobalCfgInfo(Element el2)
    {
        String vlStr = el2.getAttribute("value");
        // A blank value is ignored, so the field keeps whatever it held before, which after
        // reloadOMCfgFile is the old value.
        if (vlStr == null || vlStr.trim().length() == 0)
        {
            return;
        }
        String nodeName = el2.getTagName();
        this.refreshLocalGlobalInfo(vlStr.trim(), nodeName);
    }

    private void readModuleNameCfgInfo(Document doc)
    {
        if (null != doc)
        {
            NodeList nodes = doc.getElementsByTagName(MODULE_TAG_STR);
            Node temp = null;
            if (null != nodes)
            {
                int size = nodes.getLength();
                for (int i = 0; i < size; i++)
                {
                    temp = nodes.item(i);
                    this.createModuleConfigList(temp);
                }
            }
        }
    }

    private void createModuleConfigList(Node moduleNode)
    {
        if (moduleNode == null)
        {
            return;
        }
        // Only the elements that getElementsByTagName returned are passed in, so the cast holds.
        Element el = (Element) moduleNode;
        String nameStr = el.getAttribute(NAME_TAG_STR);
        String indexStr = el.getAttribute(INDEX_TAG_STR);
        if (nameStr == null || nameStr.trim().length() == 0)
        {
            // moudlename不存在，本标签忽略掉
            return;
        }
        // A missing or blank index becomes 0; a non-numeric index is not caught here, so
        // Integer.valueOf throws NumberFormatException out of the read.
        if (indexStr == null || indexStr.trim().length() == 0)
        {
            indexStr = "0";
        }
        nameStr = nameStr.trim();
        indexStr = indexStr.trim();

        NodeList classNodes = moduleNode.getChildNodes();
        Node tmp2 = null;
        int size = classNodes.getLength();
        Element el2 = null;
        String nodeName = null;
        ModuleConfigInfo one = new ModuleConfigInfo();
        one.setModuleName(nameStr);
        one.setIndex(Integer.valueOf(indexStr));
        for (int no = 0; no < size; no++)
        {
            tmp2 = classNodes.item(no);
            if (tmp2 == null)
            {
                continue;
            }
            if (tmp2.getNodeType() != Node.ELEMENT_NODE)
            { // 节点类型必须是Element
                // 类型，其他情况舍弃
                continue;
            }
            el2 = (Element) tmp2;
            nodeName = el2.getTagName();
            // A classes element adds a match pair and is still passed to addMouleNMInfo below; it
            // has no value attribute there, so it adds nothing to the module.
            if (CLASSES_TAG_STR.equalsIgnoreCase(nodeName))
            {
                // 获取所有相关类的包名正则表达式信息
                this.addClassModuleList(el2, nameStr, indexStr);
            }
            // 读取module中的各参数
            this.addMouleNMInfo(el2, one);
        }
        allModuleInfoList.add(one);
    }

    /**
     * Parses a config value as an Integer, for example "12" gives 12 and "abc" gives null, with a
     * debug log entry instead of an exception.
     */
    private Integer getInt(String vl)
    {
        Integer indexNo = null;
        try
        {
            indexNo = Integer.valueOf(vl);
        }
        catch (NumberFormatException ex)
        {
            log.debug("Config Error in bme.omconfig.xml is " + vl);
        }
        return indexNo;
    }

    private void addMouleNMInfo(Element el2, ModuleConfigInfo one)
    {
        String nodeName = el2.getTagName();
        String vlStr = el2.getAttribute("value");
        // DOM returns an empty string for an absent attribute, so absent and blank values take the
        // same path below.
        if (vlStr == null)
        {
            return;
        }
        vlStr = vlStr.trim();
        if (vlStr.length() == 0)
        {
            if (IP_TAG_STR.equalsIgnoreCase(nodeName))
            {
                one.setIP(this.localIP);
            }
            return;
        }
        this.modifyModuleCfgInfo(one, vlStr, nodeName);
    }

    private void addClassModuleList(Element el, String nameStr, String indexStr)
    {
        // Only non-blank trimmed expressions become pairs, and a module with several <classes>
        // children yields one pair for each of them.
        String classexp = el.getAttribute(EXP_TAG_STR);
        if (classexp == null)
        {
            return;
        }
        classexp = classexp.trim();
        if (classexp.length() > 0)
        {
            ClassModuleNamePair one = new ClassModuleNamePair(nameStr, classexp, indexStr);
            allClassModuleList.add(one);
        }
    }

    /**
     * 获取单态实例
     * 
     * @return OMConfig单例
     */
    public static OMConfig getInstance()
    {
        return omConfig;
    }

    /**
     * get the agentIP attribute from bme.omconfig.xml
     * 
     * @return String 返回agent的IP
     */
    public String getAgentIP()
    {
        return agentIP;
    }

    /**
     * get the agentPort attribute from bme.omconfig.xml
     * 
     * @return int 返回agent的Port
     */
    public Integer getAgentPort()
    {
        return agentPort;
    }

    /**
     * get the localIP attribute from bme.omconfig.xml: Local IP address
     * 
     * @return String 返回本机IP
     */
    public String getLocalIP()
    {
        return localIP;
    }

    public String getHostName()
    {
        return hostName;
    }

    /**
     * get the localPort attribute from bme.omconfig.xml： Local port
     * 
     * @return int 返回通信的本地端口
     */
    public Integer getLocalPort()
    {
        return localPort;
    }

    /**
     * get the logPath attribute from bme.omconfig.xml：log directory
     * 
     * @return String 返回日志文件路径
     */
    public String getLogPath()
    {
        return logPath;
    }

    /**
     * get the bufferSize attribute from bme.omconfig.xml
     * 
     * @return int 返回缓存大小
     */
    public int getBufferSize()
    {
        return bufferSize;
    }

    /**
     * 获取所有的module名字的classExp信息
     * 
     * @return ArrayList<ClassModuleNamePair>，模块的正则表达式列表
     */
    public ArrayList<ClassModuleNamePair> getAllClassModuleList()
    {
        // Returns the live list, so callers that sort or change it change what this object holds.
        return allClassModuleList;
    }

    /**
     * 获取所有的moduleInfo信息
     * 
     * @return ArrayList<ModuleConfigInfo>，模块的配置列表
     */
    public ArrayList<ModuleConfigInfo> getAllModuleInfoList()
    {
        return allModuleInfoList;
    }

    /**
     * 通过模块名字获取模块详细配置信息
     * 
     * @param name
     *            String 模块名
     * @return ModuleConfigInfo 模块配置信息
     */
    public ModuleConfigInfo getModuleConfigInfoByModuleName(String name)
    {
        // Matching ignores case and returns the first module with that name; null or empty input
        // returns null without scanning.
        if (null == name || name.length() == 0)
        {
            return null;
        }
        for (ModuleConfigInfo one : allModuleInfoList)
        {
            if (name.equalsIgnoreCase(one.getModuleName()))
            {
                return one;
            }
        }
        return null;
    }

    /**
     * 获取所有模块的名字
     * 
     * @return ArrayList<String> 所有模块的名字
     */
    public ArrayList<String> getAllModuleName()
    {
        // A fresh list on each call, in document order, with duplicate names kept.
        ArrayList<String> names = new ArrayList<String>();
        for (ModuleConfigInfo info : allModuleInfoList)
        {
            names.add(info.getModuleName());
        }
        return names;
    }

    /**
     * 通过模块的名字，获取模块的大码，也即模块的代码
     * 
     * @param moduleName
     *            String模块名字
     * @return String模块的大码
     */
    public String getModuleCodeByModuleName(String moduleName)
    {
        for (ModuleConfigInfo one : allModuleInfoList)
        {
            // A null moduleName matches nothing here and returns null, because
            // equalsIgnoreCase(null) is false.
            if (one.getModuleName().equalsIgnoreCase(moduleName))
            {
                return one.getModuleCode();
            }
        }
        return null;
    }

    /**
     * 修改moduleCode，会在内存和配置文档中同时修改，但不保存到文件。其他配置信息不予以修改
     * 
     * @param moduleName
     *            String，模块名字
     * @param codeStr
     *            String，模块计算得到的大码编号
     */
    public void modifyModuleCode(String moduleName, String codeStr)
    {
        if (codeStr == null || codeStr.length() == 0)
        {
            return;
        }
        if (moduleName == null || moduleName.length() == 0)
        {
            return;
        }
        // 首先保证类型内存中信息进行了修改
        ModuleConfigInfo info = this.getModuleConfigInfoByModuleName(moduleName);
        if (null != info)
        {
            // 模块名字存在,修改大码编号
            info.setModuleCode(codeStr);

            // Every <module> element whose trimmed name equals moduleName ignoring case is
            // updated, but only if the name was first found in memory.
            NodeList nodes = omCfgDoc.getElementsByTagName(MODULE_TAG_STR);
            int size = nodes.getLength();
            Element el = null;
            String nameStr = null;

            for (int i = 0; i < size; i++)
            {
                el = (Element) nodes.item(i);
                nameStr = el.getAttribute(NAME_TAG_STR);
                if (moduleName.equalsIgnoreCase(nameStr.trim()))
                {
                    this.modifyModuleCodeNode(el, codeStr);
                }
            }
        }
    }

    /**
     * 把Doc保存到文件中
     */
    public void saveDoc2File()
    {
        // 检查是否有外部策略存在，如果存在就保存到外部策略中，否则保存到默认配置文件
        UPolicyHolder holder = UConfigHelper.getPolicy(OM_CFNFIG_FILE_STR);
        // Whether the policy has external sources decides the first int argument passed to
        // storeDocument; the other arguments are the same in both branches.
        List<ConfigureSource> cs = holder.getExtSources();
        if (cs != null && cs.size() > 0)
        {
            UConfigHelper.storeDocument(OM_CFNFIG_FILE_STR, 1, 0, null, null, omCfgDoc);
        }
        else
        {
            // 只保存到默认路径下
            UConfigHelper.storeDocument(OM_CFNFIG_FILE_STR, 0, 0, null, null, omCfgDoc);
        }
    }

    private void modifyModuleCodeNode(Element el, String codeStr)
    {
        // Only the first moduleCode descendant of the module is changed; a module without one
        // leaves the document unchanged even though memory was updated.
        NodeList nodes = el.getElementsByTagName(MODULE_CODE_TAG_STR);
        if (nodes == null)
        {
            return;
        }
        if (nodes.getLength() == 0)
        {
            return;
        }
        Element temp = (Element) nodes.item(0);
        temp.setAttribute("value", codeStr);
    }

    /**
     * 修改Doc中的全局变量,并且进行内存里的全局变量的同步更新
     * 
     * @param codeStr
     *            String，更新后的参数值
     * @param nodeTag
     *            String，需要修改参数的标签值
     */
    public void modifyGlobalConfig(String codeStr, String nodeTag)
    {
        if (codeStr == null || codeStr.length() == 0)
        {
            return;
        }
        if (nodeTag == null || nodeTag.length() == 0)
        {
            return;
        }
        NodeList nodes = omCfgDoc.getElementsByTagName(GLOBAL_TAG_STR);
        if (nodes == null)
        {
            return;
        }
        if (nodes.getLength() == 0)
        {
            return;
        }
        // 只修改第一个Global标签
        Node globalNd = nodes.item(0);
        NodeList allNode = globalNd.getChildNodes();
        if (allNode == null)
        {
            return;
        }
        if (allNode.getLength() == 0)
        {
            return;
        }
        int size = allNode.getLength();
        Node temp = null;
        Element tp = null;
        for (int i = 0; i < size; i++)
        {
            temp = allNode.item(i);
            if (temp == null)
            {
                continue;
            }
            if (temp.getNodeType() != Node.ELEMENT_NODE)
            { // 节点类型必须是Element
                // 类型，其他情况舍弃
                continue;
            }
            tp = (Element) temp;
            // The tag comparison ignores case, and every matching child of the global element gets
            // the new value.
            if (nodeTag.equalsIgnoreCase(tp.getTagName()))
            {
                tp.setAttribute("value", codeStr);
            }

        }
        // 保存文件
        this.saveDoc2File();
        // 内存中全局参数进行修改
        this.refreshLocalGlobalInfo(codeStr, nodeTag);
    }

    /**
     * 修改Doc中的Module的具体参数
     * 
     * @param moduleName
     *            String,模块名称
     * @param codeStr
     *            String,具体的参数值
     * @param nodeTag
     *            String,需要修改的参数
     */
    public void modifyModuleConfig(String moduleName, String codeStr, String nodeTag)
    {
        if (codeStr == null || codeStr.length() == 0)
        {
            return;
        }
        if (moduleName == null || moduleName.length() == 0)
        {
            return;
        }
        // 查找内存中对应的模块配置
        ModuleConfigInfo one = null;
        boolean isFind = false;
        int length = this.allModuleInfoList.size();
        // Finds the first in-memory module with this name, ignoring case; when there is none,
        // neither the document nor the file is touched.
        for (int i = 0; i < length; i++)
        {
            one = this.allModuleInfoList.get(i);
            if (moduleName.equalsIgnoreCase(one.getModuleName()))
            {
                isFind = true;
                break;
            }
        }
        if (!isFind)
        {
            return;
        }
        NodeList nodes = omCfgDoc.getElementsByTagName(MODULE_TAG_STR);
        if (nodes == null)
        {
            return;
        }
        Node temp = null;
        int size = nodes.getLength();
        Element el = null;
        String nameStr = null;

        for (int i = 0; i < size; i++)
        {
            temp = nodes.item(i);
            el = (Element) temp;
            nameStr = el.getAttribute(NAME_TAG_STR);
            // All document modules with a matching trimmed name are edited, although only the
            // first in-memory entry is updated after saving.
            if (moduleName.equalsIgnoreCase(nameStr.trim()))
            {
                this.modifyNode(el, codeStr, nodeTag);
            }
        }
        // 保存文件
        this.saveDoc2File();
        // 内存中的配置进行修改
        this.modifyModuleCfgInfo(one, codeStr, nodeTag);
    }

    private void modifyNode(Element el, String codeStr, String nodeTag)
    {
        // The DOM tag lookup is case-sensitive, so nodeTag must match the element's case exactly
        // for the document to change, while modifyModuleCfgInfo compares ignoring case.
        NodeList nodes = el.getElementsByTagName(nodeTag);
        if (nodes == null)
        {
            return;
        }
        if (nodes.getLength() == 0)
        {
            return;
        }
        Element temp = (Element) nodes.item(0);
        temp.setAttribute("value", codeStr);
    }

    /**
     * 重新装入omConfig配置文件
     */
    public void reloadOMCfgFile()
    {
        // 重新装入配置文件后，将各数据结构进行刷新
        allClassModuleList.clear();
        // Global fields are not cleared, so a global setting removed from the file or left blank
        // keeps its last value after a reload.
        allModuleInfoList.clear();
        readOmConfigInfo(); // 重装omConfig文件
    }

    /**
     * 修改内存中的配置信息
     * 
     * @param one
     *            ModuleConfigInfo，需要修改的Module对象
     * @param vlStr
     *            String，参数值
     * @param nodeName
     *            String，参数描述(为配置文件中参数标签值)
     */
    private void modifyModuleCfgInfo(ModuleConfigInfo one, String vlStr, String nodeName)
    {
        // Tag names are compared ignoring case; numeric settings go through getInt and become null
        // when not integers, and an unknown tag changes nothing.
        if (MODULE_TYPE_TAG_STR.equalsIgnoreCase(nodeName))
        {
            one.setModuleType(this.getInt(vlStr));
        }
        else if (MODULE_VER_TAG_STR.equalsIgnoreCase(nodeName))
        {
            one.setModuleVer(vlStr);
        }
        else if (WORKING_MODE_TAG_STR.equalsIgnoreCase(nodeName))
        {
            one.setWorkingMode(this.getInt(vlStr));
        }
        else if (WORK_STATUS_TAG_STR.equalsIgnoreCase(nodeName))
        {
            one.setWorkStatus(this.getInt(vlStr));
        }
        else if (NET_ELE_NAME_TAG_STR.equalsIgnoreCase(nodeName))
        {
            one.setNetEleName(vlStr);
        }
        else if (NET_ELE_ID_TAG_STR.equalsIgnoreCase(nodeName))
        {
            one.setNetEleID(this.getInt(vlStr));
        }
        else if (IP_TAG_STR.equalsIgnoreCase(nodeName))
        {
            one.setIP(vlStr);
        }
        else if (MODULE_CODE_TAG_STR.equalsIgnoreCase(nodeName))
        {
            one.setModuleCode(vlStr);
        }
        else if (TRACE_PROTOCOL_TAG_STR.equalsIgnoreCase(nodeName))
        {
            one.setTraceProtocol(this.getInt(vlStr));
        }
        else if (MAX_TRACE_NUMBER_TAG_STR.equalsIgnoreCase(nodeName))
        {
            one.setMaxTraceNumber(this.getInt(vlStr));
        }
        else if (MODULE_NET_ELE_TYPE_TAG_STR.equalsIgnoreCase(nodeName))
        {
            one.setModuleNetEleType(this.getInt(vlStr));
        }
        else if (PERF_CLASS_TAG_STR.equalsIgnoreCase(nodeName))
        {
            one.setPerfClass(vlStr);
        }
        else if(TRACE_LISTENER_TAG_STR.equalsIgnoreCase(nodeName)){
            one.setTraceListener(vlStr);
        }

    }

    /**
     * 修改内存中的Global配置信息
     * 
     * @param value
     *            String，参数值
     * @param name
     *            String，参数描述(为配置文件中参数标签值)
     */
    public void refreshLocalGlobalInfo(String value, String name)
    {
        if (LOG_PATH_TAG_STR.equalsIgnoreCase(name))
        {
            // Only logPath is passed through URLUtils.stParseURLPath; the other values are stored
            // as given.
            logPath = URLUtils.stParseURLPath(value);
        }
        else if (AGENT_IP_TAG_STR.equalsIgnoreCase(name))
        {
            agentIP = value;
        }
        else if (AGENT_PORT_TAG_STR.equalsIgnoreCase(name))
        {
            agentPort = this.getInt(value);
        }
        else if (LOCAL_IP_TAG_STR.equalsIgnoreCase(name))
        {
            localIP = value;
        }
        else if (LOCAL_PORT_TAG_STR.equalsIgnoreCase(name))
        {
            localPort = this.getInt(value);
        }
        else if (HOST_NAME_TAG_STR.equalsIgnoreCase(name))
        {
            hostName = value;
        }
        else if (BUFFER_SIZE_TAG_STR.equalsIgnoreCase(name))
        {
            // Callers pass trimmed values here during reads but untrimmed ones from
            // modifyGlobalConfig; only numeric settings such as bufferSize depend on that, through
            // getInt.
            bufferSize = this.getInt(value);
        }else if (BUFFER_PATH_TAG_STR.equalsIgnoreCase(name))
        {
            this.bufferPath = value;
        }

    }

	public String getBufferPath() {
		return bufferPath;
	}

	public void setBufferPath(String bufferPath) {
		this.bufferPath = bufferPath;
	}

}
