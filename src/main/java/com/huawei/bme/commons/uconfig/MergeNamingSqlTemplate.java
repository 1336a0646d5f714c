/*
 * Merges SQL-mapping documents by copying each sql and resultMapping element under the merge
 * document's root into the default document's root, and refuses any id already seen. Seen ids live
 * in a static map shared by all instances. The first merge seeds it with the default document's
 * ids, and every merged id is added as well, so a duplicate across several merge documents also
 * fails. Call cleanSqlLabelMap before merging against a new default document.
 */
package com.huawei.bme.commons.uconfig;

import com.huawei.bme.commons.exception.XMLException;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Sql命名空间配置文件的合并
 */

public class MergeNamingSqlTemplate implements MergeDocTemplate {

    private static Map<String, Object> sqlLabelMap = new HashMap<String, Object>();

    private static boolean isInitedDefDoc = false;

    public Document mergeDocument(Document defDoc, Document mergeDoc) {

        if (!isInitedDefDoc) {
            sqlLabelMap.putAll(getNodeMap(defDoc));
            isInitedDefDoc = true;
        }

        Node node = defDoc.getDocumentElement();
        Node meregeNode = mergeDoc.getDocumentElement();

        for (int i = 0; i < meregeNode.getChildNodes().getLength(); i++) {
            Node child = meregeNode.getChildNodes().item(i);

            if (checkNode(child, "sql") || checkNode(child, "resultMapping")) {

                // Each matched element must carry an id attribute, because that id is the
                // duplicate key.
                String key = child.getAttributes().getNamedItem("id").getNodeValue();

                // If the default document has sql id a, a merge document that also holds sql id a
                // throws an XMLException with a as its message.
                if (sqlLabelMap.containsKey(key)) {
                    XMLException e = new XMLException();
                    e.setMessage(key);
                    throw e;
                }
                sqlLabelMap.put(key, key);

                // importNode copies the subtree into the default document, so the merge document
                // itself is left unchanged.
                Node importedNode = node.getOwnerDocument().importNode(child, true);
                node.appendChild(importedNode);
            }

        }

        return defDoc;
    }

    private boolean checkNode(Node node, String ID) {
        return ((node instanceof Element) && node.getNodeName().equals(ID));
    }

    private Map<String, Node> getNodeMap(Document doc) {

        Element sqlmap = doc.getDocumentElement();
        Map<String, Node> map = new HashMap<String, Node>();

        for (int i = 0; i < sqlmap.getChildNodes().getLength(); i++) {

            Node node = sqlmap.getChildNodes().item(i);

            if (checkNode(node, "sql") || checkNode(node, "resultMapping")) {

                String id = node.getAttributes().getNamedItem("id").getNodeValue();

                map.put(id, node);
            }
        }

        return map;
    }

    public static void cleanSqlLabelMap() {
        sqlLabelMap.clear();
        isInitedDefDoc = false;
    }
}
