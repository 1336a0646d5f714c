/*
 * Compares three snapshots of one merge step (the configuration before merging, the file merged
 * in, and the merged result) and fills each MergeRecord's new MergeDetail with what was appended,
 * covered or noneffective. analyse resets the detail for each record and then branches on merge
 * type. Properties records compare property names. Document records compare values of the
 * attribute named by key, taken only from elements directly under the root. Both paths feed
 * analyseCore, which treats a missing before or merged list as a first merge.
 */
package com.huawei.bme.commons.uconfig.log.impl;

import com.huawei.bme.commons.uconfig.log.MergeInfoAnalysis;
import com.huawei.bme.commons.uconfig.log.model.MergeDetail;
import com.huawei.bme.commons.uconfig.log.model.MergeRecord;
import com.huawei.bme.commons.util.XmlUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.core.io.ClassPathResource;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MergeInfoAnalysisImpl implements MergeInfoAnalysis
{
   
    /**
     * Records are processed in list order. A document record with an empty key throws
     * IllegalArgumentException, so earlier records stay analysed and later ones are untouched. The
     * value argument is only stored on each record.
     */
    public void analyse(List<MergeRecord> records, String key, String value)
    {
        for (MergeRecord record : records)
        {
            // Runs before the type check, so even a record that then fails validation carries a
            // new empty MergeDetail plus key and value.
            initMergeDetail(record, key, value);
            if ("properties".equals(record.getMergeType()))
            {
                // The key does not filter anything here; every property name in each file is
                // compared.
                analyse4Properties(record, key);
            }
            else
            {
                if (StringUtils.isEmpty(key))
                {
                    String errorMessage =
                        "The parameter 'key' cannot be empty when analyse a merged record "
                            + "which is document type, record=" + record;
                    if (DEBUGGER.isDebugEnable())
                    {
                        DEBUGGER.debug(errorMessage);
                    }
                    throw new IllegalArgumentException(errorMessage);
                }
                
                analyse4Document(record, key);
            }
        }
        
    }
    
    private void analyse4Document(MergeRecord record, String key)
    {
        // Selects every attribute with that name anywhere in the document; for example, key "id"
        // gives "//@id". getValues4Document then keeps only attributes on children of the root.
        String xPath = "//@" + key;
        
        List<String> previousList = getValues4Document(record.getFilePath(), xPath);
        List<String> mergedList = getValues4Document(record.getMergedFilePath(), xPath);
        List<String> resultList = getValues4Document(record.getResultFilePath(), xPath);
        
        analyseCore(record, previousList, mergedList, resultList);
        
    }
    
    private void analyse4Properties(MergeRecord record, String key)
    {
        List<String> previousList = getValues4Properties(record.getFilePath());
        List<String> mergedList = getValues4Properties(record.getMergedFilePath());
        List<String> resultList = getValues4Properties(record.getResultFilePath());
        analyseCore(record, previousList, mergedList, resultList);
    }
    
    /**
     * A null list means that file could not be opened or parsed. Each value is added at most once
     * per detail list, even when it appears in several files.
     */
    private void analyseCore(MergeRecord record, List<String> previousList, List<String> mergedList,
        List<String> resultList)
    {
        //1. 如果之前结果的值为空，即第一次合并
        if (null == previousList || null == mergedList)
        {
            // First merge: every result value counts as appended. For example, result [a, b] with
            // no previous file gives appended [a, b].
            if (null != resultList)
            {
                for (String resultValue : resultList)
                {
                    if (!record.getDetail().getAppendedContent().contains(resultValue))
                    {
                        record.getDetail().getAppendedContent().add(resultValue);
                    }
                }
            }
            
            return;
        }
        
        //2. 记录被合并的内容，追加的内容
        for (String mergedValue : mergedList)
        {
            //2.1 如果是属性文件，记录无效的配置项
            if ("properties".equals(record.getMergeType()))
            {
                // A property name present both before and in the merged file is recorded as
                // noneffective. For example, previous {a, b} and merged {b, c} give noneffective
                // [b].
                if (previousList.contains(mergedValue)
                    && !record.getDetail().getNoneffectiveContent().contains(mergedValue))
                {
                    record.getDetail().getNoneffectiveContent().add(mergedValue);
                }
            }
            else
            {
                //2.2  如果是XML文件，记录被覆盖的配置项
                if (previousList.contains(mergedValue)
                    && !record.getDetail().getCoveredContent().contains(mergedValue))
                {
                    // For documents the same overlap lands in the covered list instead; for
                    // example, attribute value b present before and in the merged file.
                    record.getDetail().getCoveredContent().add(mergedValue);
                }
            }
        }
        
        //3. 记录之前结果中没有的追加内容
        if (null == resultList)
        {
            return;
        }
        // Appended means present in the result but not before; the merged list is not consulted.
        // For example, previous {a, b} and result {a, b, c} give appended [c].
        for (String resultValue : resultList)
        {
            if (!previousList.contains(resultValue)
                && !record.getDetail().getAppendedContent().contains(resultValue))
            {
                record.getDetail().getAppendedContent().add(resultValue);
            }
        }
    }
    
    private List<String> getValues4Document(String filePath, String xPath)
    {
        // An empty path or open failure yields null, which analyseCore reads as a missing file.
        InputStream inputStream = getInputStreamByPath(filePath);
        if (null == inputStream)
        {
            return null;
        }
        Document previousDoc = XmlUtil.getDocument(inputStream);
        if (null == previousDoc)
        {
            if (DEBUGGER.isErrorEnable())
            {
                DEBUGGER.error("create document failed, path=" + filePath);
            }
        }
        if (null == previousDoc)
            return null;
        return getValues4Document(previousDoc, xPath);
    }
    
    private List<String> getValues4Document(Document document, String xPath)
    {
        // Returns an empty list, not null, when nothing matches, so an unmatched key still takes
        // the comparison path in analyseCore rather than the first-merge path.
        List<String> values = new ArrayList<String>();
        
        NodeList nodeList = XmlUtil.getNodeListByXPath(document, xPath);
        //只收集根元素的直接子元素上的属性
        if (null != nodeList && nodeList.getLength() > 0)
        {
            for (int i = 0; i < nodeList.getLength(); i++)
            {
                Node node = nodeList.item(i);
                // The "//@" expression yields attribute nodes; this guard skips anything else the
                // XPath call returns.
                if (node instanceof Attr)
                {
                    Attr attr = (Attr) node;
                    if (checkAttr(attr))
                    {
                        values.add(attr.getNodeValue());
                    }
                }
            }
        }
        
        return values;
    }
    
    // this function checks whether the attribute's element is a direct child of the root element
    // return true:  the element's grandparent is the owner document
    // return false: otherwise
    private boolean checkAttr(Attr attr)
    {
        try
        {
            if (attr.getOwnerElement().getParentNode().getParentNode() != attr.getOwnerDocument())
            {
                return false;
            }
        }
        catch (NullPointerException e)
        {
            // Reached when the owner element or its parent is missing; the attribute is then
            // excluded instead of failing the analysis.
            return false;
        }
        
        return true;
    }
    
    private List<String> getValues4Properties(String filePath)
    {
        //1.构造属文件目对象
        Properties properties = new Properties();

    	// The "${System}" marker matches the merged path the collector records for a
    	// SystemConfiguration, and reads the live JVM system properties instead of a file.
    	if("${System}".equals(filePath)){
    		properties = System.getProperties();
    	}else{
    	
	        //2.构造配置文件输入流       
	        InputStream inputStream = getInputStreamByPath(filePath);
	        // An open failure returns null, like a missing file. A load IOException instead keeps
	        // whatever keys were read, possibly none.
	        if (null == inputStream)
	        {
	            return null;
	        }

	        //3.加载配置文件
	        try
	        {
	            properties.load(inputStream);
	        }
	        catch (IOException e)
	        {
	            if (DEBUGGER.isErrorEnable())
	            {
	                DEBUGGER.error("Failed to getValues4Properties", e);
	            }
	        }
	        finally
	        {
	            try
	            {
	                // Closed in finally, whether or not load succeeded.
	                inputStream.close();
	            }
	            catch (IOException e)
	            {
	                if (DEBUGGER.isErrorEnable())
	                {
	                    DEBUGGER.error("Failed to close the inputStream", e);
	                }
	            }
	        }
	    }
    
      //4.获取所有的Key
        Set<?> keys = properties.keySet();
        // Only property names are returned and values are ignored, so properties comparison is by
        // key alone.
        List<String> values = new ArrayList<String>();
        for (Object key : keys)
        {
            values.add((String) key);
        }

        return values;
    }
    
    private InputStream getInputStreamByPath(String filePath)
    {
        InputStream inputStream = null;
        if (StringUtils.isNotEmpty(filePath))
        {
            try
            {
                // A path containing "jar!" is read from the classpath using the segment after the
                // first "jar!". For example, "/lib/a.jar!/conf/x.xml" reads "/conf/x.xml".
                if (filePath.indexOf("jar!") == -1)
                {
                    inputStream = new FileInputStream(filePath);
                }
                else
                {
                    String[] pathSegments = filePath.split("jar!");
                    // A path ending in "jar!" splits into one segment, because trailing empty
                    // strings are dropped, so no stream is opened.
                    if (pathSegments.length > 1)
                    {
                        inputStream = new ClassPathResource(pathSegments[1]).getInputStream();
                    }
                }
            }
            catch (IOException e)
            {
                // reported below as a failed inputStream
            }
            
            if (null == inputStream)
            {
                if (DEBUGGER.isErrorEnable())
                {
                    DEBUGGER.error("create inputStream failed, path=" + filePath);
                }
            }
        }
        
        // Null for an empty path, returned without logging.
        return inputStream;
    }
    
    private void initMergeDetail(MergeRecord record, String key, String value)
    {
        MergeDetail detail = new MergeDetail();
        // A new detail replaces any earlier one, so analysing the same record again does not
        // accumulate values.
        record.setDetail(detail);
        record.setKey(key);
        record.setValue(value);
    }
    
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(MergeInfoAnalysisImpl.class);
    
}
