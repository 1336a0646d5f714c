package com.huawei.bme.container.performance.collector;

import java.lang.reflect.Method;

/**
 * 默认JDK方式的方法调用拦截器实现
 * 
 * 
 */
public class DefaultJDKInvocationHandler extends PerformanceInvocationHandler {

    /**
     * 构造方法
     *
     * @param obj object
     */
    public DefaultJDKInvocationHandler(Object obj) {
        super(obj);
    }

    /**
     * 拦截方法执行前调用
     *
     * @param proxy 代理对象
     * @param method 执行的方法
     * @param args 参数
     */
    public void start(Object proxy, Method method, Object[] args) {
    	// Does nothing without a method, and end does the same, so no unmatched start time is
    	// left.
    	if (null == method) {
			return;
		}
    	// finalize方法不做性能记录
		if ("finalize".equals(method.getName())) {
			return;
		}
        // The proxy is passed on. DefaultPerfCollector unwraps it through its handler to name the
        // real target class.
        DefaultPerfCollector.start(proxy, method);

    }

    /**
     * 拦截方法执行后调用
     *
     * @param proxy 代理对象
     * @param method 执行的方法
     * @param args 参数
     * @param e  异常
     */
    public void end(Object proxy, Method method, Object[] args, Throwable e) {
    	if (null == method) {
			return;
		}
    	// finalize方法不做性能记录
		if ("finalize".equals(method.getName())) {
			return;
		}
        DefaultPerfCollector.end(proxy, method, args, e);

    }
}
