/*
 * Defines a context that carries request attributes in a key/value map alongside call-chain state,
 * a trace ID and hierarchical sequence numbers, for tracing calls across services. The string
 * constants are the map keys used by the implementation, and the int constants are the scope codes
 * taken by the scoped setContext and getContext overloads. The sequence methods work as a stack:
 * getNextSeqNo derives and pushes a child sequence and popStack removes the top entry, so each
 * getNextSeqNo should be matched by one popStack to return to the parent sequence.
 */
package com.huawei.bme.commons.trace.context;

import java.util.Map;

public interface TraceContext {
    public static final String REMOTE_IP = "bme.context.remoteip";
    public static final String LOCALE = "bme.context.locale";
    public static final String SESSION_ID = "bme.context.sessionid";
    public static final String USER_ID = "bme.context.userid";
    public static final String OPERATOR_ID = "bme.context.operatorid";
    public static final String UPLOAD_ROOT = "bme.context.uploadroot";
    public static final String TRACE_ID = "traceID";
    public static final String TRACE_FLAG = "TraceFlag";

    public static final String CALL_NUMBER = "CallNumber";
    public static final String SEQ_NO = "seqNo";
    public static final String EXTEND_INFO = "extendInfo";
    public static final String PLATFORM_EXTEND_INFO ="PlatformExtendInfo";
    public static final String CODE_STREAM_KEY = "CodeStream";
    public static final String COMPARED_TRACE_KEY = "hasComparedTrace";
    // 皮肤风格
    public static final String SKIN_ID = "bme.context.skinid";
    // 日期格式和时区格式
    public static final String B_FMT_ZONE = "bme.context.browser.fmt.timezone";
    
    public static final String CONVERSATION = "bme.context.conversation";

    public static final String APP_NAME = "app_Name";

    /**
     * Scope codes for the scoped overloads; TraceContextImpl ignores them and keeps a single map.
     */
    public static final int SCOPE_REQUEST = 0;

    public static final int SCOPE_SESSION = 1;

    public static final int SCOPE_THREAD = 2;

    void setContext(String key, Object obj);

    void setContext(String key, Object obj, int scope, Object... extensions);

    void addContexts(Map<String, Object> ctx);

    Object getContext(String key);

    Object getContext(String key, int scope, Object... extensions);

    Map<String, Object> getContexts();
    
    /**
     * Takes a serialized context of six |-separated fields wrapped in <<< and >>>;
     * TraceContextImpl shows the field order.
     */
    void setTraceLinkContext(String traceLinkContext);

    String getTraceID();

    void setTraceID(String traceID);

    String getCallLinkId();

    void setCallLinkId(String callLinkId);

    void setBaseSeqNo(String seqNo);

    /**
     * 生成一个新的traceID，然后设置到 TraceContext中
     */
    void newCallLinkId();

    /**
     * Returns a child of the current sequence and pushes it, so a matching popStack restores the
     * parent.
     */
    String getNextSeqNo();

    String getSeqNo();

    int getTraceFlag();

    void setTraceFlag(int flag);

    void setCallNumber(int callNo);

    int getCallNumber();

    void sethasComparedTrace(boolean flag);

    boolean gethasComparedTrace();

    String getAppName();

    void setAppName(String appName);

    /**
     * 出栈
     */
    void popStack();

    /**
     * 清除上下文和调用链信息
     */
    void clearTraceLinkInfo();

    void removeAttribute(String key);

    void pushCount(int count);

    /**
     * 返回Trace是否开启
     */
    boolean isTraceEnabled();

}
