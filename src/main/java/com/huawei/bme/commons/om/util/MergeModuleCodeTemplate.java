/*
 * Copies moduleCode values from a merge document into a default document, matching module elements
 * by their name attribute. Both documents are first indexed into maps from module name to
 * moduleCode element. Then each default entry whose name also appears in the merge map may take
 * the merge element's value attribute. The default document is changed in place and returned, and
 * modules found only in the merge document are dropped.
 */
package com.huawei.bme.commons.om.util;

import com.huawei.bme.commons.uconfig.MergeDocTemplate;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MergeModuleCodeTemplate implements MergeDocTemplate
{
    
    @Override
    public Document mergeDocument(final Document defDoc, final Document mergeDoc)
    {
        // A null document yields an empty map, so a null mergeDoc leaves defDoc unchanged.
        Map<String, Element> defNodes = getModuleCodeNodes(defDoc);
        Map<String, Element> extNodes = getModuleCodeNodes(mergeDoc);
        
        for (Map.Entry<String, Element> entry : defNodes.entrySet())
        {
            String moduleName = entry.getKey();
            if (extNodes.containsKey(moduleName))
            {
                Element extNode = extNodes.get(moduleName);
                String moduleCode = extNode.getAttribute("value");
                // the all-zero code is the default and does not override
                if (!("0000000000000".equals(moduleCode)))
                {
                    entry.getValue().setAttribute("value", moduleCode);
                }
            }
        }
        return defDoc;
    }
    
    private Map<String, Element> getModuleCodeNodes(final Document doc)
    {
        Map<String, Element> moduleCodes = new HashMap<String, Element>();
        if (null != doc)
        {
            NodeList nodes = doc.getElementsByTagName("module");
            if (null != nodes)
            {
                int size = nodes.getLength();
                for (int i = 0; i < size; i++)
                {
                    getModuleCodeNode(moduleCodes, nodes.item(i));
                }
            } 
        }
        return moduleCodes;
    }
    
    private void getModuleCodeNode(final Map<String, Element> codeNodes,
            final Node moduleNode)
    {
        // getElementsByTagName returns only elements, so this cast holds for every item passed in
        // from getModuleCodeNodes.
        String moduleName = ((Element) moduleNode)
                .getAttribute("name");
        Element e;
        NodeList childNodes = moduleNode.getChildNodes();
        Node node;
        int size = childNodes.getLength();
        for (int i = 0; i < size; i++)
        {
            node = childNodes.item(i);
            if (node == null || node.getNodeType() != Node.ELEMENT_NODE)
            {
                continue;
            }
            e = (Element) node;
            if ("moduleCode"
                    .equalsIgnoreCase(e.getTagName()))
            {
                // Tag names match case-insensitively; if one module has several moduleCode
                // children, or two modules share a name, the last one found replaces the earlier
                // entries.
                codeNodes.put(moduleName, e);
            }
        }
        
    }
}
