package com.huawei.bme.commons.uconfig.log;

import com.huawei.bme.commons.uconfig.UCompositeConfiguration;
import com.huawei.bme.commons.uconfig.UPolicy;
import org.apache.commons.configuration.Configuration;
import com.huawei.bme.commons.uconfig.log.model.MergeRecord;

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.w3c.dom.Document;

/**
 * 合并信息收集接口。
 * 
 */
public interface MergeInfoCollector {
    /**
     * 同类型文件的合并，进行收集.
     * 
     * @param policy the policy
     * @param resultDoc the result doc
     * @param previousDoc the previous doc
     * @param url the url
     */
    void collect(UPolicy policy, Document resultDoc, Document previousDoc, Object url);

    /**
     * 同类型文件的合并，进行收集.
     * 
     * @param policy the policy
     * @param resultDoc the result doc
     * @param previousDoc the previous doc
     * @param mergedDoc the merged doc
     */
    void collect(UPolicy policy, Document resultDoc, Document previousDoc,
                        Document mergedDoc);

    /**
     * 同类型文件的合并，进行收集.
     * 
     * @param policy the policy
     * @param resultDoc the result doc
     */
    void collect(UPolicy policy, Document resultDoc);

    /**
     * Gets the records.
     * 
     * @return the records
     */
    Map<String, List<MergeRecord>> getRecords();

    /**
     * Gets the records4 output.
     * 
     * @return the records4 output
     */
    Queue<MergeRecord> getRecords4output();

    /**
     * collect by (Document document, URL docUrl).
     * 
     * @param policy the policy
     * @param document the document
     * @param docUrl the doc url
     */
    void collect(UPolicy policy, Document document, URL docUrl);

    /**
     * Collect.
     * 
     * @param policy the policy
     * @param defaultUrl the default url
     */
    void collect(UPolicy policy, String defaultUrl);

    /**
     * 同类型文件的合并，进行收集.
     * 
     * @param uconfig
     *            配置信息
     * @param policy
     *            the policy
     * @param newConf
     *            新的合并后Configuration
     */
    void collect(UCompositeConfiguration uconfig, UPolicy policy, Configuration newConf);
}
