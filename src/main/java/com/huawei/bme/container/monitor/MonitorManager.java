/*
 * Shuts down the asynchronous batch store for monitor data at cleanup, and does nothing when no
 * such service is registered.
 */
package com.huawei.bme.container.monitor;

import com.huawei.bme.container.monitor.data.MonitorDataSaveToDBbatch;

/**
 * 监控模块管理器
 */
public class MonitorManager {
    
    /**
     * 清理工作：销毁异步线程批处理监控数据存储
     */
    public static void monitorDataDestroy() {
        MonitorDataSaveToDBbatch saveBatch = MonitorUtils.getMonitorSaveToDBBatch();
        if (null != saveBatch){
            saveBatch.destroy();
        }
    }
}
