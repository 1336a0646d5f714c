/*
 * Loads configuration XML for the provider's policy ID through UConfigHelper and turns the
 * document into data with a parser: the inherited one, or one chosen from a map by root element
 * name. Incremental loads accept a Document or a list of RankURL; URL lists are added to the
 * policy, kept in rankURLCache and later removed by the unload methods. As a file listener it
 * reloads on change events, but innerFire makes it ignore events that arrive while it is adding or
 * removing URLs itself.
 */
package com.huawei.bme.runtime;

import com.huawei.bme.commons.uconfig.RankURL;
import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.uconfig.event.FileListener;
import com.huawei.bme.commons.uconfig.event.FileListenerEvent;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

public class XMLUConfigDynamicDataProvider extends UConfigDynamicDataProvider implements FileListener {
    
    private final static DebugLog DEBUGGER = LogFactory.getDebugLog(XMLUConfigDynamicDataProvider.class);
    
    /**
     * Set true only for the duration of an addPolicyURL or removePolicyURL call, and reset in
     * finally blocks.
     */
    private boolean innerFire = false;
    
    /*增量数据获取缓存*/
    private List<List<RankURL>> rankURLCache = new ArrayList<List<RankURL>>();
    
    /*动态数据解释器*/
    private Map<String, DynamicDataParser> dynamicDataParsers = null;
    
    public Map<String, DynamicDataParser> getDynamicDataParsers() {
        return dynamicDataParsers;
    }

    public void setDynamicDataParsers(Map<String, DynamicDataParser> dynamicDataParsers) {
        this.dynamicDataParsers = dynamicDataParsers;
    }

    @Override
    public Object doLoad() {
        try {
            /*获取数据*/
            Document document = UConfigHelper.getDefaultDocumentConfiguration(super.getPolicyId());
            
            // With no parser map, the inherited parser receives the document directly, even when
            // it is null.
            if (null == dynamicDataParsers || 0 == dynamicDataParsers.size()) {
                return super.getDataParser().parser(document);
            } 
            
            if (null == document || null == document.getDocumentElement()) {
                return null;
            }
            
            /*根据根节点选择对应的解释器*/
            DynamicDataParser dataParser = dynamicDataParsers.get(document.getDocumentElement().getNodeName());
            // The map key is the root element's node name; for example, a document whose root is
            // config uses the parser stored under "config". No match yields null.
            if (null == dataParser) {
                return null;
            }
            
            return dataParser.parser(document);
        } catch (Exception e) {
            // Any exception from fetching or parsing is logged and turned into a null result.
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Get uconfig document error.PolicyId is :" + super.getPolicyId(), e);
            }
            return null;
        }
    }
    
    @Override
    public Object doLoad(Object arg) {
        // Dispatches on the argument's runtime type; any other type is logged and yields null.
        if (arg instanceof Document) {
            return doLoad((Document) arg);
        } else if (arg instanceof List<?>) {
            @SuppressWarnings("unchecked") /*内部使用*/
            List<RankURL> tmpList = (List<RankURL>) arg;
            return doLoad(tmpList);
        } else {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Unknow data origin, support [Document/List] type :" + arg.getClass().getName());
            }
            return null;
        }
    }
    
    /**
     * 
     * 功    能： 数据核心加载接口，用于Load和动态载入<br>
     * 类    型 :  public <br>
     * 输入参数： <br>
     * 		@param document
     * 		@return 
     * 返回值 ： Object<br>
     */
    public Object doLoad(Document document) {
        /*数据解释*/
        return super.getDataParser().parser(document);
    }

    @Override
    public void doRefresh() {
    	
    }

    /**
     * 
     * 功    能： 通过数据资源进行数据加载<br>
     * 类    型 :  public <br>
     * 输入参数： <br>
     * 		@param urls
     * 		@return 
     * 返回值 ： Object<br>
     */
    public Object doLoad(List<RankURL> urls) {
        
        // Raised before the policy call so that fileChanged ignores events fired during it. The
        // URL list is cached by list equality, so an equal list is stored once.
        innerFire = true;
        
        /*缓存作为后期卸载使用*/
        if (!rankURLCache.contains(urls)) {
            rankURLCache.add(urls);
        }
        
        /*增加监听*/
        Document document;
        try {
            document = UConfigHelper.addPolicyURL(super.getPolicyId(), urls);
        } finally {
            innerFire = false;
        }
        
        // The merged document for the policy goes through the inherited parser, not the root-name
        // map.
        return doLoad(document);
    }
    
    /**
     * 
     * 功    能： 文件变更监听接口实现<br>
     * 类    型 :  public <br>
     * 输入参数： <br>
     * 		@param event
     * 返回值 ： 无<br>
     */
    @Override
    public void fileChanged(FileListenerEvent event) {
        // Changes this provider caused itself are dropped. Other events go through load, which
        // passes the event source to the Document or List branch and publishes INCREMENT_LOADED.
        if (innerFire) {
            return;
        }
        
        if (null == event) {
            return;
        }
        
        /*变更事件触发，重新增量加载*/
        load(event.getSource());
    }

    @Override
    public void doUnLoad(Object arg) {
        if (arg instanceof List<?>) {
            @SuppressWarnings("unchecked")
            List<RankURL> tmpList = (List<RankURL>) arg;
            doUnLoad(tmpList);
        } else {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Do unload is error.Data origin type is :" 
                                    + arg.getClass().getSimpleName());
            }
        }
    }
    
    public void doUnLoad(List<RankURL> urls) {
        innerFire = true;
        try {
            /*增量卸载*/
            UConfigHelper.removePolicyURL(super.getPolicyId(), urls); 
            this.rankURLCache.remove(urls);
        } finally {
            innerFire = false;
        }
    }
    
    @Override
    public void doUnLoad() {
        /*遍历副本，doUnLoad(List)会从缓存中删除元素*/
        for (List<RankURL> urlList : new ArrayList<List<RankURL>>(rankURLCache)) {
            doUnLoad(urlList);
        }
    }

}
