/*
 * Builds one trace-link record for a call. It keeps the record's fields in a local map and, when a
 * TraceEvent is attached, copies each field into that event cut to a per-key maximum length. Link
 * state such as trace ID, sequence number, trace flag and call number lives in the TraceContext
 * returned by TraceContextHolder, which begin, commitMsg and end read and advance. A call is
 * opened by begin, or recorded at once by commitMsg, and closed by end. These set the sequence
 * number, flag and timestamps, optionally feed timing to the pre-statistics MethodInfo, and output
 * through trace(), which hands the event to the subclass.
 */
package com.huawei.bme.commons.trace;

import com.huawei.bme.commons.trace.context.TraceContext;
import com.huawei.bme.commons.trace.context.TraceContextHolder;
import com.huawei.bme.commons.trace.event.TraceEvent;
import com.huawei.bme.commons.trace.support.TraceUtils;
import com.huawei.bme.commons.trace.util.TraceRollingFileAppender;
import com.huawei.csc.ops.prestatistics.exception.StatisticException;
import com.huawei.csc.ops.prestatistics.logcollect.MethodInfo;
import com.huawei.csc.ops.prestatistics.startup.PreStatisticManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public abstract class AbstractTraceLinkMessage
{
    /**
     * Logger for the class's own diagnostics (pre-statistics begin and end, messages not printed,
     * truncation warnings), separate from the trace output itself.
     */
    public static Logger TRACE_INTERNAL_OUTPUT =
            Logger.getLogger("com.huawei.bme.commons.trace.core");

    /**
     * Separator between the fields that getTraceLinkContext joins.
     */
    static final String DEFAULT_SPLIT = "|";

    public static final String TRACE_ID_KEY = "traceID";

    public static final String CALLED_NODE_ID_KEY = "calledNodeID";

    public static final String CALLED_CLUSTER_ID_KEY = "calledClusterId";

    public static final String CALLING_NODE_ID_KEY = "callingNodeID";

    public static final String FLAG_KEY = "flag";

    public static final String APP_NAME_KEY = "appName";

    public static final String SUB_SYS_NAME_KEY = "subSysName";

    public static final String PROTOCOL_KEY = "protocol";

    public static final String REQ_MSG_SIZE_KEY = "reqMsgSize";

    public static final String RSP_MSG_SIZE_KEY = "rspMsgSize";

    public static final String RESULT_CODE_KEY = "resultCode";

    public static final String RESULT_INFO_KEY = "resultInfo";

    public static final String SEQ_NO_KEY = "seqNo";

    public static final String EXTEND_INFO_KEY = "extendInfo";

    public static final String CALLED_IP_KEY = "calledIP";

    public static final String CALLING_IP_KEY = "callingIP";

    public static final String END_TIME_KEY = "endTime";

    public static final String BEGIN_TIME_KEY = "beginTime";

    public static final String TRACE_FLAG_KEY = "TraceFlag";

    public static final String CALL_NUMBER_KEY = "CallNumber";

    public static final String PLATFORM_EXTEND_INFO_KEY = "PlatformExtendInfo";

    public static final String CALLED_SERVICE = "calledService";
    public static final String CALLING_SERVICE = "callingService";

    public static final String CODE_STREAM_KEY = "CodeStream";

    public static final String COMPARED_TRACE_KEY = "hasComparedTrace";

    /**
     * Same text as the key that formaSize exempts from truncation.
     */
    private static final String PRESTATISTIC_METHOD_INFO_KEY = "methodInfo";

    private static final String SERVICE_NUMBER_KEY = "ServiceNumber";

    /**
     * Static, so calling setIsNeedPreStatistic on any instance switches pre-statistics for every
     * instance.
     */
    private static boolean isNeedPreStatistic;

    /**
     * Maximum stored length per key, used by formaSize; every key passed to formaSize other than
     * "methodInfo" needs an entry here.
     */
    private static Map<String, Integer> lengthRepository;

    private String converPattern;

    /**
     * Stays -1 until setIsNeedPreStatistic runs, then holds 1 for enabled or 0 for disabled;
     * checkPreStatisticStatus shuts pre-statistics down only when it is 0.
     */
    private int preStatisticStatus = -1;

    /**
     * Per-instance opt-in; begin and end feed pre-statistics only when both this and the static
     * isNeedPreStatistic are true.
     */
    private boolean isSendToPreStatistic = false;

    static
    {
        isNeedPreStatistic = false;
        lengthRepository = new HashMap<String, Integer>();
        // For example, a 60-character trace ID is cut to its first 49 characters when copied into
        // the event.
        lengthRepository.put(AbstractTraceLinkMessage.TRACE_ID_KEY, 49);
        lengthRepository.put(AbstractTraceLinkMessage.CALLED_NODE_ID_KEY, 64);
        lengthRepository.put(AbstractTraceLinkMessage.CALLED_CLUSTER_ID_KEY, 64);
        lengthRepository.put(AbstractTraceLinkMessage.CALLING_NODE_ID_KEY, 64);
        lengthRepository.put(AbstractTraceLinkMessage.FLAG_KEY, 10);
        lengthRepository.put(AbstractTraceLinkMessage.APP_NAME_KEY, 512);
        lengthRepository.put(AbstractTraceLinkMessage.SUB_SYS_NAME_KEY, 32);
        lengthRepository.put(AbstractTraceLinkMessage.PROTOCOL_KEY, 12);
        lengthRepository.put(AbstractTraceLinkMessage.REQ_MSG_SIZE_KEY, 10);
        lengthRepository.put(AbstractTraceLinkMessage.RSP_MSG_SIZE_KEY, 10);
        lengthRepository.put(AbstractTraceLinkMessage.RESULT_CODE_KEY, 12);
        lengthRepository.put(AbstractTraceLinkMessage.RESULT_INFO_KEY, 512);
        lengthRepository.put(AbstractTraceLinkMessage.SEQ_NO_KEY, 128);
        lengthRepository.put(AbstractTraceLinkMessage.EXTEND_INFO_KEY, 3072);
        lengthRepository.put(AbstractTraceLinkMessage.CALLED_IP_KEY, 32);
        lengthRepository.put(AbstractTraceLinkMessage.CALLING_IP_KEY, 32);
        lengthRepository.put(AbstractTraceLinkMessage.END_TIME_KEY, 16);
        lengthRepository.put(AbstractTraceLinkMessage.BEGIN_TIME_KEY, 16);
        lengthRepository.put(AbstractTraceLinkMessage.TRACE_FLAG_KEY, 12);
        lengthRepository.put(AbstractTraceLinkMessage.CALL_NUMBER_KEY, 10);
        lengthRepository.put(AbstractTraceLinkMessage.PLATFORM_EXTEND_INFO_KEY, 512);
        lengthRepository.put(AbstractTraceLinkMessage.CODE_STREAM_KEY, 10240);
        lengthRepository.put(AbstractTraceLinkMessage.COMPARED_TRACE_KEY, 5);
        lengthRepository.put(AbstractTraceLinkMessage.SERVICE_NUMBER_KEY, 10);

        lengthRepository.put(AbstractTraceLinkMessage.CALLED_SERVICE, 128);
        lengthRepository.put(AbstractTraceLinkMessage.CALLING_SERVICE, 128);

    }

    /**
     * When null, fields live only in mParam and trace() passes null to the subclass; when set,
     * getProperty reads from it instead of mParam.
     */
    TraceEvent logEvent;

    /**
     * Collects timing and call attributes between startPreStatistic and endPreStatistic.
     */
    private MethodInfo methodInfo;

    /**
     * Selects the server-side flags (serverRecv, serverSend) rather than the client ones in begin
     * and end, but only when bUpdatedApi is set.
     */
    private boolean bServer = false;

    /**
     * When true, begin and end set FLAG_KEY themselves and begin may trace at once; when false,
     * the caller's flag is kept and trace() counts the call on serverRecv.
     */
    private boolean bUpdatedApi = false;

    protected boolean isTraceHead = false;

    /**
     * Holds every non-null value given to setProperty at full length; it is read only while no
     * logEvent is attached.
     */
    protected Map<String, String> mParam = new HashMap<String, String>();

    public AbstractTraceLinkMessage()
    {
        this.methodInfo = new MethodInfo();
    }
    
    public AbstractTraceLinkMessage(TraceEvent extLogEvent)
    {
        this.methodInfo = new MethodInfo();
        this.logEvent = extLogEvent;
    }
    
    /**
     * The node and cluster IDs also go through setCachedValue, so a later message that passes null
     * still picks up the values cached here.
     */
    public void initialization(String calledNodeID,
            String calledClusterId, String flag, String appName, String subSysName,
            String protocol)
    {
        setProperty(CALLED_NODE_ID_KEY, calledNodeID);
        setProperty(CALLED_CLUSTER_ID_KEY, calledClusterId);
        setProperty(FLAG_KEY, flag);
        setProperty(APP_NAME_KEY, appName);
        setProperty(SUB_SYS_NAME_KEY, subSysName);
        setProperty(PROTOCOL_KEY, protocol);
        
        setCachedValue(CALLED_NODE_ID_KEY, calledNodeID);
        setCachedValue(CALLED_CLUSTER_ID_KEY, calledClusterId);

    }
    
    /**
     * A non-null value is stored and also cached in the context in truncated form; for a null
     * value, the property is taken from whatever the context already caches under that key.
     */
    public void setCachedValue(String key, String cachedValue){
        if (cachedValue != null)
        {
            setProperty(key, cachedValue);
            TraceContextHolder.getDataContext().setContext(key,
                    formaSize(key, cachedValue));
        }
        
        // Runs even right after a non-null value was set, so the property ends up holding the
        // cached, possibly truncated copy.
        if(null != TraceContextHolder.getDataContext().getContext(key)){
          setProperty(key,(String)TraceContextHolder.getDataContext().getContext(key));  
        }
    }
    
    /**
     * Sequence: optional pre-statistics start, common fields via commonBegin, sequence number,
     * then the updated-API flag, and an immediate trace only when bit 0 or 1 of the trace flag is
     * set.
     */
    public void begin(boolean isTraceHead)
    {
        TraceContext tracecontext = TraceContextHolder.getDataContext();

        if (isNeedPreStatistic && isSendToPreStatistic)
        {
            TRACE_INTERNAL_OUTPUT.debug("prestatistics begin: {TraceID: "
                    + tracecontext.getTraceID() + ", seqNo: "
                    + getProperty(SEQ_NO_KEY) + ", Flag: "
                    + getProperty(FLAG_KEY) + ", TraceFlag: "
                    + tracecontext.getTraceFlag() + "}");
            // Timing starts before commonBegin, so it runs even when commonBegin then returns
            // false for a non-head message without a trace ID.
            startPreStatistic(tracecontext);
        }
        if (!commonBegin(isTraceHead))
        {
            return;
        }

        if (bUpdatedApi && isTraceHead)
        {
            // A head message resets the context's base sequence number to "1" before its own
            // sequence number is read.
            tracecontext.setBaseSeqNo("1");
        }

        if (bUpdatedApi && bServer)
        {
            // A server receiving a call keeps the current sequence number rather than advancing
            // it, and adds one to the context call number.
            setProperty(SEQ_NO_KEY, tracecontext.getSeqNo());
            updateServiceNum();
        }
        else
        {
            // The head keeps the current sequence number; any other message advances it through
            // getNextSeqNo.
            if (isTraceHead)
                setProperty(SEQ_NO_KEY, tracecontext.getSeqNo());
            else
                setProperty(SEQ_NO_KEY, tracecontext.getNextSeqNo());
        }

        if (bUpdatedApi)
        {
            if (bServer)
                setProperty(FLAG_KEY, Constant.FLG_SERVER_RECV);
            else
                setProperty(FLAG_KEY, Constant.FLG_CLIENT_SEND);
        }

        // if neither of the two low bits of the traceFlag is set, finish.
        if ((tracecontext.getTraceFlag() & 0x03) == 0)
            return;

        // Only the updated API traces here; with the old API the caller triggers output. For
        // example, trace flag 4 masks with 0x03 to 0 and returns before this point.
        if (bUpdatedApi)
        {
            trace();
        }

    }

    /**
     * Records a single message at once: common fields, a sequence number that stays current for
     * msgRecv and advances otherwise, output only when isToPrint is true, then a stack pop after
     * msgSend.
     */
    public void commitMsg(Boolean isToPrint, boolean needClearTrace)
    {
        TraceContext tracecontext = TraceContextHolder.getDataContext();

        if (!commonBegin(isTraceHead))
        {
            return;
        }

        if (isTraceHead)
        {
            // Unlike begin, the head check here uses the isTraceHead field, which commonBegin has
            // just set from the same value.
            tracecontext.setBaseSeqNo("1");
        }
        // get the sequence is right
        if (Constant.FLG_MSG_RECV.equals(getProperty(FLAG_KEY)))
        {
            setProperty(SEQ_NO_KEY, tracecontext.getSeqNo());
        }
        else
        {
            setProperty(SEQ_NO_KEY, tracecontext.getNextSeqNo());
        }

        // if match the rule, the flag is true, and then print the message.
        if (isToPrint)
        {
            trace();
        }
        else
        {
            TRACE_INTERNAL_OUTPUT.debug("the not been printed message:{TraceID: "
                    + getTraceID()
                    + ", seqNo: "
                    + getSeqNo()
                    + ", Flag: "
                    + getProperty(FLAG_KEY)
                    + ", TraceFlag: "
                    + tracecontext.getTraceFlag() + "}");
        }

        if (Constant.FLG_MSG_SEND.equals(getProperty(FLAG_KEY)))
        {
            // A msgSend pops the context stack here, just as end does for clientRecv.
            tracecontext.popStack();
        }

        if (needClearTrace)
        {
            // Cleared last, after the output and the stack pop have used the context.
            tracecontext.clearTraceLinkInfo();
        }
    }

    /**
     * @param isTraceHead
     * @return false if this is not a trace head and no trace ID exists yet
     */
    private boolean commonBegin(boolean isTraceHead)
    {
        // The begin time is stamped first, even when the method then returns false.
        setBeginTime();
        // ts trace link head message
        this.isTraceHead = isTraceHead;
        TraceContext tracecontext = TraceContextHolder.getDataContext();
        // A non-head message with no trace ID belongs to no link, so nothing more is filled in; a
        // head message goes on and gets a new ID from initContextBegin.
        if (!isTraceHead && StringUtils.isBlank(tracecontext.getTraceID()))
        {
            return false;
        }

        initContextBegin(isTraceHead, tracecontext);
        // 设置traceID
        setProperty(TRACE_ID_KEY, tracecontext.getTraceID());

        // TraceFlag
        int TraceFlag = tracecontext.getTraceFlag();
        // The trace flag and call number are stored as decimal strings, for example 3 becomes "3".
        setProperty(TRACE_FLAG_KEY, TraceFlag + "");
        // CallNumber
        int callnumber = tracecontext.getCallNumber();
        setProperty(CALL_NUMBER_KEY, callnumber + "");
        // ExtendInfo
        String serviceExtendInfo =
                (String)tracecontext.getContext(EXTEND_INFO_KEY);
        // Only a non-empty extend info from the context replaces a value the caller has already
        // set.
        if (!StringUtils.isEmpty(serviceExtendInfo))
        {
            setProperty(EXTEND_INFO_KEY, serviceExtendInfo);
        }
        return true;
    }

    /**
     * Closes a call: sets the closing flag under the updated API, then pops the stack for
     * clientRecv. If the trace flag masked with 0x0B is zero, it only finishes pre-statistics and
     * clearing; otherwise it stamps the end time, finishes pre-statistics and traces.
     */
    public void end(boolean needClearTrace)
    {
        TraceContext dc = TraceContextHolder.getDataContext();

        if (bUpdatedApi)
        {
            if (bServer)
                setProperty(FLAG_KEY, Constant.FLG_SERVER_SEND);
            else
            {
                setProperty(FLAG_KEY, Constant.FLG_CLIENT_RECV);
            }
        }

        // Only a client receive pops the context stack; server-side ends leave it as it is.
        if (getProperty(FLAG_KEY).equals(Constant.FLG_CLIENT_RECV))
            dc.popStack();

        // 0x0B keeps bits 0, 1 and 3; for example, trace flag 4 gives 0 and skips output, while 8
        // gives 8 and goes on to trace.
        int tracelog = dc.getTraceFlag() & 0x0B;
        if (tracelog == 0)
        {
            if (isNeedPreStatistic && isSendToPreStatistic)
            {
                endPreStatistic(dc);

                TRACE_INTERNAL_OUTPUT.debug("prestatistics end: {TraceID: "
                        + dc.getTraceID() + ", seqNo: "
                        + getProperty(SEQ_NO_KEY) + ", Flag: "
                        + getProperty(FLAG_KEY) + ", TraceFlag: "
                        + dc.getTraceFlag() + "}");
            }

            if (needClearTrace)
            {
                dc.clearTraceLinkInfo();
            }

            return;
        }
        // The end time is stamped only on the output path.
        setEndTime();
        // With a blank trace ID, the method returns before pre-statistics, output and clearing.
        if (StringUtils.isBlank(dc.getTraceID()))
        {
            return;
        }
        if (isNeedPreStatistic && isSendToPreStatistic)
        {
            endPreStatistic(dc);
            TRACE_INTERNAL_OUTPUT.debug("prestatistics end: {TraceID: "
                    + dc.getTraceID() + ", seqNo: " + getProperty(SEQ_NO_KEY)
                    + ", Flag: " + getProperty(FLAG_KEY) + ", TraceFlag: "
                    + dc.getTraceFlag() + "}");
        }

        // Here output needs an attached event, whereas begin and commitMsg call trace() without
        // this check.
        if (null != logEvent)
        {
            trace();
        }

        if (needClearTrace)
        {
            dc.clearTraceLinkInfo();
        }
    }

    /**
     * The context argument is not used; only this instance's MethodInfo starts timing.
     */
    public void startPreStatistic(TraceContext dc)
    {
        this.methodInfo.begin();
    }

    /**
     * Copies the call attributes into MethodInfo, ends the timing and saves it. The result code
     * maps to 0 only for exactly "0" and to 1 for anything else, including no value.
     */
    public void endPreStatistic(TraceContext dc)
    {
        String calledClusterId = getProperty(CALLED_CLUSTER_ID_KEY);
        String calledServiceID = getProperty(CALLED_NODE_ID_KEY);
        String callingServiceID = getProperty(CALLING_NODE_ID_KEY);
        String calledService = getProperty(CALLED_SERVICE);
        String callingService = getProperty(CALLING_SERVICE);
        // The app name comes from the context, while MethodInfo's method slot receives this
        // record's APP_NAME_KEY value.
        String appName = dc.getAppName();
        String method = getProperty(APP_NAME_KEY);
        String protocol = getProperty(PROTOCOL_KEY);
        String flag = getProperty(FLAG_KEY);

        this.methodInfo.setCalledClusterId(calledClusterId);
        this.methodInfo.setCalledServiceID(calledServiceID);
        this.methodInfo.setCallingServiceID(callingServiceID);
        this.methodInfo.setCalledService(calledService);
        this.methodInfo.setCallingService(callingService);
        this.methodInfo.setAppName(appName);
        this.methodInfo.setMethod(method);
        this.methodInfo.setProtocol(protocol);
        this.methodInfo.setFlag(flag);
        this.methodInfo.setSeqNo(getProperty(SEQ_NO_KEY));
        int resultCode = "0".equals(getProperty(RESULT_CODE_KEY)) ? 0 : 1;
        this.methodInfo.setResultCode(resultCode);
        this.methodInfo.end();
        methodInfo.save();
    }

    /**
     * Subclass hook that writes the record; it receives null when no event is attached.
     */
    protected abstract void trace(TraceEvent logEvent);

    /**
     * With the old API, a serverRecv flag (read from the event if one is attached, else from
     * mParam) adds one to the context call number before output; with the updated API, begin has
     * already counted it.
     */
    public void trace()
    {
        // update the service call number on server receive
        if (!bUpdatedApi)
        {
            String flag = null;
            if (logEvent != null)
            {
                flag = logEvent.getProperty(FLAG_KEY);
            }
            else
            {
                flag = mParam.get(FLAG_KEY);
            }
            if (flag != null && flag.equals(Constant.FLG_SERVER_RECV))
            {
                updateServiceNum();
            }
        }

        trace(logEvent);
    }

    /**
     * Starts a new link ID only when the context has none; isHead is not consulted.
     */
    private void initContextBegin(boolean isHead, TraceContext dc)
    {
        // 如果traceID为空，则为整条调用链的入口
        if (StringUtils.isBlank(dc.getTraceID()))
        {
            dc.newCallLinkId();
        }
    }

    /**
     * Returns "0" when no sequence number has been set.
     */
    public String getSeqNo()
    {
        String seq_no = getProperty(SEQ_NO_KEY);
        if (seq_no != null)
        {
            return seq_no;
        }
        else
        {
            return "0";
        }
    }

    /**
     * Read from the context each time, so it can differ from the TRACE_ID_KEY property if the
     * context changed after commonBegin.
     */
    public String getTraceID()
    {

        return TraceContextHolder.getDataContext().getTraceID();
    }

    /**
     * When an event is attached it is the only source, so values come back in their truncated form
     * and mParam is ignored.
     */
    public String getProperty(String key)
    {

        if (logEvent == null)
        {
            return mParam.get(key);
        }
        else
        {
            return logEvent.getProperty(key);
        }
    }

    /**
     * Null values are ignored, so a null never overwrites a field; mParam keeps the full value
     * while the event gets the truncated copy.
     */
    public void setProperty(String key, String value)
    {
        if (value == null)
        {
            return;
        }
        mParam.put(key, value);
        if (logEvent == null)
        {
            return;
        }
        String formatValue = formaSize(key, value);
        logEvent.setProperty(key, formatValue);
    }

    public static String getDefaultSplit()
    {
        return DEFAULT_SPLIT;
    }

    /**
     * Stored like any other property, so the event copy is cut to the 16-character limit of
     * BEGIN_TIME_KEY.
     */
    void setBeginTime()
    {
        long beginTimeLong = System.currentTimeMillis();
        setProperty(BEGIN_TIME_KEY,
                    TraceUtils.convertDate2MSString(beginTimeLong));
    }

    void setEndTime()
    {
        long endTimeLong = System.currentTimeMillis();
        setProperty(END_TIME_KEY, TraceUtils.convertDate2MSString(endTimeLong));
    }

    public String getConverPattern()
    {
        return converPattern;
    }

    public void setConverPattern(String converPattern)
    {
        this.converPattern = converPattern;
    }

    /**
     * Returns the value unchanged when it fits, otherwise its first size characters with a
     * warning; for example, a 40-character calledIP becomes 32 characters.
     */
    private String formaSize(String key, String value)
    {
        // methodInfo is never truncated
        if ("methodInfo".equals(key)) {
        	return value;
        }
        int size = lengthRepository.get(key);
        if (value.length() <= size)
        {
            return value;
        }
        TRACE_INTERNAL_OUTPUT.warn("The value of " + key + "is too long");
        return value.substring(0, size);
    }

    public void setServerFlag(boolean flag)
    {
        this.bServer = flag;
    }

    public void setUpdatedFlag(boolean flag)
    {
        this.bUpdatedApi = flag;
    }

    /**
     * Cut to 10240 characters and stored only in the event, never in mParam, so without an event
     * the value is dropped.
     */
    public void setCodeStream(String codestream)
    {
        String formatValue = formaSize(CODE_STREAM_KEY, codestream);

        if (logEvent == null)
        {
            return;
        }
        logEvent.setProperty(CODE_STREAM_KEY, formatValue);
    }

    /**
     * Returns "" when no event is attached.
     */
    public String getCodeStream()
    {
        if (logEvent == null)
        {
            return "";
        }
        return logEvent.getProperty(CODE_STREAM_KEY);
    }

    /**
     * commitMsg reads this field to decide head status, while begin overwrites it with its own
     * argument.
     */
    public void setTsTraceHead(boolean isTraceHead)
    {
        this.isTraceHead = isTraceHead;
    }

    /**
     * Produces <<<traceID|seqNo|callingNodeID|calledNodeID|calledClusterID|traceFlag>>>, for
     * example "<<<abc|1|n1|n2|c1|3>>>"; a field with no value appears as "null".
     */
    public String getTraceLinkContext()
    {

        String traceID = this.getProperty(TRACE_ID_KEY);
        String seqNo = this.getProperty(SEQ_NO_KEY);
        String callingNodeID = this.getProperty(CALLING_NODE_ID_KEY);
        String calledNodeID = this.getProperty(CALLED_NODE_ID_KEY);
        String calledClusterID = this.getProperty(CALLED_CLUSTER_ID_KEY);
        String traceFlag = this.getProperty(TRACE_FLAG_KEY);

        StringBuilder traceLinkContext = new StringBuilder();

        traceLinkContext.append("<<<");
        traceLinkContext.append(traceID);
        traceLinkContext.append(DEFAULT_SPLIT);
        traceLinkContext.append(seqNo);
        traceLinkContext.append(DEFAULT_SPLIT);
        traceLinkContext.append(callingNodeID);
        traceLinkContext.append(DEFAULT_SPLIT);
        traceLinkContext.append(calledNodeID);
        traceLinkContext.append(DEFAULT_SPLIT);
        traceLinkContext.append(calledClusterID);
        traceLinkContext.append(DEFAULT_SPLIT);
        traceLinkContext.append(traceFlag);
        traceLinkContext.append(">>>");

        return traceLinkContext.toString();
    }

    /**
     * Reads the context call number, adds one and writes it back, for example 2 becomes 3.
     */
    private void updateServiceNum()
    {
        int num = 0;
        num = TraceContextHolder.getDataContext().getCallNumber();
        num++;
        TraceContextHolder.getDataContext().setCallNumber(num);
    }

    /**
     * Looks up the TRACELINK appender inside the ASYNC_TRACELINK appender and returns its log
     * type. It falls back to 4 when that appender is missing, or when a lookup throws, for example
     * on a wrong appender type or a missing outer appender.
     */
    protected int getTraceLogType()
    {
        int traceLogType = 4;
        Logger logger = Logger.getLogger("AsyncTraceLink@com.huawei.bme");
        try
        {
            AsyncTraceAppender asyncTraceAppender =
                    (AsyncTraceAppender)logger.getAppender("ASYNC_TRACELINK");
            TraceRollingFileAppender appender =
                    (TraceRollingFileAppender)asyncTraceAppender.getAppender("TRACELINK");
            if (appender == null)
                return traceLogType;
            traceLogType = appender.getTraceLogType();
        }
        catch (Exception e)
        {
            return traceLogType;
        }
        return traceLogType;
    }

    /**
     * An instance method, yet it changes the static switch for every instance; it records 1 or 0
     * in this instance's status before starting or stopping the manager.
     */
    public void setIsNeedPreStatistic(boolean status)
    {
        this.isNeedPreStatistic = status;
        this.preStatisticStatus = (status ? 1 : 0);
        checkPreStatisticStatus();
    }

    /**
     * When enabled, starts the manager and logs a startup failure at debug level; when disabled,
     * shuts it down only if this instance's status is 0.
     */
    private void checkPreStatisticStatus()
    {
        if (isNeedPreStatistic)
        {
            try
            {
                PreStatisticManager.startup();
                TRACE_INTERNAL_OUTPUT.debug("set preStatistic to startup ");
            }
            catch (StatisticException e)
            {
                TRACE_INTERNAL_OUTPUT.debug("preStatistic startup error : "
                        + e.toString());
            }
        }
        else
        {
            // isNeedPreStatistic is false, if preStatistic status is not 0, do
            // nothing
            if (this.preStatisticStatus == 0)
            {
                PreStatisticManager.shutdown();
                TRACE_INTERNAL_OUTPUT.debug("set preStatistic to shutdown ");
            }
            else
            {
                TRACE_INTERNAL_OUTPUT.debug("don't set preStatistic status");
            }
        }
    }

    /**
     * Per-instance opt-in; it takes effect only while the static pre-statistics switch is on.
     */
    public void setIsSendToPreStatistic(boolean status)
    {
        isSendToPreStatistic = status;
    }
}
