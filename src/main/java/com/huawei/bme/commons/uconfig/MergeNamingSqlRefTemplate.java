/*
 * Merges naming SQL documents by record: sql and resultMapping elements keyed by id, with an
 * sqlmap element as the temporary container for the copied merge records.
 */
package com.huawei.bme.commons.uconfig;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * naming的sqlMap的合并方法,doc为namingSql类型的xml
 * 
 */
public class MergeNamingSqlRefTemplate implements MergeDocTemplate {

    private Node sqlMapNode = null;

    @Override
    public Document mergeDocument(Document defDoc, Document mergeDoc) {
        Node node = defDoc.getDocumentElement();
        // If the merge root is not named sqlmap, getNodeMap does not find this copy, sqlMapNode
        // stays null and the copy is left in place.
        node.appendChild(defDoc.importNode(mergeDoc.getDocumentElement(), true));
        Map<String, Node> defNodeMap = getNodeMap(defDoc);
        if (sqlMapNode != null) {
            int i = 0;
            // Moving tempNode out of sqlMapNode shortens its child list, so i only advances past
            // nodes that stay.
            while (i < sqlMapNode.getChildNodes().getLength()) {
                Node tempNode = sqlMapNode.getChildNodes().item(i);
                if (checkNode(tempNode, "sql") || checkNode(tempNode, "resultMapping")) {
                    // sql and resultMapping share one map, so a record of either kind replaces one
                    // of the other with the same id.
                    String key = tempNode.getAttributes().getNamedItem("id").getNodeValue();
                    Node defNode = defNodeMap.get(key);
                    if (defNode != null) {
                        node.replaceChild(tempNode, defNode);
                        defNodeMap.put(key, tempNode);
                    } else {
                        node.appendChild(tempNode);
                    }
                } else {
                    i++;
                }
            }
        }
        if (sqlMapNode != null) {
            // Removes the container along with the nodes that were not moved.
            node.removeChild(sqlMapNode);
        }
        return defDoc;
    }

    /**
     * 检查node是否是sql
     * 
     * @param node
     *            sql/resultMapping
     * @param id
     *            node的id
     * @return boolean
     */
    private boolean checkNode(Node node, String id) {
        if (node instanceof Element && node.getNodeName().equals(id)) {
            return true;
        }
        return false;
    }

    /**
     * 获取doc的sqlMap信息
     * 
     * @param doc
     *            xml文档
     * @return sql的key-sqlNode的map
     */
    private Map<String, Node> getNodeMap(Document doc) {
        // Reset on each call because this field persists between merges on the same template.
        sqlMapNode = null;
        Element sqlmap = doc.getDocumentElement();
        Map<String, Node> map = new HashMap<String, Node>();
        for (int i = 0; i < sqlmap.getChildNodes().getLength(); i++) {
            Node node = sqlmap.getChildNodes().item(i);
            if (checkNode(node, "sql") || checkNode(node, "resultMapping")) {
                String id = node.getAttributes().getNamedItem("id").getNodeValue();
                map.put(id, node);
            } else if (checkNode(node, "sqlmap")) {
                sqlMapNode = node;
                break;
            }
        }
        return map;
    }
}
