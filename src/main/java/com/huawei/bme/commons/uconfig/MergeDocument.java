/*
 * Merges XML documents in two ways. basicMerge appends a copy of each top-level merge element
 * named nodeName to the default root. replaceMerge treats nodeName elements as records keyed by
 * the key attribute: it copies the whole merge root under the default root and indexes the default
 * records. It then moves each copied record over the default record with the same key, or to the
 * end, and removes the copy.
 */
package com.huawei.bme.commons.uconfig;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 文档合并类方法，根据不同类型的合并需求，在这里可以有多种合并方法
 * 支持basicMerge/replaceMerge
 * 
 */
public class MergeDocument {

    private String rootNodeName = null;

    private String nodeName = null;

    private Node nodeMap = null;

    private String key = null;

    /**
     * Leaves rootNodeName and key null; replaceMerge reads both, basicMerge neither.
     */
    public MergeDocument(String nodeName) {
        this.nodeName = nodeName;
    }

    public MergeDocument(String rootNodeName, String nodeName, String key) {
        this.rootNodeName = rootNodeName;
        this.nodeName = nodeName;
        this.key = key;

    }

    /**
     * 基本合并方法，即将mergeDoc添加到defDoc中
     * 
     * @param defDoc
     *            被合并文件
     * @param mergeDoc
     *            合并文件
     * @return Document
     */
    public Document basicMerge(Document defDoc, Document mergeDoc) {
        // Without a node name the result is null, not the default document.
        if (nodeName == null) {
            return null;
        }
        Node node = defDoc.getDocumentElement();
        Node meregeNode = mergeDoc.getDocumentElement();
        for (int i = 0; i < meregeNode.getChildNodes().getLength(); i++) {
            Node child = meregeNode.getChildNodes().item(i);
            if (checkNode(child, nodeName)) {
                Node importedNode = node.getOwnerDocument().importNode(child, true);
                node.appendChild(importedNode);
            }
        }
        return defDoc;
    }

    /**
     * 检查node是否是要查找的Node
     * 
     * @param node
     *            要查找的Node
     * @param ID
     *            node的关键字
     * @return boolean
     */
    private boolean checkNode(Node node, String ID) {
        if (node instanceof Element && node.getNodeName().equals(ID)) {
            return true;
        }
        return false;
    }

    /**
     * 替代合并方法，即将defDoc中名为nodeName的节点替代为mergeDoc中key相同的节点
     * 
     * @param defDoc
     *            被合并文件
     * @param mergeDoc
     *            合并文件
     * @return Document
     */
    public Document replaceMerge(Document defDoc, Document mergeDoc) {
        Node node = defDoc.getDocumentElement();
        node.appendChild(defDoc.importNode(mergeDoc.getDocumentElement(), true));
        Map<String, Node> defNodeMap = getNodeMap(defDoc);
        if (nodeMap != null) {
            int i = 0;
            // Moving tempNode out of the copy shortens its live child list, so i only advances
            // past nodes that are not moved.
            while (i < nodeMap.getChildNodes().getLength()) {
                Node tempNode = nodeMap.getChildNodes().item(i);
                if (checkNode(tempNode, nodeName)) {

                    // Every record must carry the key attribute, otherwise getNamedItem yields
                    // null and getNodeValue throws.
                    String id = tempNode.getAttributes().getNamedItem(key).getNodeValue();
                    Node defNode = defNodeMap.get(id);
                    if (defNode != null) {
                        // With default records a, b and merge records b, c, merged b takes b's
                        // place and c goes last. The map update lets a later duplicate replace the
                        // earlier one.
                        node.replaceChild(tempNode, defNode);
                        defNodeMap.put(id, tempNode);
                    } else {
                        node.appendChild(tempNode);
                    }

                } else {
                    i++;
                }

            }
        }
        if (nodeMap != null) {
            node.removeChild(nodeMap);
        }
        return defDoc;
    }

    /**
     * 获取doc中的节点信息
     * 
     * @param doc
     *            xml文档
     * @return key-节点的map
     */
    private Map<String, Node> getNodeMap(Document doc) {
        Element sqlmap = doc.getDocumentElement();
        Map<String, Node> map = new HashMap<String, Node>();
        // Reset on every call; replaceMerge relies on this running before it reads nodeMap.
        nodeMap = null;
        for (int i = 0; i < sqlmap.getChildNodes().getLength(); i++) {
            Node node = sqlmap.getChildNodes().item(i);
            if (checkNode(node, nodeName)) {
                String id = node.getAttributes().getNamedItem(key).getNodeValue();
                map.put(id, node);
            } else if (checkNode(node, rootNodeName)) {
                nodeMap = node;
                // Records after the container are not indexed.
                break;
            }
        }
        return map;
    }

}
