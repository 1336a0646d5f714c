/*
 * Contract for merging a default configuration document with further ones, whether from URLs, from
 * a policy path and URL list with file listeners, or one document pair at a time.
 */
package com.huawei.bme.commons.uconfig;

import com.huawei.bme.commons.uconfig.event.FileListener;

import java.net.URL;
import java.util.List;

import org.w3c.dom.Document;

/**
 * 合并策略.
 */
public interface MergePolicy {

    public Document mergeDocument(URL defURL, URL[] mergeURLs, FileListener... listeners);

    public Document mergeDocument(String policyPath, List mergeURLs, FileListener... listeners);

    /**
     * 策略文件的合并
     * 
     * @param defaultDoc
     *            默认配置
     * @param mergeDoc
     *            从优先级队列中取出的需要合并配置
     * @return 合并后的配置,一般为defaultDoc
     */
    public Document mergeDocument(final Document defaultDoc, final Document mergeDoc);

}
