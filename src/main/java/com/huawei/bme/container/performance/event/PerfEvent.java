/*
 * A Spring application event whose only stored state is its source object, as inherited from
 * ApplicationEvent.
 */
package com.huawei.bme.container.performance.event;

import com.huawei.bme.container.performance.domain.PerfItem;

import java.lang.reflect.Method;

import org.springframework.context.ApplicationEvent;

/**
 * 单次被监控方法调用结束后发布的性能事件，事件源为被调用对象；方法、参数与性能项无人读取，不保留
 */
public class PerfEvent extends ApplicationEvent
{
    private static final long serialVersionUID = 1L;

    public PerfEvent(Object source, Method method, Object[] args, PerfItem perfItem)
    {
        super(source);
    }
}
