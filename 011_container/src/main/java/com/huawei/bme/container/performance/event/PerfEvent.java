package com.huawei.bme.container.performance.event;

import com.huawei.bme.container.performance.domain.PerfItem;

import java.lang.reflect.Method;

import org.springframework.context.ApplicationEvent;

/**
 * 单次被监控方法调用结束后发布的性能事件，事件源为被调用对象
 */
public class PerfEvent extends ApplicationEvent
{
    private static final long serialVersionUID = 1L;

    private final transient Method method;

    private final transient Object[] args;

    private final transient PerfItem perfItem;

    public PerfEvent(Object source, Method method, Object[] args, PerfItem perfItem)
    {
        super(source);
        this.method = method;
        this.args = args;
        this.perfItem = perfItem;
    }

    public Method getMethod()
    {
        return method;
    }

    public Object[] getArgs()
    {
        return args;
    }

    public PerfItem getPerfItem()
    {
        return perfItem;
    }
}
