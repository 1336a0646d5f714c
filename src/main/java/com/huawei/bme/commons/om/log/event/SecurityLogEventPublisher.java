/*
 * Wraps security-log data, including the operator ID, in a SecurityLogEvent and publishes it
 * through the Spring ApplicationContext. setApplicationContext must run before publishLogEvent,
 * because publishing uses the stored context field.
 */
package com.huawei.bme.commons.om.log.event;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * <p>
 * Description: 安全日志事件发布者
 * </p>
 * 
 */
public class SecurityLogEventPublisher implements ApplicationContextAware {
	/**
	 * 应用上下文
	 */
	private ApplicationContext applicationContext;

	/**
	 * 根据上下文设置applicationContext
	 */
	public void setApplicationContext(ApplicationContext paramApplicationContext) throws BeansException {
		this.applicationContext = paramApplicationContext;
	}

	/**
	 * 发布安全日志事件
	 */
	public void publishLogEvent(int levelSpb, long resourceIDSpb, String operationResSpb, String[][] appInfoSpb,
			boolean isEncrypt, String operID, String moduleName) {
		SecurityLogEvent event = new SecurityLogEvent(this, levelSpb, resourceIDSpb, operationResSpb, appInfoSpb,
				isEncrypt, operID, moduleName);
		// The publisher is the event source; Spring passes the event to the registered
		// ApplicationListeners.
		applicationContext.publishEvent(event);
	}

}
