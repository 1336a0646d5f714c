/*
 * Builds one trace-link log record per call hop and decides, from the bits of the thread's trace
 * flag, whether and where it is written. The constructor either creates a log4j-backed event at
 * once or, when the flag's low two bits are 0, only caches the call parameters in mParam. end()
 * then calls checkTraceFlag(), which turns that cache into an event bound to the error log if bit
 * 8 is set. trace() reads the flag and sends copies of the underlying LoggingEvent to the main
 * log, the error log, both or neither, using getSeqNoDeep() against the global serverHeader in
 * mode 1.
 */
package com.huawei.bme.commons.trace;

import com.huawei.bme.commons.trace.context.TraceContext;
import com.huawei.bme.commons.trace.context.TraceContextHolder;
import com.huawei.bme.commons.trace.context.impl.TraceContextImpl;
import com.huawei.bme.commons.trace.event.TraceEvent;
import com.huawei.bme.commons.trace.event.impl.TraceEventImpl;
import com.huawei.bme.commons.trace.support.ITraceMessageImpl;
import com.huawei.bme.commons.trace.support.TraceFactory;
import com.huawei.bme.commons.util.debug.DebugLogImpl;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;

public class TraceLinkMessage extends AbstractTraceLinkMessage {
    /**
     * Returned by check() when no required field is missing.
     */
    final String PARAMETER_OK = "OK";

    static final String tracelinkLogName = "com.huawei.bme";

    /**
     * Main trace log under the "com.huawei.bme" name; when the factory yields null, constructors
     * leave the message without an event and trace() and isTraceEnable() do nothing.
     */
    static TraceLinkLog TRACELOG = TraceFactory.getTraceLinkLog(tracelinkLogName);

    /**
     * Separate log that receives a copy of the record whenever bit 8 of the trace flag is set.
     */
    static TraceLinkLog TRACELOG_ERROR = TraceFactory.getTraceLinkLog("ERROR_TRACELINK");

    /**
     * Context of the thread that constructs the message, taken once at construction; trace() reads
     * its flag, while checkTraceFlag() fetches the context again.
     */
    TraceContext dc = TraceContextHolder.getDataContext();

    /**
     * The log4j event wrapped by logEvent; null when no event was created, which makes trace()
     * skip every branch that copies it.
     */
    private LoggingEvent event;

    /**
     * Value 8 selects bit 3 of the trace flag; bits 0-1 (mask 3) choose the print mode and bit 2
     * (value 4) keeps the code stream.
     */
    private static final int TRACEFLAG_ERROR_BIT = 8;

    static {
        // Runs once at class load, so the debug log has its ITraceMessageImpl before any message
        // is built.
        DebugLogImpl.setTraceMessage(new ITraceMessageImpl());
    }

    public TraceLinkMessage(String calledNodeID, String calledClusterId, String flag, String appName,
            String subSysName, String protocol, Level level) {
        if (null == TRACELOG) {
            return;
        }

        // 日志位为0时只缓存参数，不创建日志事件
        if ((dc.getTraceFlag() & 3) == 0) {
            // Mask 3 keeps the print-mode bits; e.g. flag 8 gives 0, so the values stay in mParam
            // for checkTraceFlag() to replay later and logEvent stays null.
            mParam.put("calledNodeID", calledNodeID);
            mParam.put("calledClusterId", calledClusterId);
            mParam.put("flag", flag);
            mParam.put("appName", appName);
            mParam.put("subSysName", getSubSystemName(subSysName));
            mParam.put("protocol", protocol);
            return;
        }
        // The event is created at INFO; calledNodeID and calledClusterId go through setCachedValue
        // while the rest become plain properties.
        logEvent = new TraceEventImpl(TRACELOG, Level.INFO);
        setCachedValue("calledNodeID", calledNodeID);
        setCachedValue("calledClusterId", calledClusterId);
        setProperty("flag", flag);
        setProperty("appName", appName);
        setProperty("subSysName", getSubSystemName(subSysName));
        setProperty("protocol", protocol);
        // Kept so trace() can build copies of the raw log4j event for each destination.
        event = ((TraceEventImpl) logEvent).getLogEvent();

    }

    public TraceLinkMessage(Level level) {
        if (null == TRACELOG) {
            return;
        }
        logEvent = new TraceEventImpl(TRACELOG, Level.INFO);
        event = ((TraceEventImpl) logEvent).getLogEvent();
    }

    private String getSubSystemName(String subSysName) {
        // A SubSystemName system property, when set, wins over the caller's value.
        return System.getProperty("SubSystemName", subSysName);
    }

    @Override
    protected void trace(TraceEvent logEvent) {
        if (TRACELOG == null) {
            return;
        }

        // Only types 2 and 4 are expected; any other value is reported but processing goes on.
        int tracelogtype = getTraceLogType();

        // 类型既不是2也不是4时记录错误
        if (event != null) {
            if (tracelogtype != 2
                    && tracelogtype != 4) {
                TRACE_INTERNAL_OUTPUT.error("tracelogtype is not 2 or 4");
            }
            // 类型为2时，clientSend和serverRecv不打印
            if (tracelogtype == 2
                    && (event.getProperty("flag").equals("clientSend") || event.getProperty("flag").equals(
                            "serverRecv"))) {
                // With type 2, records flagged clientSend or serverRecv are dropped before any
                // flag bit is looked at, so they reach neither log.
                return;
            }
        }
        int traceFlag = dc.getTraceFlag();
        // Bit 2 (value 4): when clear, the code stream is blanked before output; e.g. flag 9 gives
        // 0 here.
        int codestream = traceFlag & 4;
        // 如果没有打印特征码
        if (codestream == 0) {
            // 把日志中的特征码清空
            TRACE_INTERNAL_OUTPUT.warn("codestream clear");
            setCodeStream("");
        }
        // 错误位置位时输出到错误日志
        if ((traceFlag & TRACEFLAG_ERROR_BIT) != 0 && event != null) {
            // A copy goes to the error log independently of the print mode below, so flag 8 writes
            // only there and flag 10 writes to both logs.
            LoggingEvent eventtmp = new LoggingEvent(event.fqnOfCategoryClass, event.getLogger(), event.timeStamp,
                    event.getLevel(), event.getMessage(), event.getThreadName(), event.getThrowableInformation(),
                    event.getNDC(), event.getLocationInformation(), event.getProperties());
            TRACELOG_ERROR.trace(eventtmp);
        }
        // Print mode from bits 0-1: 0 none, 1 trace head or shallow hops only, 2 every record with
        // an event, 3 none.
        int tracelog = traceFlag & 3;
        TRACE_INTERNAL_OUTPUT.warn("tracelog is: " + tracelog);
        if (tracelog == 0) {
            TRACE_INTERNAL_OUTPUT.warn("do not print");
            // 不打印日志
            return;
        }
        else if (tracelog == 1) {
            // In mode 1 a trace head is printed whenever it has an event.
            if (isTraceHead) {
                TRACE_INTERNAL_OUTPUT.warn("print tracehead");
                if (event != null) {
                    LoggingEvent eventtmp = new LoggingEvent(event.fqnOfCategoryClass, event.getLogger(),
                            event.timeStamp, event.getLevel(), event.getMessage(), event.getThreadName(),
                            event.getThrowableInformation(), event.getNDC(), event.getLocationInformation(),
                            event.getProperties());
                    TRACELOG.trace(eventtmp);
                    return;
                }
            }
            else if (getSeqNoDeep() <= TraceContextImpl.serverHeader && !(isTraceHead)) {
                if (getSeqNoDeep() <= TraceContextImpl.serverHeader && !(isTraceHead) && event != null) {
                    LoggingEvent eventtmp = new LoggingEvent(event.fqnOfCategoryClass, event.getLogger(),
                            event.timeStamp, event.getLevel(), event.getMessage(), event.getThreadName(),
                            event.getThrowableInformation(), event.getNDC(), event.getLocationInformation(),
                            event.getProperties());
                    TRACELOG.trace(eventtmp);
                    return;
                }
            }
        }
        else if (tracelog == 2 && event != null) {
            LoggingEvent eventtmp = new LoggingEvent(event.fqnOfCategoryClass, event.getLogger(), event.timeStamp,
                    event.getLevel(), event.getMessage(), event.getThreadName(), event.getThrowableInformation(),
                    event.getNDC(), event.getLocationInformation(), event.getProperties());
            TRACELOG.trace(eventtmp);
            return;
        }
        // 未用到的状态
        else if (tracelog == 3) {
            TRACE_INTERNAL_OUTPUT.warn("the traceflag is not used,so do not print");
            return;
        }
    }

    public static boolean isTraceEnable(Level level) {
        if (TRACELOG == null) {
            return false;
        }
        // Level filtering is left to the main log; false when that log could not be obtained.
        return TRACELOG.isTraceEnable(level);

    }

    /**
     * 必须要填写的字段
     */
    public String check() {
        // Collects the names of missing fields, each followed by a space, e.g. "flag protocol "
        // when those two are empty, and returns OK when none is missing; traceID and seqNo also
        // count as missing when only whitespace.
        StringBuilder invalidParameter = new StringBuilder("");
        if (StringUtils.isBlank(getTraceID()))
            invalidParameter.append("traceID ");
        if (StringUtils.isBlank(getSeqNo()))
            invalidParameter.append("seqNo ");
        if (StringUtils.isEmpty(getProperty("calledNodeID")))
            invalidParameter.append("calledNodeID ");
        if (StringUtils.isEmpty(getProperty("calledClusterId")))
            invalidParameter.append("calledClusterId ");
        if (StringUtils.isEmpty(getProperty("flag")))
            invalidParameter.append("flag ");
        if (StringUtils.isEmpty(getProperty("appName")))
            invalidParameter.append("appName ");
        if (StringUtils.isEmpty(getProperty("subSysName")))
            invalidParameter.append("subSysName ");
        if (StringUtils.isEmpty(getProperty("protocol")))
            invalidParameter.append("protocol ");

        // 正常情况，输出OK
        if (StringUtils.isEmpty(invalidParameter.toString()))
            invalidParameter.append(PARAMETER_OK);

        return invalidParameter.toString();
    }

    public int getSeqNoDeep() {
        if (logEvent == null) {
            return 0;
        }
        // Depth is the number of dots in seqNo: "1" and "0" give 0, "1.2.3" gives 2; with no event
        // it is 0.
        String seqno = logEvent.getProperty("seqNo");
        if (seqno.equals("0"))
            return 0;
        return containStringNumber(0, seqno, ".");
    }

    /**
     * Counts occurrences recursively: each call drops text up to and including the first match and
     * adds one to tempNum, so (0, "a.b.c", ".") returns 2; callers start tempNum at 0.
     */
    public int containStringNumber(int tempNum, String data, String symbol) {
        if (!data.contains(symbol))
            return tempNum;
        String tempdata = data.substring(data.indexOf(symbol) + 1);
        tempNum++;
        return containStringNumber(tempNum, tempdata, symbol);
    }

    public boolean checkTraceFlag() {
        boolean result = false;
        TraceContext context = TraceContextHolder.getDataContext();
        int traceFlag = context.getTraceFlag();
        // Only a message whose constructor deferred the event (logEvent null) and whose current
        // flag has bit 8 set gets an event, bound to the error log; the method returns true just
        // in that case.
        if ((traceFlag & TRACEFLAG_ERROR_BIT) != 0 && logEvent == null) {
            logEvent = new TraceEventImpl(TRACELOG_ERROR, Level.INFO);
            event = ((TraceEventImpl) logEvent).getLogEvent();
            // 把之前的属性都塞进去
            for (String key : mParam.keySet()) {
                setProperty(key, mParam.get(key));
            }
            // 填充 traceID
            setProperty("traceID", context.getTraceID());
            // 填充seqNo
            setProperty("seqNo", context.getSeqNo());
            result = true;
        }
        return result;
    }

    @Override
    public void begin(boolean isTraceHead) {
        super.begin(isTraceHead);
    }

    @Override
    public void end(boolean needClearTrace) {
        // begin与end中间检查特征码是否需要打印该条流转跟踪日志
        this.checkTraceFlag();

        // checkTraceFlag() runs first so a deferred message has an event before the base class
        // finishes it.
        super.end(needClearTrace);
    }
}
