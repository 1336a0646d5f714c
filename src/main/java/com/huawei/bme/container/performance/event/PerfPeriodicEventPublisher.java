package com.huawei.bme.container.performance.event;

/**
 * PerfPeriodicEvent事件发布器
 */
public interface PerfPeriodicEventPublisher {
    /**
     * 发布事件
     */
    void publishPerfEvent();
}
