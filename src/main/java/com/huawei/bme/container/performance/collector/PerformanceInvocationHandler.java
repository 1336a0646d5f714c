package com.huawei.bme.container.performance.collector;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 性能采集抽象类
 * 
 * 
 */
public abstract class PerformanceInvocationHandler implements InvocationHandler {

    // 执行的对象
    protected Object obj;

    /**
     * 构造方法
     *
     * @param obj object
     */
    public PerformanceInvocationHandler(Object obj) {
        this.obj = obj;
    }

    /**
     * 处理方法
     */
    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        Object returnObject = null;
        // 前处理
        start(proxy, method, args);
        // Exceptions from the target arrive wrapped in InvocationTargetException. end receives
        // that wrapper, and the target's own exception is rethrown.
        try {
            // 执行原来方法
            returnObject = method.invoke(obj, args);
        } catch (Throwable e) {
            // 后置处理
        	end(proxy, method, args, e);
            // end runs exactly once per call, before rethrow on failure or after a normal return,
            // so each start is matched.
            throw (e instanceof InvocationTargetException && e.getCause() != null) ? e.getCause() : e;
        }

        // 后置处理
        end(proxy, method, args, null);
        return returnObject;
    }

    /**
     * 方法执行前调用
     *
     * @param proxy 代理对象
     * @param method 执行的方法
     * @param args 参数
     */
    public abstract void start(Object proxy, Method method, Object[] args);

    /**
     * 方法执行后调用
     *
     * @param proxy 代理对象
     * @param method 执行的方法
     * @param args 参数
     * @param throwable 方法中抛出的异常
     */
    public abstract void end(Object proxy, Method method, Object[] args, Throwable throwable);

    /**
     * Used by DefaultPerfCollector to name the real target behind a JDK proxy.
     */
    public Object getObj() {
        return obj;
    }
}
