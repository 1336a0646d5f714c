/*
 * Builds a MergeRecord for each step in which a policy's configuration is merged. XML steps are
 * chained through DOM user data: each result document carries the record that produced it under
 * KEY_RECORD, and source documents may carry their URL under KEY_URL, so the next step can name
 * its previous file. Properties steps are chained through conf2Record, keyed by the composite
 * configuration. Each record gets a step number one past the policy's current record count, a
 * result file name and path under the log manager's output path, and the merged result as text. It
 * is then appended to both the per-policy list and the shared output queue.
 */
package com.huawei.bme.commons.uconfig.log.impl;

import com.huawei.bme.commons.uconfig.UCompositeConfiguration;
import com.huawei.bme.commons.uconfig.UPolicy;
import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.FileConfiguration;
import org.apache.commons.configuration.JNDIConfiguration;
import org.apache.commons.configuration.SystemConfiguration;
import com.huawei.bme.commons.uconfig.log.MergeInfoCollector;
import com.huawei.bme.commons.uconfig.log.MergeLogManager;
import com.huawei.bme.commons.uconfig.log.model.MergeRecord;
import com.huawei.bme.commons.util.XmlUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.io.File;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;

public class MergeInfoCollectorImpl implements MergeInfoCollector
{
    /**
     * Separates the key=value lines written by confToString.
     */
    private static final String lineSeparator = System.getProperty("line.separator");
    
    private static final String KEY_RECORD = "key.record";
    
    private static final String KEY_URL = "key.url";
    
    //key=policyId   value=MergeRecord List.
    //这个Map主要记录每个规则的每一次合并。
    private Map<String, List<MergeRecord>> policy2Records = new ConcurrentHashMap<String, List<MergeRecord>>();
    
    /**
     * Every record created, across all policies, in creation order.
     */
    private Queue<MergeRecord> records4output = new ConcurrentLinkedQueue<MergeRecord>();
    
    //key=policyId,value=defaultUrl
    private Map<String, Object> policy2Url = new ConcurrentHashMap<String, Object>();
        
    //key=组合配置, value=该组合配置最近一次合并的MergeRecord
    private Map<Configuration, MergeRecord> conf2Record = new ConcurrentHashMap<Configuration, MergeRecord>();
    
    /**
     * Only the first default URL registered per policy is kept; later calls and null arguments are
     * ignored.
     */
    public void collect(UPolicy policy, String defaultUrl)
    {
        if (null == policy || null == defaultUrl
            || policy2Url.containsKey(policy.getPolicyID()))
        {
            return;
        }
        
        policy2Url.put(policy.getPolicyID(), defaultUrl);
    }
    
    public void collect(UPolicy policy, Document resultDoc)
    {
        if (null == resultDoc) return;
        
        // The same document serves as result and previous, with no merged path, so the merged file
        // name and path stay unset.
        collect(policy, resultDoc, resultDoc, getFilePath(null));
    }
    
    public void collect(UPolicy policy, Document document, URL docUrl)
    {
        // Only tags the document with its source URL; no record is created. The URL is found later
        // only if this runs before the document is used as a merged or previous document.
        document.setUserData(KEY_URL, docUrl, null);
    }
  
    public void collect(UPolicy policy, Document resultDoc, Document previousDoc, Object url)
    {
        // url must be a URL, a String or null, because getFilePath casts anything that is not a
        // URL to String.
        collect(policy, resultDoc, previousDoc, getFilePath(url));
    }
    
    public void collect(UPolicy policy, Document resultDoc, Document previousDoc,
        Document mergedDoc)
    {
        if (null == mergedDoc) return;
        String urlString = null;
        
        // A merged document that was itself an earlier result is named by that record's result
        // file path; otherwise its tagged URL names it.
        MergeRecord record = (MergeRecord) mergedDoc.getUserData(KEY_RECORD);
        
        if (null == record)
        {
            URL url = (URL) mergedDoc.getUserData(KEY_URL);
            if (null != url)
            {
                urlString = url.getFile();
            }
        }
        else
        {
            urlString = record.getResultFilePath();
        }
        
        //url不应该为空
        if (StringUtils.isEmpty(urlString))
        {
            if (DEBUGGER.isErrorEnable())
            {
                DEBUGGER.error("urlString is empty, policyId=" + policy.getPolicyID());
            }
            // Without a path the step is dropped and no record is created.
            return;
        }
        
        collect(policy, resultDoc, previousDoc, urlString);
        
    }
    
    public void collect(UCompositeConfiguration compConfig, UPolicy policy, Configuration conf)
    {
        // The merged file name and path come from the kind of source configuration. Unknown kinds,
        // and file configurations without a URL, produce no record.
        MergeRecord record =
            new MergeRecord(policy.getPolicyID(), "properties", null);
        if (conf instanceof FileConfiguration)
        {
            FileConfiguration configuration = (FileConfiguration) conf;
            if (null == configuration.getURL())
            {
                return;
            }
            
            record.setMergedFileName(configuration.getFileName());
            record.setMergedFilePath(configuration.getURL().getFile());
        }
        else if (conf instanceof SystemConfiguration)
        {
            record.setMergedFileName("${System}");
            record.setMergedFilePath("${System}");
        }
        else if (conf instanceof JNDIConfiguration)
        {
            record.setMergedFileName("${JNDI}");
            record.setMergedFilePath("${JNDI}");
        }else{ //configuration type not known
        	if(DEBUGGER.isErrorEnable()){
        		// Logs only when the composite already holds keys, so an unknown source over an
        		// empty composite is skipped silently.
        		if(compConfig.getKeys().hasNext()){
        		   DEBUGGER.error("Unknow configuration type and not empty,policyId=" + policy.getPolicyID());
        		}
               }
        	return;
             }
    
    
  
        
        List<MergeRecord> mergeRecords = policy2Records.get(policy.getPolicyID());
        if (null == mergeRecords)
        {
            mergeRecords = new LinkedList<MergeRecord>();
            policy2Records.put(policy.getPolicyID(), mergeRecords);
        }
        
        // The previous record for this same composite supplies the previous file. On a composite's
        // first step these stay unset, which makes the analysis treat the step as a first merge.
        MergeRecord lastRecord = conf2Record.get(compConfig);
        if (null != lastRecord)
        {
            record.setFileName(lastRecord.getResultFileName());
            record.setFilePath(lastRecord.getResultFilePath());
        }
        
        // Steps count per policy across all sources. For example, two records already held give
        // step 3 and the result file "3.<policyId>.properties".
        record.setMergeStep(mergeRecords.size() + 1);
        createMergedResult(policy, compConfig, record);
        // Set after createMergedResult, so the next step for this composite points at this
        // record's result path.
        conf2Record.put(compConfig, record);
        mergeRecords.add(record);
       records4output.add(record);
    }
    
    public Map<String, List<MergeRecord>> getRecords()
    {
        // Returns the live map held by this collector.
        return policy2Records;
    }
    
    public Queue<MergeRecord> getRecords4output()
    {
        return records4output;
    }
    
    private void collect(UPolicy policy, Document resultDoc, Document previousDoc, String url)
    {
        MergeRecord record =
            new MergeRecord(policy.getPolicyID(), "document", policy.getTemplate());
        
        // Here the url names the merged file.
        getFileInfoFromPath(record, url, true);
        
        List<MergeRecord> mergeRecords = policy2Records.get(policy.getPolicyID());
        
        if (null != mergeRecords && null != previousDoc)
        {
            // Prefers the record attached to the previous document, which is present when that
            // document was an earlier result; otherwise falls back to its tagged URL.
            MergeRecord lastRecord = (MergeRecord) previousDoc.getUserData(KEY_RECORD);
            
            // previousDoc没有合并记录时，从previousDoc.getUserData(key.url)里面获取URL信息
            if (null == lastRecord)
            {
                URL previousDocUrl = (URL) previousDoc.getUserData(KEY_URL);
                getFileInfoFromPath(record, getFilePath(previousDocUrl), false);
            }
            else
            {
                record.setFileName(lastRecord.getResultFileName());
                record.setFilePath(lastRecord.getResultFilePath());
            }
        }
        else
        {
            // First step for the policy, or no previous document: starts a new list, replacing any
            // existing one. The previous file then comes from the policy's registered default URL.
            mergeRecords = new LinkedList<MergeRecord>();
            policy2Records.put(policy.getPolicyID(), mergeRecords);
            Object defaultUrl = policy2Url.get(policy.getPolicyID());
            if (null != defaultUrl)
            {
                getFileInfoFromPath(record, getFilePath(defaultUrl), false);
            }
        }
        record.setMergeStep(mergeRecords.size() + 1);
        createMergedResult(policy, resultDoc, record);
        // Lets a later step that receives resultDoc as its previous or merged document link back
        // to this record.
        resultDoc.setUserData(KEY_RECORD, record, null);
        mergeRecords.add(record);
        records4output.add(record);
    }
        
    private String getFilePath(Object url)
    {
        String urlString = null;
        // getFile keeps the URL's path and query; for example, file:/a/b.xml gives /a/b.xml. A
        // null argument takes the String cast and yields null.
        if (url instanceof URL)
            urlString = ((URL) url).getFile();
        else
            urlString = (String) url;
        return urlString;
    }
    
    private void getFileInfoFromPath(MergeRecord record, String filePath, boolean isMerged)
    {
        if (StringUtils.isEmpty(filePath))
        {
            if (DEBUGGER.isDebugEnable())
            {
                DEBUGGER.debug("filePath is empty. MergeRecord =" + record.toString());
            }
            return;
        }
        
        if (isMerged)
        {
            record.setMergedFilePath(filePath);
        }
        else
        {
            record.setFilePath(filePath);
        }
        
        String name = null;
        String[] pathSegments1 = StringUtils.split(filePath, "/");
        String[] pathSegments2 = StringUtils.split(filePath, "\\");
        // Takes the last segment from whichever separator splits the path into more pieces. For
        // example, "C:\conf\a.xml" gives three backslash pieces and one slash piece, so the name
        // is "a.xml".
        if (pathSegments1.length > pathSegments2.length)
        {
            name = pathSegments1[pathSegments1.length - 1];
        }
        else
        {
            name = pathSegments2[pathSegments2.length - 1];
        }
        if (null == name)
        {
            name = filePath;
        }
        
        if (isMerged)
        {
            record.setMergedFileName(name);
        }
        else
        {
            record.setFileName(name);
        }
    }
    
    private void createMergedResult(UPolicy policy, CompositeConfiguration compConf,
        MergeRecord record)
    {
        StringBuilder builder = new StringBuilder();
        builder.append(String.valueOf(record.getMergeStep()));
        builder.append(".");
        builder.append(policy.getPolicyID());
        builder.append(".properties");
        record.setResultFileName(builder.toString());
        // Must follow setResultFileName, because createResultFilePath reads the name back from the
        // record.
        record.setResultFilePath(createResultFilePath(record));
        // Stores the whole composite as text, not just the keys added in this step.
        record.setResultDocument(confToString(compConf));
    }
    
    private void createMergedResult(UPolicy policy, Document resultDoc, MergeRecord record)
    {
        StringBuilder builder = new StringBuilder();
        builder.append(String.valueOf(record.getMergeStep()));
        builder.append(".");
        builder.append(policy.getPolicyID());
        builder.append(".xml");
        record.setResultFileName(builder.toString());
        record.setResultFilePath(createResultFilePath(record));
        // Stores the full result document serialized to a string.
        record.setResultDocument(XmlUtil.DOM2String(resultDoc));
    }
    
    private String createResultFilePath(MergeRecord record)
    {
        StringBuilder builder = new StringBuilder();
        // A relative output path resolves against the working directory, giving
        // <output>/<policyId>/<resultFileName>.
        builder.append(new File(new StringBuilder(MergeLogManager.getInstance()
            .getOutputPath()).toString()).getAbsolutePath());
        builder.append(File.separator);
        builder.append(record.getPolicyId());
        builder.append(File.separator);
        builder.append(record.getResultFileName());
        return builder.toString();
    }
    
    private String confToString(Configuration conf)
    {
        StringBuilder builder = new StringBuilder();
        Iterator<?> iterator = conf.getKeys();
        String key = null;
        String value = null;
        // Writes one key=value line per key, in the configuration's iteration order, each ended by
        // the platform line separator.
        while (iterator.hasNext())
        {
            key = (String) iterator.next();
            value = conf.getString(key);
            builder.append(key).append("=").append(value).append(lineSeparator);
        }
        
        return builder.toString();
    }
    
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(MergeInfoCollectorImpl.class);
    
}
