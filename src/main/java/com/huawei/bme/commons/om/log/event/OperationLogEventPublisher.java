/*
 * Wraps operation-log data in an OperationLogEvent and publishes it through the Spring
 * ApplicationContext. The container supplies that context through setApplicationContext, and this
 * must happen before publishLogEvent is called, because publishing uses the stored field.
 */
package com.huawei.bme.commons.om.log.event;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * <p>
 * Description: 操作日志事件发布者
 * </p>
 * 
 */
public class OperationLogEventPublisher implements ApplicationContextAware {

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
	 * 发布事件
	 */
	public void publishLogEvent(int levelOpb, long resourceIDOpb, String operationResOpb, String[][] appInfoOpb,
			boolean isEncryptOpb, String operID, String clientIP, String moduleName) {
		OperationLogEvent event = new OperationLogEvent(this, levelOpb, resourceIDOpb, operationResOpb, appInfoOpb,
				isEncryptOpb ,operID, clientIP, moduleName);
		// The publisher is the event source; Spring passes the event to the registered
		// ApplicationListeners.
		applicationContext.publishEvent(event);
	}

}
