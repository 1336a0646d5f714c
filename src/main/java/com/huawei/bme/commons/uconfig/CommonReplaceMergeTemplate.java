/*
 * Returns the merge document in place of the default whenever it is non-null, otherwise the
 * default unchanged.
 */
package com.huawei.bme.commons.uconfig;

import org.w3c.dom.Document;

/**
 *通用替代合并的模板
 * 
 */
public class CommonReplaceMergeTemplate implements MergeDocTemplate {

    /**
     * 通用替代合并，合并文档存在时直接替代默认文档
     */
    @Override
    public Document mergeDocument(Document defDoc, Document mergeDoc) {
        if (null != mergeDoc) {
            return mergeDoc;
        }
        return defDoc;
    }

}
