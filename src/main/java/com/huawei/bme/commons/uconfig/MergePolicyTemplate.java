/*
 * Merges policy-type documents by passing both to MergeDocument.basicMerge, keyed on the root
 * element name policy.
 */
package com.huawei.bme.commons.uconfig;

import org.w3c.dom.Document;

/**
 * Policy类型的合并
 */
public class MergePolicyTemplate implements MergeDocTemplate {
    // 根节点的名称
    private String nodeName = "policy";

    // Policy合并时只需合并policy节点的孩子
    public Document mergeDocument(Document defDoc, Document mergeDoc) {
        MergeDocument merge = new MergeDocument(nodeName);
        return merge.basicMerge(defDoc, mergeDoc);
    }

}
