package com.huawei.bme.commons.uconfig.log;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.uconfig.UCompositeConfiguration;
import com.huawei.bme.commons.uconfig.UPolicy;
import org.apache.commons.configuration.Configuration;
import com.huawei.bme.commons.uconfig.log.impl.MergeInfoAnalysisImpl;
import com.huawei.bme.commons.uconfig.log.impl.MergeInfoCollectorImpl;
import com.huawei.bme.commons.uconfig.log.impl.MergeInfoOutputImpl;
import com.huawei.bme.commons.uconfig.log.model.MergeRecord;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.net.URL;
import java.util.List;
import java.util.Queue;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;

/**
 * 合并日志记录管理类。
 * 
 */
public final class MergeLogManager {
    /** special Key, ${System}. */
    public static final String PROPERTIES_SYSTEM = "${System}";

    /** special Key, ${JNDI}. */
    public static final String PROPERTIES_JNDI = "${JNDI}";

    /** 是否开启合并日志输出. */
    private boolean export = Boolean.valueOf(BMEConfig.getDefaultConfig().getProperty("export.uconfig.merge", "false"));

    /** 合并日志路径. */
    private String rootPath = BMEConfig.getDefaultConfig().getProperty("uconfig.export.dir");

    /** 合并日志缺省路径 */
    private static final String DEFAULT_ROOT_PATH = "uconfig-merge";

    /** The collector. */
    private MergeInfoCollector collector = null;

    /** The output. */
    private MergeInfoOutput output = null;

    /** The analysis. */
    private MergeInfoAnalysis analysis = null;

    /**
     * Instantiates a new merge log manager.
     */
    private MergeLogManager() {
        // The field initializers have already read uconfig.export.dir; an empty or missing value
        // falls back to the relative directory "uconfig-merge".
        if (StringUtils.isEmpty(rootPath)) {
            rootPath = DEFAULT_ROOT_PATH;
        }

        // A failure here is logged, not thrown. Fields not yet assigned stay null, and each later
        // collect then only logs its own error.
        try {
            collector = new MergeInfoCollectorImpl();
            output = new MergeInfoOutputImpl(rootPath);
            analysis = new MergeInfoAnalysisImpl();
            // 启动记录线程
            startOutputThread();
        } catch (Exception e) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to init MergeLogManager", e);
            }
        }
    }

    /**
     * 启动导出线程
     */
    private void startOutputThread() {

        // Polling thread for the life of the process. Every 100 ms it drains the collector's
        // output queue whenever it holds records.
        Thread t = new Thread() {
            @Override
            public void run() {
                while (true) {
                    if (collector.getRecords4output().size() > 0) {
                        output();
                    }
                    try {
                        Thread.currentThread().sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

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
    public void collect(UCompositeConfiguration uconfig, UPolicy policy, Configuration newConf) {
        // Every collect wrapper catches and logs any exception, so a recording failure never
        // reaches the merge that called it.
        try {
            collector.collect(uconfig, policy, newConf);
        } catch (Exception e) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to collect for properties.", e);
            }
        }
    }

    /**
     * 记录合并文件顺序。
     * 
     * @param policy
     *            the policy
     * @param defaultUrl
     *            the default url
     */
    public void collect(UPolicy policy, String defaultUrl) {
        // Called at the start of a merge with the default file's location, to record the order in
        // which files are merged.
        try {
            collector.collect(policy, defaultUrl);
        } catch (Exception e) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to collect when get default url.", e);
            }
        }
    }

    /**
     * 同类型文件的合并，进行收集.
     * 
     * @param policy the policy
     * @param resultDoc the result doc
     * @param previousDoc the previous doc
     * @param url the url
     */
    public void collect(UPolicy policy, Document resultDoc, Document previousDoc, Object url) {
        // Records one step: resultDoc is what merging url into previousDoc produced.
        try {
            collector.collect(policy, resultDoc, previousDoc, url);
        } catch (Exception e) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to collect for document.", e);
            }
        }
    }

    /**
     * 同类型文件的合并，进行收集.
     * 
     * @param policy
     *            the policy
     * @param resultDoc
     *            the result doc
     * @param previousDoc
     *            the previous doc
     * @param mergedDoc
     *            the merged doc
     */
    public void collect(UPolicy policy, Document resultDoc, Document previousDoc, Document mergedDoc) {
        // Records a two-document merge: resultDoc is the outcome of merging mergedDoc into the
        // default previousDoc.
        try {
            collector.collect(policy, resultDoc, previousDoc, mergedDoc);
        } catch (Exception e) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to collect for 2 document's merge.", e);
            }
        }
    }

    /**
     * XSLT合成后的内容进行数据收集.
     * 
     * @param policy
     *            the policy
     * @param document
     *            the document
     * @param docUrl
     *            the doc url
     */
    public void collect(UPolicy policy, Document document, URL docUrl) {
        // Records a document after it was loaded and verified from docUrl.
        try {
            collector.collect(policy, document, docUrl);
        } catch (Exception e) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to collect for document & url.", e);
            }
        }
    }

    /**
     * 以类的方式扩展合并逻辑，记录一下合并前的文档.
     * 
     * @param policy
     *            the policy
     * @param resultDoc
     *            the result doc
     */
    public void collect(UPolicy policy, Document resultDoc) {
        // Records the default document when there is nothing to merge into it.
        try {
            collector.collect(policy, resultDoc);
        } catch (Exception e) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to collect for document & url.", e);
            }
        }
    }

    /**
     * 合并日志输出线程方法。
     */
    public void output() {
        // Empties the queue in the queue's order. Each record is always logged and also written to
        // a file only when export.uconfig.merge is true. An exception ends this pass, and the
        // remaining records wait for the next one.
        try {
            Queue<MergeRecord> queue = collector.getRecords4output();
            while (null != queue.peek()) {
                MergeRecord mergeRecord = queue.poll();

                output.toLog(mergeRecord);
                if (export) {
                    output.toFile(mergeRecord);
                }
            }
        } catch (Exception e) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to output", e);
            }
        }
    }

    /**
     * 查看日志详细信息.
     * 
     * @param policyId
     *            配置类别
     * @return List<MergeRecord> 获取对应policyId的记录
     */
    public List<MergeRecord> getRecords(String policyId) {
        // Null when nothing was recorded for policyId.
        return collector.getRecords().get(policyId);
    }

    /**
     * Gets the records with detail.
     * 
     * @param policyId
     *            the policy id
     * @param key
     *            the key
     * @param value
     *            the value
     * @return the records with detail
     */
    public List<MergeRecord> getRecordsWithDetail(String policyId, String key, String value) {
        return this.getRecordsWithDetail(getRecords(policyId), key, value);
    }

    /**
     * Gets the records with detail.
     * 
     * @param records
     *            the records
     * @param key
     *            the key
     * @param value
     *            the value
     * @return the records with detail
     */
    public List<MergeRecord> getRecordsWithDetail(List<MergeRecord> records, String key, String value) {

        // A null list is returned as is. analyse returns nothing, so any detail it adds is on
        // these same records.
        if (null != records) {
            analysis.analyse(records, key, value);
        }
        return records;
    }

    /**
     * Checks if is document type.
     * 
     * @param policyId
     *            the policy id
     * @return true, if is document type
     */
    public boolean isDocumentType(String policyId) {
        // Decided by the first record alone: true when its merge type is "document", and false
        // when there are no records.
        List<MergeRecord> records = getRecords(policyId);
        if (null != records && records.size() > 0) {
            return "document".equals(records.get(0).getMergeType());
        }
        return false;
    }

    /**
     * 获取日志文件保存路径。
     * 
     * @return the output path
     */
    public String getOutputPath() {
        return rootPath;
    }

    /** The debugger. */
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(MergeLogManager.class);

    /** The manager. */
    private static volatile MergeLogManager manager = null;

    /**
     * 获得合并日志记录管理实例。
     * 
     * @return MergeLogManager
     */
    public static MergeLogManager getInstance() {
        // Lazy singleton locked on the DEBUGGER object. The second check ensures only one
        // instance, and so only one output thread, is created.
        if (null == manager) {
            synchronized (DEBUGGER) {
                if (null == manager) {
                    manager = new MergeLogManager();
                }
            }
        }
        return manager;
    }

}
