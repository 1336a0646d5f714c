package com.huawei.bme.container.performance.collector;

import java.lang.reflect.Method;

import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

/**
 * cgLib 性能采集抽象类
 * 
 * 
 */
public abstract class PerformanceMethodInterceptor implements MethodInterceptor {

    /**
     * 处理方法
     */
    public Object intercept(final Object obj, final Method method, final Object[] args,
            final MethodProxy proxy) throws Throwable {
        Object returnProxy = null;

        // 前置处理
        start(obj, method, args, proxy);

        // invokeSuper calls the superclass implementation of the enhanced object, so the call does
        // not re-enter intercept.
        try {
            // 执行原来的逻辑
        	returnProxy = proxy.invokeSuper(obj, args);
            
        } catch (Throwable e) {
            // 后置处理
        	end(obj, method, args, proxy,e);
            // The original throwable is rethrown unchanged after end has counted the failure. end
            // therefore runs exactly once per call.
            throw e;
        }
        // 后置处理
        end(obj, method, args, proxy, null);

        return returnProxy;
    }

    /**
     * 方法执行前调用
     *
     * @param obj 对象实例
     * @param method 执行的方法
     * @param args 参数
     * @param proxy  存放方法代理的实体
     */
    public abstract void start(Object obj, Method method, Object[] args,
            MethodProxy proxy);


    /**
     * 方法执行后调用
     *
     * @param obj 对象实例
     * @param method 执行的方法
     * @param args 参数
     * @param proxy  存放方法代理的实体
     * @param throwable 方法中抛出的异常
     */
    public abstract void end(Object obj, Method method, Object[] args, MethodProxy proxy, Throwable throwable);

}
