/*
 * On each file-change notification, ignores the event argument and asks InitLog4j to reload the
 * log4j XML configuration.
 */
package com.huawei.bme.container.monitor.file.listener;

import com.huawei.bme.commons.util.debug.InitLog4j;
import com.huawei.bme.container.monitor.file.FileSetListener;

import java.util.EventObject;

/**
 * log4j配置文件变化观察者类 <br/>
 * 
 * 当log4j配置文件发生了变化时，该方法被触发
 * 
 * 
 */
public class Log4jCfgNewListener implements FileSetListener {

	/**
	 * 当log4j.xml文件发生了变化时，该方法被触发
	 * 
	 * 方法的作用是重新加载日志配置
	 */
	public void fileChanged(EventObject e) {
		InitLog4j.reLoadLog4jXml();
	}

}
