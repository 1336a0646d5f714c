/*
 * Static helpers that remove values from the current DataContext and the HTTP session, routing
 * each call by scope, and that tear the whole context down by clearing thread data, trace link
 * info and the session.
 */
package com.huawei.bme.context;

import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.context.support.HttpSessionHolder;

public class DataContextUtil implements DataContextConstants {
    private static final DebugLog debugLogger = LogFactory.getDebugLog(DataContextUtil.class);    

    /**
     * removeAttribute attribute from Request thread ,Session.
     */
    public static void removeAttribute() {        
        
        // Clears the map that getContexts returns, which in DataContextImpl is the live backing
        // map, then drops the trace id and the trace link state.
        DataContextHolder.getDataContext().getContexts().clear();
        DataContextHolder.getDataContext().clearTraceLinkInfo();
    }

    /**
     * removeAttribute attribute from DataContext.
     * 
     * @param key
     * @param scope
     */
    public static void removeAttribute(String key, int scope) {
        Assert.notNull(key);
        
        // Request and session scope go to HttpSessionHolder; SCOPE_THREAD and any other int fall
        // to default and remove the key from the thread map.
        switch (scope) {          
            case DataContext.SCOPE_REQUEST:
            case DataContext.SCOPE_SESSION:
                HttpSessionHolder.removeAttribute(key, scope);
                break;
            default:
                DataContextHolder.getDataContext().getContexts().remove(key);
                break;
        }
    }

    /**
     * removeAttribute attribute from DataContext in all scopes.
     * 
     * @param key
     */
    public static void removeAttribute(String key) {
        // Removes the key from all three scopes, session first.
        removeAttribute(key, DataContext.SCOPE_SESSION);
        removeAttribute(key, DataContext.SCOPE_REQUEST);
        removeAttribute(key, DataContext.SCOPE_THREAD);
    }

    
    /**
     * invalidate attribute from Session. * 
     */
    public static void invalidate(){
        HttpSessionHolder.invalidate();
    }
 
    
    /**
     * destory context
     */
    public static void destory(){
    	// 清除当前线程数据
    	DataContextHolder.getDataContext().getContexts().clear();
    	// Does the same clearing as removeAttribute(), then invalidates the session.
    	DataContextHolder.getDataContext().clearTraceLinkInfo();
    	
    	//清除httpsession数据
    	HttpSessionHolder.invalidate();
    }
}
