/*
 * Publishes user-log data as a UserLogEvent through the Spring ApplicationContext. UserLogImpl
 * fetches the bean named userLogPublisher and casts it to this type. The container must inject the
 * context through setApplicationContext before publishLogEvent runs.
 */
package com.huawei.bme.commons.om.log.event;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * <p>
 * Description: 用户日志事件发布者
 * </p>
 * 
 */
public class UserLogEventPublisher implements ApplicationContextAware
{

    /**
     * 应用上下文
     */
    private ApplicationContext applicationContext;

    /**
     * 根据上下文设置applicationContext
     */
    public void setApplicationContext(ApplicationContext paramApplicationContext) throws BeansException
    {
        this.applicationContext = paramApplicationContext;
    }

    /**
     * 发布事件
     */
    public void publishLogEvent(int levelUpb, long resourceIDUpb, String[][] appInfoUpb, boolean isEncrypt,
            String moduleName, String userID)
    {
        // Arguments go into the event unchanged, with this publisher as its source.
        UserLogEvent event = new UserLogEvent(this, levelUpb, resourceIDUpb, appInfoUpb, isEncrypt, moduleName, userID);
        applicationContext.publishEvent(event);
    }

}
