/*
 * Stores context values per instance in a local map and, for request and session scope, in the
 * HTTP session through HttpSessionHolder; lookups fall back from the local map to request scope to
 * session scope. Typed accessors such as user id, operator and skin write to the session when one
 * exists and to the map otherwise, and return a configured default when nothing is found. Locale
 * resolution adds browser-locale and JVM-default fallbacks and a character check. Call-link state
 * lives in a TraceLinkInfo owned by the instance, while the trace id itself sits in the local map.
 */
package com.huawei.bme.context.impl;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.uconfig.resource.DTUtil;
import com.huawei.bme.commons.uconfig.resource.ResourceUtil;
import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.context.DataContext;
import com.huawei.bme.context.DataContextConstants;
import com.huawei.bme.context.support.HttpSessionHolder;
import com.huawei.bme.context.support.RequestContextAddOnsHolder;
import com.huawei.bme.context.support.TraceLinkInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 
 * This class is repository for storing context, such as loggined user's name and ID, and so on.
 */
public class DataContextImpl implements DataContext, DataContextConstants {
    /**
     * default skin, from config file
     */
    private static final String defaultSkin = BMEConfig.getDefaultConfig().getProperty("ui.skin.default", "default");
    
    /**
     * default trace id, from config file
     */
    private static final String defaultTraceID = BMEConfig.getDefaultConfig().getProperty("bme.context.traceid");
    
    /**
     * default operator id, from config file
     */
    private static final String defaultOperID = BMEConfig.getDefaultConfig().getProperty("bme.context.operatorid");
    
    /*
     * default user id, from config file 
     */
    private static final String defaultUserID = BMEConfig.getDefaultConfig().getProperty("bme.context.userid");
    
    /**
     * default client IP, from config file 
     */
    private static final String defaultClientIP = BMEConfig.getDefaultConfig().getProperty("bme.context.remoteip");
    
    private static final DebugLog debugLogger = LogFactory.getDebugLog(DataContextImpl.class);

    /**
     * Thread-scope store; getContexts hands out this map itself, so callers that clear or edit it
     * change this context directly.
     */
    private final Map<String, Object> ctx = new HashMap<String, Object>();
    
    private TraceLinkInfo traceLinkInfo = new TraceLinkInfo();

    public DataContextImpl() {
    }

    @Override
    public void setContext(String key, Object obj) {
        // Both key and value must be non-null, so any setter that falls back here cannot store
        // null.
        Assert.notNull(key);
        Assert.notNull(obj);
        ctx.put(key, obj);
    }

    @Override
    public void setContext(String key, Object obj, int scope,
            Object... extensions) {
        Assert.notNull(key);
        Assert.notNull(obj);
        // Only SCOPE_REQUEST and SCOPE_SESSION reach the session holder; SCOPE_THREAD and any
        // unknown int land in the local map.
        switch (scope) {          
            case SCOPE_REQUEST:
            case SCOPE_SESSION:
                HttpSessionHolder.setAttribute(key, obj, scope);
                break;
            default:
                setContext(key, obj);
        }
        
    }

    @Override
    public void addContexts(Map<String, Object> ctx) {
        Assert.notNull(ctx);
        // Keys already present are overwritten by the values from the map passed in.
        this.ctx.putAll(ctx);
    }

    @Override
    public Object getContext(String key) {
        Assert.notNull(key);
        // Lookup order is local map, then request scope, then session scope, and the first
        // non-null value wins, so a thread value shadows session values. The scoped calls are
        // virtual, so a subclass override such as the decorator chain runs on the request and
        // session steps but not on this local map read.
        Object obj = ctx.get(key);
        
        //是否为空判断
        if(null == obj)
        {
            obj = getContext(key, DataContext.SCOPE_REQUEST);
        }
        if(null == obj)
        {
            obj = getContext(key, SCOPE_SESSION);
        }        
        return obj;
    }

    @Override
    public Object getContext(String key, int scope, Object... extensions) {
        Assert.notNull(key);
        switch (scope) {            
            case SCOPE_REQUEST:
            case SCOPE_SESSION:
                return HttpSessionHolder.getAttribute(key, scope);
            default:
                return ctx.get(key);
        }
    }

    @Override
    public Map<String, Object> getContexts() {
        // Returns the live map, not a copy.
        return ctx;
    }

    @Override
    public String getMessage(String resourceId) {
        Assert.notNull(resourceId);
        // Messages resolve with getLocale, so a rejected locale yields messages for the JVM
        // default locale.
        Locale locale = getLocale();
        return ResourceUtil.getMessage(resourceId, locale);
    }

    @Override
    public String getMessage(String resourceId, Object[] args) {
        Assert.notNull(resourceId);
        Locale locale = getLocale();
        return ResourceUtil.getMessage(resourceId, args, locale);
    }

    @Override
    public String getAccessorAddress() {
        // Falls back from the context lookup to the request holder's remote address, and finally
        // to the configured default client IP.
        String remoteIp = (String) getContext(REMOTE_IP);
        if (remoteIp == null) {
            debugLogger.debug("The remote IP is NULL,get it from RequestContextAddOnsHolder.");
            remoteIp = RequestContextAddOnsHolder.getRemoteAddr();
            if(remoteIp ==null){
                return defaultClientIP;
            }
        }
        return remoteIp;
    }

    @Override
    public void setAccessorAddress(String accessorAddress) {
        // With a live session the value goes to session scope; otherwise it goes to the local map,
        // where setContext rejects a null address.
        if (HttpSessionHolder.checkSession()) {
            HttpSessionHolder.setAttribute(REMOTE_IP, accessorAddress, SCOPE_SESSION);
        } else {
            setContext(REMOTE_IP, accessorAddress);
        }
    }


    @Override
    public String getOperationId() {
        String operatorID = (String) getContext(OPERATOR_ID);
        if (operatorID == null) {
            // The configured default operator id is returned when no scope holds a value.
            return defaultOperID;
        }
        return operatorID;
    }
    
    @Override
    public String getUserId()
    {
        String userID = (String) getContext(USER_ID);
        if (userID == null) {
            return defaultUserID;
        }
        return userID;
    }

    @Override
    public void setOperationId(String operationId) {
        if (HttpSessionHolder.checkSession()) {
            HttpSessionHolder.setAttribute(OPERATOR_ID, operationId, SCOPE_SESSION);
        } else {
            setContext(OPERATOR_ID, operationId);
        }
    }
    
    @Override
    public void setUserId(String userId){
        if (HttpSessionHolder.checkSession()) {
            HttpSessionHolder.setAttribute(USER_ID, userId, SCOPE_SESSION);
        } else {
            setContext(USER_ID, userId);
        }
    }

    @Override
    public Locale getLocale() {
        // Reads the local map directly and consults request and then session scope only when a
        // session exists, so without one only the local map and the JVM default are used.
        Object obj = ctx.get(LOCALE);
        if (obj == null && HttpSessionHolder.checkSession()) {
            obj = getContext(LOCALE, SCOPE_REQUEST);
            if(null == obj)
            {
                obj = getContext(LOCALE, SCOPE_SESSION);
            }
        }
        Locale locale = (Locale) obj;
        if (locale == null) {
            if (HttpSessionHolder.checkSession()) {
                // The browser locale, stored under its own key, is the next fallback, again only
                // when a session exists.
                locale = (Locale) getContext("bme.context.browserlocale", SCOPE_SESSION);
            }
            if(null == locale)
            {
                locale = Locale.getDefault();
            }
        }
        
        // Builds country_language and accepts only letters, digits and underscores.
        // Locale("en","US") gives US_en and passes, and an empty country gives _en, which also
        // passes. Anything else falls back to the JVM default, which is not checked again.
        StringBuilder sb = new StringBuilder();
        sb.append(locale.getCountry()).append('_').append(locale.getLanguage());
        //checked the locale info, fall back to the default locale if it contains unexpected characters.
        if(!sb.toString().matches("^[a-zA-Z0-9_]+$"))
        {
            if(debugLogger.isInfoEnable())
            {
                debugLogger.info("the locale is invalid, locale.language is " + locale.getLanguage() + " and locale.country is " + locale.getCountry() + "and the locale is " + locale.toString() + " , will use the default locale");
            }           
            locale = Locale.getDefault();
        }
        
        return locale;
    }

    @Override
    public void setLocale(Locale locale) {
        if (HttpSessionHolder.checkSession()) {
            HttpSessionHolder.setAttribute(LOCALE, locale, SCOPE_SESSION);
        } else {
            setContext(LOCALE, locale);
        }

    }

    @Override
    public String getSkin() {
        String skinValue = (String) getContext(SKIN_ID);
        if (skinValue == null) {
            return defaultSkin;
        }
        return skinValue;
    }

    /**
     *  skinID is a Attribute in HttpSession when a session exists
     */
    @Override
    public void setSkin(String skinObj) {
        if (HttpSessionHolder.checkSession()) {
            HttpSessionHolder.setAttribute(SKIN_ID, skinObj, SCOPE_SESSION);
        } else {
            setContext(SKIN_ID, skinObj);
        }

    }

    /**
     *  get internal dateTime format.
     */
    @Override
    public String getInternalDateTimeFormat() {
        // Internal formats are fixed patterns that do not depend on the locale.
        return "yyyyMMddHHmmss";
    }

    /**
     *  get internal date format.
     */
    @Override
    public String getInternalDateFormat() {
        return "yyyyMMdd";
    }

    /**
     *  get internal time format.
     */
    @Override
    public String getInternalTimeFormat() {
        return "HHmmss";
    }

    /**
     * It holds the default datetime format that will depend on the specified locale in the data context.
     * 
     */
    @Override
    public String getDefaultDateTimeFormat() {
        // Default formats follow getLocale, so they use the same fallback chain and character
        // check.
        Locale locale = getLocale();
        return DTUtil.getDefaultDateTimeFormat(locale);
    }

    /**
     * It holds the default date format that will depend on the specified locale in the data context.
     * 
     */
    @Override
    public String getDefaultDateFormat() {
        Locale locale = getLocale();
        return DTUtil.getDefaultDateFormat(locale);
    }

    /**
     * It holds the default time format that will depend on the specified locale in the data context.
     * 
     */
    @Override
    public String getDefaultTimeFormat() {
        Locale locale = getLocale();
        return DTUtil.getDefaultTimeFormat(locale);
    }

    /**
     * It holds the default dateYearMonthFormat format that will depend on the specified locale in the data context.
     * 
     */
    @Override
    public String getDefaultYearMonthFormat() {
        Locale locale = getLocale();
        return DTUtil.getDefaultYearMonthFormat(locale);
    }

    /**
     *  get internal year-month format.
     */
    @Override
    public String getInternalYearMonthFormat() {
        return "yyyyMM";
    }

    @Override
    public TimeZone getBrowserFmtTimeZone() {
        // Reads session scope only, with no fallback to the local map.
        return (TimeZone) getContext(B_FMT_ZONE, SCOPE_SESSION);
    }

    @Override
    public void setBrowserFmtTimeZone(TimeZone timezone) {
        // Goes through the scoped setContext, so decorators in a subclass see this write, and a
        // null zone fails the Assert.
        setContext(B_FMT_ZONE, timezone, SCOPE_SESSION);
    }

    @Override
    public Object getConversationContext() {
        // The read uses the full local, request, session chain, while the setter stores in the
        // local map only.
        return getContext(CONVERSATION);
    }

    @Override
    public void setConversationContext(Object cs) {
        setContext(CONVERSATION, cs);

    }
    
    @Override
    public String getCallLinkId() {
        return traceLinkInfo.getCallLinkId();
    }
    
    @Override
    public void setCallLinkId(String callLinkId) {
        traceLinkInfo.setCallLinkId(callLinkId);     
    }

    @Override
    public void newCallLinkId(String ip, String taskNO) {
        traceLinkInfo.newCallLinkId(ip, taskNO);
        
    }    

    @Override
    public void setSrcIpAddr(String srcIpAddr) {
        traceLinkInfo.setSrcIpAddr(srcIpAddr);
    }

    @Override
    public String getSrcIpAddr() {
        return traceLinkInfo.getSrcIpAddr();
    }    

    @Override
    public String getTraceID() {
        // Reads only the local map, unlike user id or operator id, and returns the configured
        // default trace id when none is set.
        String traceID = (String) ctx.get(TRACE_ID);
        if (traceID == null) {
            return defaultTraceID;
        }
        return traceID;
    }

    @Override
    public void setTraceID(String traceID) {
        setContext(TRACE_ID, traceID);
    }
    
    /**
     * remove traceID Attribute from HttpSession and the context.
     */
    public void removeTraceID() {

        // Clears the trace id from session scope as well as from the local map, although
        // setTraceID writes only to the local map.
        HttpSessionHolder.removeAttribute(TRACE_ID, SCOPE_SESSION);
        ctx.remove(TRACE_ID);

    }

    @Override
    public void setBaseSeqNo(String seqNo) {
        // Delegates to the single-argument newCallLinkId on the trace link info.
        traceLinkInfo.newCallLinkId(seqNo);        
    }
    
    @Override
    public void newCallLinkId() {
        // A fresh random UUID replaces the trace id in the local map, and then TraceLinkInfo
        // starts a new call link.
        String traceId = UUID.randomUUID().toString();
        setTraceID(traceId);
        traceLinkInfo.newCallLinkId();        
    }

    @Override
    public String getNextSeqNo() {
        return traceLinkInfo.getNextSeqNo();
    }

    /**
     * Public but not part of DataContext, so callers need this concrete type to push a sequence
     * number.
     */
    public void pushSeqNo(String seqNo) {
        traceLinkInfo.pushSeqNo(seqNo);        
    }

    @Override
    public void popStack() {
        traceLinkInfo.popStack();
        
    }

    @Override
    public void clearTraceLinkInfo() {
        // Removes the trace id first, then clears TraceLinkInfo; DataContextUtil calls this after
        // clearing the context map.
        removeTraceID();
        traceLinkInfo.clear();
    } 
   
   
}
