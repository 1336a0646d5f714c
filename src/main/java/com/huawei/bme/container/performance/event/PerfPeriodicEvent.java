/*
 * A Spring application event whose source is the performance record map, which
 * PerfPeriodLogListener reads and logs.
 */
package com.huawei.bme.container.performance.event;

import org.springframework.context.ApplicationEvent;

/**
 * 周期性触发的事件
 */
public class PerfPeriodicEvent extends ApplicationEvent {

    /**
     * 生成串号
     */
    private static final long serialVersionUID = -698603201717943377L;

    /**
     * <h1>默认的构造方法</h1>
     * @param source 构造的事件源是数据信息Map
     */
    public PerfPeriodicEvent(Object source) {
        super(source);
    }

}
