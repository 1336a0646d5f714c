package com.huawei.bme.container.monitor.file;

import java.util.EventObject;

/**
 * 文件变化的观察者
 * 
 * 
 */
public interface FileSetListener {

	/**
	 * 文件发生变化后，通知观察者后需要执行的方法
	 * 
	 * @param e
	 *            事件通知
	 */
	public void fileChanged(EventObject e);

}
