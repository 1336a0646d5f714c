/*
 * Subclass of XsltMergePolicy that runs each merge step through the superclass and reports it to
 * the shared MergeLogManager for this policy. The public entry points record the starting default
 * file before merging. Per-file class and XSLT steps record the result together with the prior
 * document and the source merged in. Two-document merges record the result, the default and the
 * merged input, and loaded documents are recorded with their URL. MergeLogManager's collect
 * methods catch and log their own exceptions, so recording never interrupts a merge.
 */
package com.huawei.bme.commons.uconfig.log;

import com.huawei.bme.commons.uconfig.UPolicy;
import com.huawei.bme.commons.uconfig.XsltMergePolicy;
import com.huawei.bme.commons.uconfig.event.FileListener;

import java.net.URL;
import java.util.List;

import org.w3c.dom.Document;

/**
 * 记录合并日志。
 * 
 */
public class RecordXsltMergePolicy extends XsltMergePolicy {

    /** The manager. */
    private MergeLogManager manager = null;

    /** The policy. */
    private UPolicy policy;

    /**
     * Instantiates a new record xslt merge policy.
     * 
     * @param policy
     *            the policy
     */
    public RecordXsltMergePolicy(UPolicy policy) {
        super(policy);
        this.policy = policy;
        // getInstance creates the manager lazily on first use, and creating it also starts its
        // daemon output thread.
        manager = MergeLogManager.getInstance();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.uconfig.XsltMergePolicy#mergeDocument(java.lang.String, java.util.List,
     * com.huawei.bme.commons.uconfig.event.FileListener[])
     */
    @Override
    public Document mergeDocument(String defaultUrl, List nUrls, FileListener... listeners) {
        // 记录合并起始日志
        manager.collect(policy, defaultUrl);

        // The start record is collected before delegating, so it comes ahead of anything recorded
        // during the merge.
        return super.mergeDocument(defaultUrl, nUrls, listeners);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.uconfig.XsltMergePolicy#mergeDocument(java.net.URL, java.net.URL[],
     * com.huawei.bme.commons.uconfig.event.FileListener[])
     */
    @Override
    public Document mergeDocument(URL defaultUrl, URL[] nUrls, FileListener... listeners) {
        // 记录合并起始日志
        manager.collect(policy, defaultUrl.getFile());
        // defaultUrl must be non-null here. Only its file part is recorded; for example,
        // file:/conf/app.xml is recorded as "/conf/app.xml".
        return super.mergeDocument(defaultUrl, nUrls, listeners);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.uconfig.XsltMergePolicy#mergeDocumentByClass(org.w3c.dom.Document, java.util.List)
     */
    @Override
    protected Document mergeDocumentByClass(Document resultDoc, List nUrls) {
        // 当进行合并时,需要合并内容为null,将默认配置记录下来
        if (null == nUrls || 0 == nUrls.size()) {
            // When there is nothing to merge in, the incoming document is recorded by itself,
            // which keeps the default configuration in the log.
            manager.collect(policy, resultDoc);
        }
        return super.mergeDocumentByClass(resultDoc, nUrls);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.uconfig.XsltMergePolicy#mergeDocumentByClass(org.w3c.dom.Document, java.net.URL[])
     */
    @Override
    protected Document mergeDocumentByClass(Document resultDoc, URL[] nUrls) {
        // 当进行合并时,需要合并内容为null,将默认配置记录下来
        if (null == nUrls || 0 == nUrls.length) {
            // This is the same empty-input rule as the List variant, applied to an array.
            manager.collect(policy, resultDoc);
        }
        return super.mergeDocumentByClass(resultDoc, nUrls);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.uconfig.XsltMergePolicy#mergeDocumentByXslt(org.w3c.dom.Document, java.util.List)
     */
    @Override
    protected Document mergeDocumentByXslt(Document resultDoc, List nUrls) {
        // 当进行合并时,需要合并内容为null,将默认配置记录下来
        if (null == nUrls || 0 == nUrls.size()) {
            // As with the class path, an XSLT merge with no files records the incoming default
            // document by itself.
            manager.collect(policy, resultDoc);
        }
        return super.mergeDocumentByXslt(resultDoc, nUrls);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.uconfig.XsltMergePolicy#mergeDocumentByXslt(org.w3c.dom.Document, java.net.URL[])
     */
    @Override
    protected Document mergeDocumentByXslt(Document resultDoc, URL[] nUrls) {
        // 当进行合并时,需要合并内容为null,将默认配置记录下来
        if (null == nUrls || 0 == nUrls.length) {
            // This is the same empty-input rule for the XSLT step when the files come as an array.
            manager.collect(policy, resultDoc);
        }
        return super.mergeDocumentByXslt(resultDoc, nUrls);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.uconfig.DefaultMergePolicy#mergeDocument(org.w3c.dom.Document, org.w3c.dom.Document)
     */
    @Override
    public Document mergeDocument(Document defaultDocument, Document mergedDoc) {

        // Recording comes after the merge, so the collector gets the final document together with
        // both inputs.
        Document document = super.mergeDocument(defaultDocument, mergedDoc);
        // 记录两个文件合并的日志
        manager.collect(policy, document, defaultDocument, mergedDoc);

        return document;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.uconfig.XsltMergePolicy#mergeDocumentByClass(org.w3c.dom.Document,
     * java.lang.Object)
     */
    @Override
    protected Document mergeDocumentByClass(Document resultDoc, Object url) {
        // resultDoc is passed as the previous state, so the record pairs the document before and
        // after this source is merged.
        Document document = super.mergeDocumentByClass(resultDoc, url);
        // 记录文件合并日志
        manager.collect(policy, document, resultDoc, url);
        return document;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.uconfig.XsltMergePolicy#mergeDocumentByXslt(org.w3c.dom.Document,
     * java.lang.Object)
     */
    @Override
    protected Document mergeDocumentByXslt(Document resultDoc, Object url) {
        // This is recorded in the same way as the class-based step, with the document before and
        // after this XSLT step and its source.
        Document document = super.mergeDocumentByXslt(resultDoc, url);
        // 记录文件合并日志
        manager.collect(policy, document, resultDoc, url);
        return document;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.uconfig.XsltMergePolicy#getVerifiedDocByURL(java.net.URL)
     */
    @Override
    protected Document getVerifiedDocByURL(URL docUrl) {
        // Each document is recorded as it was loaded, together with the URL it came from.
        Document document = super.getVerifiedDocByURL(docUrl);
        // 记录文件合并日志
        manager.collect(policy, document, docUrl);
        return document;
    }
}
