/*
 * Spring application event used to carry monitoring data, so it can be published through an
 * ApplicationContext and received by listeners.
 */
package com.huawei.bme.container.monitor.event;

import org.springframework.context.ApplicationEvent;

/**
 * 监控事件
 * 
 * <p/>
 * 监控事件，将监控指标数据再次封装
 * 到Spring的{@link org.springframework.context.ApplicationEvent}
 * 
 */
public class MonitorEvent extends ApplicationEvent
{
    private static final long serialVersionUID = 2144083025272765802L;
    
    public MonitorEvent(Object source)
    {
        super(source);        
    }
}
