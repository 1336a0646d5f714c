/*
 * Implements TraceContext with a HashMap for request attributes and a TraceLinkInfo for the
 * sequence and counter stacks. Scope and extension arguments are accepted but ignored, so all
 * values share one map. Trace flag and call number are stored as strings and parsed back on read,
 * falling back to 0 with an error log when the text is not an integer. The class has no
 * synchronization and is reached per thread through TraceContextHolder.
 */
package com.huawei.bme.commons.trace.context.impl;

import com.huawei.bme.commons.trace.AbstractTraceLinkMessage;
import com.huawei.bme.commons.trace.context.TraceContext;
import com.huawei.bme.commons.trace.context.TraceLinkInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TraceContextImpl implements TraceContext{
	public static int serverHeader =0;
	/**
	 * getContexts returns this map itself, so callers that change the result change the context.
	 */
	private final Map<String, Object> ctx = new HashMap<String, Object>();
	
	// 记录调用序列和次数
	private TraceLinkInfo traceLinkInfo;
	
	public TraceContextImpl() {
		super();
		traceLinkInfo  = new TraceLinkInfo();
	}

	@Override
	public void setContext(String key, Object obj) {
		ctx.put(key, obj);
	}

	@Override
	public void setContext(String key, Object obj, int scope,
			Object... extensions) {
		setContext(key, obj);
	}

	@Override
	public void addContexts(Map<String, Object> ctx) {
		// Incoming keys overwrite existing ones; a null map makes HashMap.putAll throw
		// NullPointerException.
		this.ctx.putAll(ctx);
	}

	@Override
	public Object getContext(String key) {
		return ctx.get(key);
	}

	@Override
	public Object getContext(String key, int scope, Object... extensions) {
		return ctx.get(key);
	}

	/**
	 * 接受的traceLinkContext的格式必须是<<<|..|>>>格式，则设置本地的context信息
	 * @param traceLinkContext
	 */
	@Override
	public void setTraceLinkContext(String traceLinkContext) {
		// Splitting with limit -1 keeps empty tokens: <<<t|s|a|b|c|f>>> gives an empty token, t,
		// s, a, b, c, f and an empty token, eight in all, so indexes 1 to 6 hold the fields. Any
		// other count only logs a warning and leaves the context unchanged.
		if (traceLinkContext != null
				&& traceLinkContext.split("[|]|<<<|>>>", -1).length == 8) {
			String[] tmpContext = traceLinkContext.split("[|]|<<<|>>>", -1);
			ctx.put(TRACE_ID, nullConvert(tmpContext[1]));
			// Resets the counters and makes the received sequence the only base, so the next
			// getNextSeqNo yields its first child.
			this.setBaseSeqNo(nullConvert(tmpContext[2]));
			ctx.put("callingNodeID", nullConvert(tmpContext[3]));
			ctx.put("calledNodeID", nullConvert(tmpContext[4]));
			ctx.put("calledClusterId", nullConvert(tmpContext[5]));
			ctx.put(TRACE_FLAG, nullConvert(tmpContext[6]));
		} else {
			AbstractTraceLinkMessage.TRACE_INTERNAL_OUTPUT.warn("the format of traceLinkContext is error!");
		}
	}

	private String nullConvert(String str) {
		// A literal "null" field becomes a Java null; for the sequence this leaves the sequence
		// stack empty.
		return "null".equals(str) ? null : str;
	}
	
	@Override
	public Map<String, Object> getContexts() {
		return ctx;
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
	public String getTraceID() {
		return (String)ctx.get(TRACE_ID);
	}

	@Override
	public void setTraceID(String traceID) {
		this.setContext(TRACE_ID, traceID);
	}

	public void removeTraceID() {
		ctx.remove(TRACE_ID);
	}
	
	@Override
	public void removeAttribute(String key) {
		ctx.remove(key);
	}

	@Override
	public void setBaseSeqNo(String seqNo) {
		// Delegates to the one-argument newCallLinkId, which resets the counters as well as
		// replacing the base sequence.
		traceLinkInfo.newCallLinkId(seqNo);
	}
	
	@Override
    public void newCallLinkId(){
		// 生成一个新的traceid(UUID不带横线),调用计数归零
		String traceId = UUID.randomUUID().toString().replace("-", "");
		setTraceID(traceId);
		// The call-link ID and sequence stack inside TraceLinkInfo are kept; only the counters
		// reset.
		traceLinkInfo.newCallLinkId();
	}
	
	@Override
	public String getNextSeqNo(){
	    return traceLinkInfo.getNextSeqNo();
	}
	
	@Override
    public String getSeqNo(){
        return traceLinkInfo.getSeqNo();
    }

	// 设置跟踪追溯标识
    @Override
    public void setTraceFlag(int flag) {
        // Stored as decimal text, matching flags that arrive as strings through
        // setTraceLinkContext.
        StringBuilder flagsBuilder = new StringBuilder();
        flagsBuilder.append(flag);
        ctx.put(TRACE_FLAG, flagsBuilder.toString());
    }
    // 获取跟踪追溯标识
    @Override
    public int getTraceFlag() {
        int traceflag = 0;
        Object traceflgObj = ctx.get(TRACE_FLAG);
        
        if (null != traceflgObj) {
            try {
                // Text such as "abc" is logged and yields 0, which also turns isTraceEnabled off.
                traceflag = Integer.parseInt(traceflgObj.toString());
            } catch (Exception e) {
                AbstractTraceLinkMessage.TRACE_INTERNAL_OUTPUT.error("The Trace flag's format that others set is  wrong! traceflag:"
                        + traceflgObj.toString(), e);
                traceflag = 0;
            }
        }
        return traceflag;
    }
    
    public void removeTraceFlag() {
        ctx.remove(TRACE_FLAG);
    }

    @Override
    public void setCallNumber(int callNo) {
        // Kept as text like the trace flag; getCallNumber parses it back, yielding 0 on bad text.
        ctx.put(CALL_NUMBER, callNo+"");
    }
    
    @Override
    public int getCallNumber() {
        int callnumner = 0;
        Object callnoObj = ctx.get(CALL_NUMBER);
        if (null != callnoObj ) {
            try {
                callnumner = Integer.parseInt(callnoObj.toString());
            } catch (Exception e) {
                AbstractTraceLinkMessage.TRACE_INTERNAL_OUTPUT.error("The call number's format that others set is wrong! callnumber:"
                        + callnoObj.toString(), e);
                callnumner = 0;
            }
        }
        return callnumner;
    }

    public void removeCallNumber() {
        ctx.remove(CALL_NUMBER);
    }
	
	@Override
	public void sethasComparedTrace(boolean flag){
		ctx.put(COMPARED_TRACE_KEY, flag);
	}

	@Override
	public boolean gethasComparedTrace(){
		// Absence means false; a non-Boolean value under this key throws ClassCastException.
		Boolean hascomparetrace = (Boolean)ctx.get(COMPARED_TRACE_KEY);
		if(null == hascomparetrace){
			return false;
		}
		return hascomparetrace;
	}
    
    public void pushSeqNo(String seqNo) {
        traceLinkInfo.pushSeqNo(seqNo);
    }
    
    @Override
    public void popStack() {
        traceLinkInfo.popStack();
    }
    @Override
    public void clearTraceLinkInfo() {
    	// Removes every attribute, not only trace keys, and also empties both stacks and the
    	// call-link ID.
    	ctx.clear();
        traceLinkInfo.clear();
    }
    @Override
    public void pushCount(int count) {
        traceLinkInfo.pushCount(count);
    }

    @Override
    public String getAppName() {
        return (String) ctx.get(APP_NAME);
    }

    @Override
    public void setAppName(String appName) {
        ctx.put(APP_NAME, appName);
    }

    /**
     * 判断跟踪标识中的跟踪位(2)是否置位
     */
	@Override
	public boolean isTraceEnabled() {
		boolean ret =false;
		int flag = getTraceFlag();
		// Example: flag 2 or 3 (binary 10, 11) enables tracing, while flag 1 or 4 does not.
		if((flag & 2) != 0){
			ret = true;
		}
		return ret;
	}
}
