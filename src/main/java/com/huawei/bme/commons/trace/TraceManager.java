/*
 * Deprecated static helpers that read and write fields of a caller-supplied TraceContext, generate
 * trace IDs and dotted sequence numbers, validate and format TraceLinkMessage records, and save
 * them by stamping endTime and calling trace(). A seqNo gains one level per hop through
 * genNextSeqNo and advances its last part through getAndIncrementSeqNo. Formatting turns a
 * |-separated list of property names into a |-separated line of their values. setServerHeader
 * stores a process-wide depth limit in TraceContextImpl.serverHeader, which TraceLinkMessage
 * compares with seqNo depth when deciding whether to print.
 */
package com.huawei.bme.commons.trace;

import com.huawei.bme.commons.trace.context.TraceContext;
import com.huawei.bme.commons.trace.context.impl.TraceContextImpl;
import com.huawei.bme.commons.trace.event.TraceEvent;
import com.huawei.bme.commons.trace.support.TraceUtils;

import java.util.StringTokenizer;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * @deprecated 
 *             资源管理类
 */
@Deprecated
public class TraceManager {
    /**
     * 默认分割符
     */
    private static final String DEFAULT_SPLIT = ".";

    /**
     * 跟踪序列号默认值
     */
    private static final String SEQNO_DEFAULT = "1";

    /**
     * 生成跟踪ID
     * 
     * @return traceID
     */
    public static String genNewTraceID() {
        // Random UUID without hyphens, i.e. 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 设置跟踪ID
     * 
     * @param traceID
     *            :traceid
     * @param dc
     *            :TraceContext
     */
    public static void setTraceID(String traceID, TraceContext dc) {
        // Stored under the "traceID" key of the context.
        dc.setContext("traceID", traceID);
    }

    /**
     * 获取跟踪ID
     */
    public static String getTraceID(TraceContext dc) {
        return dc.getTraceID();
    }

    /**
     * 初始化下一层seqNo
     * 
     * @param seqNo
     *            :序列号
     * @return String nextSeqNo
     */
    public static String genNextSeqNo(String seqNo) {
        // Adds a new level starting at 1: "1.2" becomes "1.2.1".
        StringBuilder sbNextSeqNo = new StringBuilder(seqNo);
        sbNextSeqNo.append(DEFAULT_SPLIT).append(SEQNO_DEFAULT);
        return sbNextSeqNo.toString();
    }

    /**
     * 递增seq,返回
     * 
     * @param seqNo
     *            : 1.2.3
     * @return newSeqNo
     */
    public static String getAndIncrementSeqNo(String seqNo) {
        // Keeps every part but the last and adds one to the last, e.g. "1.2.3" gives "1.2.4";
        // empty parts are skipped by the tokenizer, so "1..2" gives "1.3", an empty string gives
        // "", and a non-numeric last part throws NumberFormatException.
        StringTokenizer seqNoToken = new StringTokenizer(seqNo, DEFAULT_SPLIT);
        int count = seqNoToken.countTokens();
        int index = 0;
        // 新的SeqNo
        StringBuilder newSeqNo = new StringBuilder();
        int leafNo;
        while (seqNoToken.hasMoreTokens()) {
            // True only on the last token, whose increment ends the loop.
            if (index >= count - 1) {
                // 先取Token的值
                leafNo = (new Integer(seqNoToken.nextToken())).intValue();
                // 增加1
                leafNo = leafNo + 1;
                newSeqNo.append(leafNo);
                break;
            }
            else {
                newSeqNo.append(seqNoToken.nextToken()).append(DEFAULT_SPLIT);
            }
            index++;
        }
        return newSeqNo.toString();
    }

    /**
     * 设置seqNo
     */
    public static void setSeqNo(String seqNo, TraceContext dc) {
        dc.setContext("seqNo", seqNo);
    }

    /**
     * 获取seqNo
     */
    public static String getSeqNo(TraceContext dc) {
        return (String) dc.getContext("seqNo");
    }

    /**
     * 设置扩展信息
     */
    public static void setExtendInfo(String extendInfo, TraceContext dc) {
        dc.setContext("extendInfo", extendInfo);
    }

    /**
     * 获取扩展信息
     */
    public static String getExtendInfo(TraceContext dc) {
        return (String) dc.getContext("extendInfo");
    }

    /**
     * 设置流转跟踪控制位
     */
    public static void setTraceFlag(int traceflag, TraceContext dc) {
        // Flag bits as read by TraceLinkMessage.trace(): 0-1 print mode, 2 code stream, 3 error
        // log.
        dc.setTraceFlag(traceflag);
    }

    /**
     * 获取流转跟踪控制位
     */
    public static int getTraceFlag(TraceContext dc) {
        return dc.getTraceFlag();
    }

    /**
     * 设置接口累计调用次数
     */
    public static void setCallNumber(int callnumber, TraceContext dc) {
        dc.setCallNumber(callnumber);
    }

    /**
     * 获取接口累计调用次数
     */
    public static int getCallNumber(TraceContext dc) {
        return dc.getCallNumber();
    }

    /**
     * 设置平台扩展信息
     */
    public static void setPlatFormExtendInfo(String platformextendInfo, TraceContext dc) {
        dc.setContext("PlatformExtendInfo", platformextendInfo);
    }

    /**
     * 获取平台扩展信息
     */
    public static String getPlatFormExtendInfo(TraceContext dc) {
        return (String) dc.getContext("PlatformExtendInfo");
    }

    /**
     * 标记问题节点的特征码
     */
    @Deprecated
    public static void setCodeStream(String codestream, TraceContext dc) {
        // Logs a deprecation warning on every call before storing.
        AbstractTraceLinkMessage.TRACE_INTERNAL_OUTPUT.warn("Method setCodeStream is Deprecated");
        dc.setContext("CodeStream", codestream);
    }

    /**
     * 获取问题节点的特征码
     */
    @Deprecated
    public static String getCodeStream(TraceContext dc) {
        AbstractTraceLinkMessage.TRACE_INTERNAL_OUTPUT.warn("Method getCodeStream is Deprecated");
        return (String) dc.getContext("CodeStream");
    }

    /**
     * 是否进行了一致性跟踪
     */
    public static void sethasComparedTrace(boolean comparedflag, TraceContext dc) {
        dc.sethasComparedTrace(comparedflag);
    }

    /**
     * 获取是否进行了一致性跟踪
     */
    public static boolean gethasComparedTrace(TraceContext dc) {
        return dc.gethasComparedTrace();
    }

    /**
     * 获取对应的系统名称
     */
    public static String getAppName(TraceContext dc) {
        return dc.getAppName();
    }

    public static void setAppName(String appName, TraceContext dc) {
        dc.setAppName(appName);
    }

    // /////////////////Trace///////////////
    /**
     * 错误检查方法
     */
    public static boolean check(TraceLinkMessage traceMsg) {
        // Same required fields as TraceLinkMessage.check(), but stops at the first missing one and
        // returns only a boolean.
        if (StringUtils.isBlank(traceMsg.getTraceID())) {
            return false;
        }
        if (StringUtils.isBlank(traceMsg.getSeqNo())) {
            return false;
        }
        if (StringUtils.isEmpty(traceMsg.getProperty("calledNodeID"))) {
            return false;
        }
        if (StringUtils.isEmpty(traceMsg.getProperty("calledClusterId"))) {
            return false;
        }
        if (StringUtils.isEmpty(traceMsg.getProperty("flag"))) {
            return false;
        }
        if (StringUtils.isEmpty(traceMsg.getProperty("appName"))) {
            return false;
        }
        if (StringUtils.isEmpty(traceMsg.getProperty("subSysName"))) {
            return false;
        }
        if (StringUtils.isEmpty(traceMsg.getProperty("protocol"))) {
            return false;
        }
        return true;
    }

    /**
     * 格式化日志属性值
     */
    public static String format(TraceLinkMessage traceMsg) {

        // The message's own pattern wins; when it is empty the fixed 18-field default is used.
        String convertPattern = traceMsg.getConverPattern();
        if (StringUtils.isEmpty(convertPattern)) {
            // 固定写死的默认格式
            convertPattern = "traceID|calledNodeID|calledClusterId|calledIP|callingNodeID|callingIP|Flag|appName|"
                    + "subSysName|protocol|beginTime|endTime|reqMsgSize|rspMsgSize|resultCode|resultInfo|seqNo|"
                    + "extendInfo";
        }

        // 解析格式中的属性字段
        StringTokenizer st = new StringTokenizer(convertPattern, "|");
        // 解析后的消息
        StringBuilder formalMessage = new StringBuilder("");
        int count = st.countTokens();
        int i = 0;
        // Each key yields its property value, or empty text when absent, so positions stay stable:
        // pattern "traceID|seqNo" with traceID abc and no seqNo gives "abc|"; empty names between
        // consecutive separators are skipped by the tokenizer.
        while (st.hasMoreTokens()) {
            String key = st.nextToken();
            String value = traceMsg.getProperty(key);
            formalMessage.append(value == null ? "" : value);
            // Separator only between fields, none after the last.
            if (i < count - 1) {
                formalMessage.append("|");
            }
            i++;
        }
        return formalMessage.toString();
    }

    /**
     * Same algorithm as the message overload, but reads properties from a raw event and takes the
     * pattern explicitly.
     */
    public static String format(TraceEvent traceEvent, String convertPattern) {
        if (StringUtils.isEmpty(convertPattern)) {
            // 固定写死的默认格式
            convertPattern = "traceID|calledNodeID|calledClusterId|calledIP|callingNodeID|callingIP|Flag|appName|"
                    + "subSysName|protocol|beginTime|endTime|reqMsgSize|rspMsgSize|resultCode|resultInfo|seqNo|"
                    + "extendInfo";
        }

        // 解析格式中的属性字段
        StringTokenizer st = new StringTokenizer(convertPattern, "|");
        // 解析后的消息
        StringBuilder formalMessage = new StringBuilder("");
        int count = st.countTokens();
        int i = 0;
        while (st.hasMoreTokens()) {
            String key = st.nextToken();
            String value = traceEvent.getProperty(key);
            formalMessage.append(value == null ? "" : value);
            if (i < count - 1) {
                formalMessage.append("|");
            }
            i++;
        }
        return formalMessage.toString();
    }

    /**
     * 将traceMsg中的日志输出到配置好的外部源
     */
    public static boolean save(TraceLinkMessage traceMsg) {
        // endTime is stamped just before output so it reflects save time; the result is always
        // true.
        traceMsg.setProperty("endTime", TraceUtils.convertDate2MSString(System.currentTimeMillis()));
        traceMsg.trace();
        return true;
    }

    /**
     * 删除traceinfo一个键值对
     */
    public static void removeAttribute(String key, TraceContext dc) {
        dc.removeAttribute(key);
    }

    /**
     * 清除所有流转跟踪属性
     */
    public static void clear(TraceContext dc) {
        // seqNo is removed separately, so it is gone after clear whatever clearTraceLinkInfo
        // covers.
        dc.clearTraceLinkInfo();
        // 清除seqNo
        dc.removeAttribute("seqNo");
    }

    /**
     * SDK对外接口，为客户端保存服务端的头部
     */
    public static void setServerHeader(String _serverHeader) {
        // A null header leaves the current value unchanged.
        if (_serverHeader == null) {
            AbstractTraceLinkMessage.TRACE_INTERNAL_OUTPUT.warn("setserverheader is null");
            return;
        }
        int tempserverheader = 0;
        try {
            // A value that is not an integer is logged and the header becomes 0, since
            // tempserverheader keeps its initial value.
            tempserverheader = Integer.valueOf(_serverHeader);
        } catch (Exception e) {
            AbstractTraceLinkMessage.TRACE_INTERNAL_OUTPUT.error("The serverHeader's format that others set is  wrong!" + " serverHeader:"
                    + _serverHeader.toString(), e);
        }
        // Static and shared by all threads; TraceLinkMessage.trace() in mode 1 prints non-head
        // records only when their seqNo depth is at most this value.
        TraceContextImpl.serverHeader = tempserverheader;
    }

    /**
     * SDK对外接口，为客户端获取服务端的头部
     */
    public static int getServerHeader() {
        return TraceContextImpl.serverHeader;
    }

}
