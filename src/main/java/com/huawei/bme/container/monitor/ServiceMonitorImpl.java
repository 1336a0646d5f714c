/*
 * Holds a single monitoring on/off flag, off at start; the enable and disable methods set it and
 * isEnabledMonitor reads it.
 */
package com.huawei.bme.container.monitor;

/**
 * 监控服务实现
 */
public class ServiceMonitorImpl implements ServiceMonitor {
    private boolean enabled = false;

    @Override
    public boolean isEnabledMonitor() {
        return this.enabled;
    }

    @Override
    public void enableMonitor() {
        this.enabled = true;
    }

    @Override
    public void disableMonitor() {
        this.enabled = false;
    }

}
