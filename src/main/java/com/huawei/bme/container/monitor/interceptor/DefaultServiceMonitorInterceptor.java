/*
 * Fills the additional info with a one-line rendering of the call arguments and ignores the return
 * value; for arguments ("a", 5) it yields Arguments: [  [a];  [5];] and for no arguments an empty
 * string.
 */
package com.huawei.bme.container.monitor.interceptor;

import org.aopalliance.intercept.MethodInvocation;

/**
 * 默认监控拦截器
 * 
 */
public class DefaultServiceMonitorInterceptor extends
    AbstractServiceMonitorInterceptor
{
    @Override
    protected String getAdditionalInfo(MethodInvocation invocation,Object returnObj)
    {
        return getInvocationArguments(invocation);
    }

    @Override
    protected String getInvocationArguments(MethodInvocation invocation)
    {
        StringBuffer sb = new StringBuffer();
        // 获取被调用方法的输入参数
        Object[] args = invocation.getArguments();
        if (args != null && args.length > 0)
        {
            sb.append("Arguments: [");
            for (Object obj : args)
            {
                sb.append("  [").append(obj).append("];");
            }
            sb.append("]");
        }
        return sb.toString();
    }
}
