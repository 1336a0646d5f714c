/*
 * Receives every Spring application event, keeps only MonitorEvent instances whose source is a
 * MonitorData, and hands that data to the injected MonitorDataSave; any other event or source type
 * is ignored.
 */
package com.huawei.bme.container.monitor.event;

import com.huawei.bme.container.monitor.data.MonitorData;
import com.huawei.bme.container.monitor.data.MonitorDataSave;

import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;

/**
 * 监控事件侦听器
 * 
 */
public class MonitorEventListener implements ApplicationListener
{
    /**
     * 监控数据存储Save类
     */
    private MonitorDataSave monitorDataSave = null;
    
    public MonitorDataSave getMonitorDataSave()
    {
        return monitorDataSave;
    }

    public void setMonitorDataSave(MonitorDataSave monitorDataSave)
    {
        this.monitorDataSave = monitorDataSave;
    }

    /**
     * 接收监控事件，并使用监控数据存储类，存储监控事件中的指标数据
     */
    @Override
    public void onApplicationEvent(ApplicationEvent event)
    {
        // 过滤非监控事件
        if (event instanceof MonitorEvent)
        {
            Object source = event.getSource();
            if (source instanceof MonitorData)
            {
                MonitorData data = (MonitorData)source;
                // monitorDataSave must be injected before the first matching event arrives, since
                // it is called without a null check.
                monitorDataSave.save(data);
            }
        }
    }
    
}
