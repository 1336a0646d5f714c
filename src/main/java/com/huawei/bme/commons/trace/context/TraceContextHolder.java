/*
 * Gives each thread its own TraceContextImpl, created on the first getDataContext call and reused
 * by later calls on that thread.
 */
package com.huawei.bme.commons.trace.context;

import com.huawei.bme.commons.trace.context.impl.TraceContextImpl;

public class TraceContextHolder {
	private static final ThreadLocal<TraceContext> ctx = new ThreadLocal<TraceContext>(){
		protected synchronized TraceContext initialValue() {
			return new TraceContextImpl();
		}

	};

	public static TraceContext getDataContext(){
		return ctx.get();
	}
}
