package com.huawei.bme.container.performance.collector;

import java.lang.reflect.Method;

import net.sf.cglib.proxy.MethodProxy;

/**
 * 默认CGLib方式的方法调用拦截器实现
 * 
 * 
 */
public class DefaultCglibMethodInterceptor extends PerformanceMethodInterceptor {

    /**
     * 拦截方法执行前调用
     *
     * @param obj 对象实例
     * @param method 执行的方法
     * @param args 参数
     * @param proxy  存放方法代理的实体
     */
    @Override
    public void start(Object obj, Method method, Object[] args,
            MethodProxy proxy) {
    	// Does nothing without a method, and end does the same, so the two calls stay paired.
    	if (null == method) {
			return;
		}
    	// finalize方法不做性能记录
		if ("finalize".equals(method.getName())) {
			return;
		}
        DefaultPerfCollector.start(obj, method);
    }
    
    /**
     * 拦截方法执行后调用
     *
     * @param obj 对象实例
     * @param method 执行的方法
     * @param args 参数
     * @param proxy  存放方法代理的实体
     * @param throwable 方法中抛出的异常
     */
    @Override
    public void end(final Object obj, final Method method, final Object[] args,
			final MethodProxy proxy, final Throwable throwable) {
    	if (null == method) {
			return;
		}
    	// finalize方法不做性能记录
		if ("finalize".equals(method.getName())) {
			return;
		}
        DefaultPerfCollector.end(obj, method, args, throwable);
    }

}
