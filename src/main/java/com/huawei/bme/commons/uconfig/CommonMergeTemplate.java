/*
 * Merges a second XML document into a default one in place, level by level, starting from the two
 * root elements. For each child element of the merge node, a counterpart is sought among the
 * default node's children. At destDepth they match on the compareAttr attribute and the default
 * child is replaced by a copy. Above that depth they match when all of the default child's
 * attributes agree, and the pair is merged recursively; unmatched merge elements are copied in.
 */
package com.huawei.bme.commons.uconfig;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 普通通用合并模板
 * 
 */
public class CommonMergeTemplate implements MergeDocTemplate {
    /**
     * Nesting level, raised on entry to mergeTwoNode and lowered on exit, so getChildNodeByAtts
     * knows which rule applies; the root's children are level 1.
     */
    private int depth = 0;

    /**按属性合并的深度*/
    private int destDepth = 1;

    /**用于比较的属性名*/
    private String compareAttr = "key";

    /**
     * 默认构造函数
     */
    public CommonMergeTemplate() {
        super();
    }

    /**
     *根据深度和属性构造函数
     * 
     * @param destDepth，深度
     * @param compareAttr，属性
     */
    public CommonMergeTemplate(Integer destDepth, String compareAttr) {
        super();
        this.destDepth = destDepth;
        this.compareAttr = compareAttr;
    }

    /**
     *合并文档
     */
    @Override
    public Document mergeDocument(Document defDoc, Document mergeDoc) {

        // 根据某个层次的某个属性，进行数据的合并
        mergeTwoNode(defDoc.getDocumentElement(), mergeDoc.getDocumentElement());
        return defDoc;

    }

    /**
     *公共合并两个结点方法
     * 
     * @param defNode
     * @param mergeNode
     * @return
     */
    private Node mergeTwoNode(Node defNode, Element mergeNode) {

        // 进入下一层结点
        depth++;
        int i = 0;
        if (mergeNode.hasChildNodes()) {
            NodeList lev2NodeList = mergeNode.getChildNodes();

            Element lev2Element = null;
            Node parentNode = null;
            Element oldChildNode = null;

            for (i = 0; i < lev2NodeList.getLength(); i++) {

                if (lev2NodeList.item(i) instanceof Element) {
                    lev2Element = (Element) lev2NodeList.item(i);

                    // 取得默认结点的子结点中与合并结点的子结点中的某个属性值相等的子结点。如果再某个结点层次上，此合并结点没有找到相等的默认子节点
                    // 则直接把合并结点增加到父节点的下面
                    oldChildNode = getChildNodeByAtts((Element) defNode, lev2Element);
                    // 若没有找到，合并节点已被直接添加
                    if (null != oldChildNode) {

                        // The matched child is removed, merged and appended again, so it ends up
                        // last among its parent's children.
                        parentNode = oldChildNode.getParentNode();
                        // 先删除原有子结点再添加
                        parentNode.removeChild(oldChildNode);
                        // 递归合并子结点
                        Element resultNode = (Element) mergeTwoNode(oldChildNode, lev2Element);
                        parentNode.appendChild(resultNode);
                    }

                }

            }

        }
        depth--;

        return defNode;
    }

    /**
     *取得默认结点的子结点中与合并结点的子结点中的某个属性值相等的子结点
     * 
     * @param element
     * @return
     */
    private Element getChildNodeByAtts(Element node, Element element) {

        NodeList lev1NodeList = node.getChildNodes();
        Element oldEle = null;
        int j = 0;

        for (j = 0; j < lev1NodeList.getLength(); j++) {
            if (lev1NodeList.item(j) instanceof Element) {
                oldEle = (Element) lev1NodeList.item(j);

                // 判断当前合并结点的下面结点是否是特定属性合并的深度，若是，则与合并的属性做比较，
                // 同时如果是特定属性合并，则直接将合并替代为结果，否则继续递归合并
                if (depth == destDepth) {
                    // 若两个属性相等，删除原有结点，直接添加合并结点
                    if (oldEle.getAttribute(compareAttr).equals(element.getAttribute(compareAttr))) {
                        // With the defaults, a default <item key="a"/> is dropped here when the
                        // merge child also has key "a". Missing attributes read as empty strings
                        // and so match each other.
                        node.removeChild(oldEle);
                        break;
                    }
                } else if (compareTwoElement(oldEle, element)) {
                    return oldEle;
                }
            }
        }

        // 若果没有找到合并结点, 先导入结点到当前doc的一个结点，再将此结点加入当前节点的下面
        Node addNode = node.getOwnerDocument().importNode(element, true);
        // Both the replaced and the unmatched cases end here with a deep copy via importNode,
        // since nodes cannot move between documents. Returning null tells mergeTwoNode not to
        // recurse.
        node.appendChild(addNode);
        return null;
    }

    /**
     * 比较两个结点的属性
     * 
     * @param srcEle
     * @param destEle
     * @return 如果属性相同返回true，否则返回false
     */
    private boolean compareTwoElement(Element srcEle, Element destEle) {
        String attrName = null;
        String attrValue = null;

        NamedNodeMap attrsMap = srcEle.getAttributes();
        int j = 0;

        // 遍历属性
        for (j = 0; j < attrsMap.getLength(); j++) {
            attrName = attrsMap.item(j).getNodeName();
            attrValue = attrsMap.item(j).getNodeValue();

            // Only the default element's attributes are checked, so one with no attributes matches
            // any merge element.
            if (!attrValue.equals(destEle.getAttribute(attrName))) {
                return false;
            }
        }

        return true;
    }

}
