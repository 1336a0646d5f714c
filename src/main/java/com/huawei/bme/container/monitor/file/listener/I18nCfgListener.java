/*
 * On each file-change notification, ignores the event argument and clears the internationalization
 * resource cache through ResourceUtil.
 */
package com.huawei.bme.container.monitor.file.listener;

import com.huawei.bme.commons.uconfig.resource.ResourceUtil;
import com.huawei.bme.container.monitor.file.FileSetListener;

import java.util.EventObject;

/**
 * 国际化资源配置文件变化观察者类<br/>
 * 
 * 当资源配置文件发生了变化时，该类的方法被触发<br/>
 * 
 * 
 */
public class I18nCfgListener implements FileSetListener {

	/**
	 * 当资源配置文件发生了变化时，该方法被触发<br/>
	 * 
	 * 方法的作用是清空国际化资源配置文件缓存 <br/>
	 */
	public void fileChanged(EventObject e) {
		ResourceUtil.clearResourceCache();

	}

}
