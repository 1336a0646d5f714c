/*
 * Wraps runtime-log data in a RuntimeLogEvent and publishes it through the Spring
 * ApplicationContext. The container must call setApplicationContext before publishLogEvent,
 * because publishing relies on the stored context.
 */
package com.huawei.bme.commons.om.log.event;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * <p>
 * Description: 运行日志事件发布者
 * </p>
 * 
 */
public class RuntimeLogEventPublisher implements ApplicationContextAware 
{
    
    /**
     * 应用上下文
     */
    private ApplicationContext applicationContext ;

    /**
     * 根据上下文设置applicationContext
     */
    public void setApplicationContext(ApplicationContext paramApplicationContext) throws BeansException
    {
        this.applicationContext = paramApplicationContext ;
    }

    /**
     * 发布事件
     */
    public void publishLogEvent(int levelRpb, long resourceIDRpb, String[][] appInfo, boolean isEncrypt, String moduleName)
    {
    	RuntimeLogEvent event = new RuntimeLogEvent(this, levelRpb, resourceIDRpb, appInfo, isEncrypt, moduleName);
        // The publisher itself is the event source; each argument is copied into the event's
        // fields unchanged.
        applicationContext.publishEvent(event);
    }


}
