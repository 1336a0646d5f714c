/*
 * Wraps service method calls and, when the ServiceMonitor reports monitoring enabled and the
 * policy check accepts the method signature, times the call and hands a MonitorData record to the
 * shared recording and publishing steps inherited from ServiceMonitorSupport. Subclasses decide
 * what text goes into the record's additional info and may replace the policy check.
 */
package com.huawei.bme.container.monitor.interceptor;

import com.huawei.bme.container.monitor.data.MonitorData;

import java.lang.reflect.Method;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

/**
 * 服务监控抽象拦截器
 * 
 * <p/>
 * 对服务的方法调用进行数据采集
 * 
 */
public abstract class AbstractServiceMonitorInterceptor extends
    ServiceMonitorSupport implements MethodInterceptor
{
    /**
     * 服务监控拦截器
     */
    @Override
    public Object invoke(MethodInvocation invocation)
        throws Throwable
    {
        // 判断框架中是否开启监控
        if (getServiceMonitor().isEnabledMonitor())
        {
            // 获取被调用的方法名称
            String methodSignature = getMethodSignature(invocation.getMethod());
            // 判断该方法是否执行监控
            if (false == applyMonitorPolicy(methodSignature))
            {
                return invocation.proceed();
            }
            // 启动数据采集
            MonitorData data = new MonitorData();
            data.setMethodInvocationBeginTime(System.currentTimeMillis());
            data.setMethodSignature(methodSignature);
            // Stays null if proceed throws, so getAdditionalInfo then receives null as the return
            // object.
            Object retObj = null;
            try
            {
                retObj = invocation.proceed();
                return retObj;
            }
            finally
            {
                // 获取方法调用结束时间
                data.setMethodInvocationEndTime(System.currentTimeMillis());
                // 获取method方法调用的additionalInfo
                data.setAdditionalInfo(getAdditionalInfo(invocation, retObj));
                
                // 记录调用信息，并将监控信息通过ApplicationEvent进行发布
                recordInvocationInfo(data);
                // Recording runs before publishing, so the record reaches the in-memory queue even
                // when publishing throws because the application context is missing.
                publishMonitorEvent(data);
            }
        }
        else
        {
            return invocation.proceed();
        }
    }
 
    /**
     * Delegates to MethodUtils; the result is the key looked up in the merged policy map by
     * applyMonitorPolicy.
     */
    protected String getMethodSignature(Method method)
    {
        return MethodUtils.getMethodSignature(method);
    }

    protected abstract String getInvocationArguments(
        MethodInvocation invocation);

    protected abstract String getAdditionalInfo(MethodInvocation invocation,
        Object retObj);
}
