package com.huawei.bme.commons.uconfig;

import org.w3c.dom.Document;

/**
 * Merge the document 
 *
 */
public interface MergeDocTemplate
{
    /**
     * Merge the document with the doc template
     * 
     * @param defdoc the default document
     * @param mergeDoc the doc that merge to the default doc
     * @return the merged document
     */
    public Document mergeDocument(Document defdoc, Document mergeDoc);
}
