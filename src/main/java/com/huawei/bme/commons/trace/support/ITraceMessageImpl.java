/*
 * Supplies the trace ID and sequence number for debug and error log messages, reading both from
 * TraceContextHolder's data context on every call rather than holding them.
 */
package com.huawei.bme.commons.trace.support;

import com.huawei.bme.commons.trace.context.TraceContextHolder;
import com.huawei.bme.commons.util.debug.ITraceMessage;

/**
 * 实现ITraceMessage接口
 * 〈功能详细描述：1、当判别为debug日志输出要调用此接口，填充生成的日志信息；2、当判别为错误消息，也要要通过此接口填充生成的日志信息〉
 * 
 * 
 */
public class ITraceMessageImpl implements ITraceMessage {
    /**
     * 获取traceID
     * @return traceID trace流线
     */
    public String getTraceID() {
        return TraceContextHolder.getDataContext().getTraceID();
    }
    /**
     * 获取seq
     */
    public String getSeq() {
        return TraceContextHolder.getDataContext().getSeqNo();
    }
}
