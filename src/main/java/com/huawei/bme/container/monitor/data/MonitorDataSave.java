/*
 * Declares one operation that stores a single monitor data record.
 */
package com.huawei.bme.container.monitor.data;

/**
 * 监控数据存储接口
 */
public interface MonitorDataSave {

    void save(MonitorData monitorData);
}
