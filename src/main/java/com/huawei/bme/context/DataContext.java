package com.huawei.bme.context;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 
 * This class is repository for storing context, such as logined user's name and ID, and so on.
 * 
 */
public interface DataContext
{
	/**
	 * Keys under which values sit in the thread map or the HTTP session. DataContextImpl reads the
	 * remote IP, locale, user, operator, skin and trace id through them.
	 */
	public static final String REMOTE_IP = "bme.context.remoteip";
	public static final String LOCALE = "bme.context.locale";
	public static final String SESSION_ID = "bme.context.sessionid";
	public static final String USER_ID = "bme.context.userid";
	public static final String OPERATOR_ID = "bme.context.operatorid";
	public static final String UPLOAD_ROOT = "bme.context.uploadroot";
	public static final String TRACE_ID = "bme.context.traceid";
	public static final String SKIN_ID = "bme.context.skinid";

	/** browser format time zone */
	public static final String B_FMT_ZONE = "bme.context.browser.fmt.timezone";

	/** conversation context */
	public static final String CONVERSATION = "bme.context.conversation";

	/**
	 * you can get it from RequestContext
	 */
	public static final int SCOPE_REQUEST = 0;
	/**
	 * you can get it from HTTPSession
	 */
	public static final int SCOPE_SESSION = 1;
	/**
	 * DataContextImpl and DataContextUtil treat every scope other than request and session as
	 * thread scope, including unknown values.
	 */
	public static final int SCOPE_THREAD = 2;

	/**
	 * Method to set data object into DataContext.
	 * 
	 * @param key unique key of the object.
	 * @param obj the object which will be set.
	 */
	public void setContext(String key, Object obj);
	/**
	 * Method to set data object into DataContext with scope.
	 * 
	 * @param key unique key of the object.
	 * @param obj the object which will be set.
	 * @param scope. This should be request, session, or thread.
	 * @param extensions for possible scope requirements at reserve
	 */
	public void setContext(String key, Object obj, int scope,
			Object... extensions);

	/**
	 * Method to add specific objects with their keys in a map into DataContext.
	 * 
	 * @param ctx map contains specific objects with their keys.
	 */
	public void addContexts(Map<String, Object> ctx);
	/**
	 * Method to get data object from DataContext by key.
	 * 
	 * @param key unique key of the data which will be got.
	 * @return the data object got from DataContext.
	 */
	public Object getContext(String key);
	/**
	 * Method to get data object from DataContext with scope.
	 * 
	 * @param key unique key of the object.
	 * @param scope. This should be request, session, or thread.
	 * @param extensions for possible scope requirements at reserve
	 */
	public Object getContext(String key, int scope, Object... extensions);

	/**
	 * get the map contains all data objects in DataContext.
	 * 
	 * @return the map contains all data objects in DataContext.
	 */
	public Map<String, Object> getContexts();

	/**
	 * Method to get resource info by resourceId.
	 * 
	 * @param resourceId which will be got.
	 * @return a resource info string.
	 */
	public String getMessage(String resourceId);

	/**
	 * Method to get resource info by resourceId and args.
	 * 
	 * @param resourceId which will be got.
	 * @return a resource info string.
	 */
	public String getMessage(String resourceId, Object[] args);

	/**
	 * get IP address of caller.
	 * 
	 * @return IP address string of caller.
	 */
	public String getAccessorAddress();

	/**
	 * set caller's IP address.
	 * 
	 * @param accessorAddress IP address string.
	 */
	public void setAccessorAddress(String accessorAddress);

	/**
	 * get current user Id.
	 * 
	 * @return current user Id.
	 */
	public String getUserId();
	/**
	 * set current user Id.
	 * 
	 * @param userId
	 */
	public void setUserId(String userId);
	/**
	 * get current operation Id.
	 * 
	 * @return current operation Id.
	 */
	public String getOperationId();
	/**
	 * set current operation Id.
	 * 
	 * @param operation the current operation Id will be set.
	 */
	public void setOperationId(String operation);

	/**
	 * get current locale.
	 * 
	 * @return current locale.
	 */
	public Locale getLocale();
	/**
	 * set current locale.
	 * 
	 * @param locale current locale will be set.
	 */
	public void setLocale(Locale locale);

	/**
	 * get current trace Id.
	 * 
	 * @return current trace Id.
	 */
	public String getTraceID();

	/**
	 * set current trace Id.
	 * 
	 * @param id current trace Id.
	 */
	public void setTraceID(String id);

	/**
	 * Stored under SKIN_ID. In DataContextImpl it goes to the session when one exists, otherwise
	 * to the thread map.
	 */
	public void setSkin(String skinID);

	public String getSkin();

	/**
	 * get internal format of datetime, date and time with syntax of SimpleDateFormat, e.g.,yyyyMMdd,HH:mm:ss,etc
	 * 
	 * @return internal format of date and/or time.
	 */
	public String getInternalDateTimeFormat();

	/**
	 * Fixed pattern, independent of the locale, as are the other internal formats.
	 */
	public String getInternalDateFormat();

	public String getInternalTimeFormat();

	/**
	 * get default datetime format with syntax of SimpleDateFormat. The default value will depend on current locale in
	 * the data context.
	 * 
	 * @return the default datetime format.
	 * @see java.text.SimpleDateFormat
	 */
	public String getDefaultDateTimeFormat();

	/**
	 * get default date format with syntax of SimpleDateFormat. The default value will depend on current locale in
	 * the data context.
	 * 
	 * @return the default date format.
	 * @see java.text.SimpleDateFormat
	 */
	public String getDefaultDateFormat();

	/**
	 * Locale-dependent counterpart of getInternalTimeFormat.
	 */
	public String getDefaultTimeFormat();

	/**
	 * Locale-dependent counterpart of getInternalYearMonthFormat.
	 */
	public String getDefaultYearMonthFormat();

	public String getInternalYearMonthFormat();

	/**
	 * set browserfmtTimeZone in session.
	 * 
	 * @param fmtTimeZone
	 */
	public void setBrowserFmtTimeZone(TimeZone fmtTimeZone);

	/**
	 * get browser format time zone.
	 * 
	 * @return get browser format time zone. It's from brwoser. The fmtTimeZone of browser.
	 */
	public TimeZone getBrowserFmtTimeZone();

	/**
	 * Stored under CONVERSATION and read through the normal thread, request and session lookup
	 * chain.
	 */
	public Object getConversationContext();

	public void setConversationContext(Object cs);

	/**
	 * The call link id is kept in the trace link info, separately from the context map.
	 */
	public String getCallLinkId();
	
	public void setCallLinkId(String callLinkId);
	
	public void setBaseSeqNo(String seqNo);
	
	/**
	 * The no-argument overload in DataContextImpl also replaces the trace id with a new random
	 * UUID.
	 */
	public void newCallLinkId(String seqNo, String extraInfo);
	
	public void newCallLinkId();

    /**
     * Sequence numbers form a stack in the trace link info. popStack removes the most recent one.
     */
    public String getNextSeqNo();

    public void popStack();

    public void setSrcIpAddr(String srcIpAddr);

    public String getSrcIpAddr();

    /**
     * clear traceID and trace link info
     */
    public void clearTraceLinkInfo();
}
