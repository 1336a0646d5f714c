/*
 * Declares a single boolean check on whether monitoring applies at the current moment.
 */
package com.huawei.bme.container.monitor.policy;

/**
 * 监控策略信息
 */
public interface Policy {
    public boolean needMonitorNow();
}
