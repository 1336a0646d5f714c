/*
 * Loads the validate-check configuration into one shared singleton. initCfg fetches the
 * validateCheck document, reads the default element into the instance's default ConfigInfo, then
 * reads every scheduler element into a static map keyed by its name attribute. Both paths share
 * parseNodes2Info, which maps known child element names to ConfigInfo setters. Until initCfg runs,
 * getDefaultInfo returns a freshly constructed ConfigInfo and getConfigInfoByID returns null for
 * any id.
 */
package com.huawei.bme.commons.validatecheck;

import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.util.XmlUtil;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/***************************************************************************************************
 * common uitl
 **************************************************************************************************/
public final class Util
{
    /**
     * defaultCfg
     */
    private ConfigInfo defaultCfg;

    /**
     * cfgInfoMap
     */
    private static Map<String, ConfigInfo> cfgInfoMap = new HashMap<String, ConfigInfo>();

    /**
     * Created eagerly when the class loads, so every getInstance caller shares one default
     * ConfigInfo and the same static scheduler map.
     */
    private static Util instance = new Util();
    
    /***********************************************************************************************
     * constructor
     **********************************************************************************************/
    private Util()
    {
        // The initial default means getDefaultInfo returns a non-null ConfigInfo even before
        // initCfg replaces it in readDefaultConfig.
        defaultCfg = new ConfigInfo();
    }
    
    /***********************************************************************************************
     * returns the instance of Util
     * 
     * @return Util instance
     **********************************************************************************************/
    public static Util getInstance()
    {
        return instance;
    }

    /***********************************************************************************************
     * gets default configuration information
     **********************************************************************************************/
    public void getDefaultCfgInfo()
    {
    }
    
    /***********************************************************************************************
     * initiates configuration
     **********************************************************************************************/
    public void initCfg()
    {
        Document doc = UConfigHelper.getDefaultDocumentConfiguration("validateCheck");
        
        // The default is read before the schedulers. Scheduler entries are parsed separately and
        // take no values from it.
        readDefaultConfig(doc);
        
        readConfigByID(doc);
    }

    /***********************************************************************************************
     * gets default ConfigInfo instance
     * 
     * @return ConfigInfo
     **********************************************************************************************/
    public ConfigInfo getDefaultInfo()
    {
        return defaultCfg;
    }

    /***********************************************************************************************
     * gets configuration info by id
     * 
     * @param id The configuration id
     * @return The configuration info instance
     **********************************************************************************************/
    public ConfigInfo getConfigInfoByID(String id)
    {
        // Returns null for an id that no scheduler element named.
        return cfgInfoMap.get(id);
    }

    /***********************************************************************************************
     * reads default config item
     * 
     * @param doc The value of doc
     **********************************************************************************************/
    private void readDefaultConfig(Document doc)
    {
        String str = "ValidateCheckConfig/default";
        // The node goes straight into parseNodes2Info, which reads its children, so the default
        // element must be present in the document.
        Node node = XmlUtil.getNodeByXPath(doc, str);
        ConfigInfo info = parseNodes2Info(node);

        defaultCfg = info;
    }
    
    /***********************************************************************************************
     * reads configuration item by id
     * 
     * @param doc The value of doc
     **********************************************************************************************/
    private void readConfigByID(Document doc)
    {
        String str = "ValidateCheckConfig/validschedulers/scheduler";
        NodeList nodeList = XmlUtil.getNodeListByXPath(doc, str);
        
        int length = nodeList.getLength();
        for (int i = 0; i < length; i++)
        {
            Node node = nodeList.item(i);
            
            ConfigInfo info = parseNodes2Info(node);
            
            // The name attribute is the map key. A later scheduler element with the same name
            // replaces the earlier entry, and entries from an earlier initCfg call stay unless
            // overwritten.
            String schedulerID = XmlUtil.getAttrValue(node, "name");

            cfgInfoMap.put(schedulerID, info);
        }
    }
    
    /***********************************************************************************************
     * Transforms nodes to info
     * 
     * @param node configuration node
     * @return ConfigInfo
     **********************************************************************************************/
    private ConfigInfo parseNodes2Info(Node node)
    {
        // Each call starts from a new ConfigInfo, so any field whose element is absent keeps the
        // value the ConfigInfo constructor gives it.
        ConfigInfo info = new ConfigInfo();
        NodeList list = node.getChildNodes();
        int length = list.getLength();
        for (int i = 0; i < length; i++)
        {
            // Child nodes include whitespace text nodes. Their names match none of the tags, so
            // they are skipped, as is any unknown element.
            Node tmp = list.item(i);
            String name = tmp.getNodeName();
            if ("startup-timeout".equalsIgnoreCase(name))
            {
                // The text goes through Integer.parseInt, so a non-numeric or space-padded value
                // throws NumberFormatException out of initCfg. For example, a startup-timeout
                // element whose text is 30 sets 30.
                info.setStartUpCheckTimeout(Integer.parseInt(tmp.getTextContent()));
            }

            // Tags match case-insensitively, so Check-Period also works. If a tag repeats, the
            // last one read wins.
            if ("check-period".equalsIgnoreCase(name))
            {
                info.setCheckPeriod(Integer.parseInt(tmp.getTextContent()));
            }
            
            if ("process-period".equalsIgnoreCase(name))
            {
                info.setProcessPeriod(Integer.parseInt(tmp.getTextContent()));
            }

            if ("timeout".equalsIgnoreCase(name))
            {
                info.setCheckTimeout(Integer.parseInt(tmp.getTextContent()));
            }

            if ("retry-times".equalsIgnoreCase(name))
            {
                info.setCheckRetryTimes(Integer.parseInt(tmp.getTextContent()));
            }
        }
        return info;
    }
}
