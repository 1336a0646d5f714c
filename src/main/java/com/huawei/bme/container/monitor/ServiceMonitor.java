package com.huawei.bme.container.monitor;

/**
 * 监控服务 <br/>
 * <li>此监控服务允许在运行时动态开启或关闭监控功能<li/>
 */
public interface ServiceMonitor {
    /**
     * 是否开启监控器
     * 
     * @return if enabled return true,otherwise return false
     */
    boolean isEnabledMonitor();

    /**
     * 开启监控器
     */
    void enableMonitor();

    /**
     * 关闭监控器
     */
    void disableMonitor();
}
