/*
 * Wraps an invoked target, its Method, its arguments and the matching PerfItem in a PerfEvent and
 * publishes it through the Spring ApplicationContext. Spring injects that context because the
 * class implements ApplicationContextAware.
 */
package com.huawei.bme.container.performance.event;

import com.huawei.bme.container.performance.domain.PerfItem;

import java.lang.reflect.Method;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 事件的发布器
 */
public class PerfEventPublisher implements ApplicationContextAware {

    /**
     * spring上下文
     */
    private ApplicationContext applicationContext;

    /**
     * 设置spring上下文
     * 
     * @see org.springframework.context.ApplicationContextAware#setApplicationContext(org.springframework.context.ApplicationContext)
     */
    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    /**
     * 事件发布
     */
    public void publishPerfEvent(Object obj, Method m, Object[] args, PerfItem perfItem) {
        PerfEvent pe = new PerfEvent(obj, m, args, perfItem);
        // Callable only after Spring has set the context; before that the field is null and this
        // line throws NullPointerException.
        this.applicationContext.publishEvent(pe);
    }
}
