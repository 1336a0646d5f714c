/*
 * Keeps log4j configured from the "log4j" configuration source. init registers an instance as a
 * file listener through UConfigHelper. Each file change then looks up the "log4j" policy's default
 * source path, resolves it to a URL through ResourceResolverUtil, and reconfigures log4j from that
 * XML.
 */
package com.huawei.bme.commons.util.debug;

import com.huawei.bme.commons.uconfig.ConfigureSource;
import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.uconfig.UPolicyHolder;
import com.huawei.bme.commons.uconfig.event.FileListener;
import com.huawei.bme.commons.uconfig.event.FileListenerEvent;
import com.huawei.bme.commons.util.ResourceResolverUtil;

import java.net.URL;

import org.apache.log4j.xml.DOMConfigurator;

public class Log4jCfgListener implements FileListener {

	public void fileChanged(FileListenerEvent event) {
		reLoadLog4j();
	}
	
	private static void reLoadLog4j() {
		UPolicyHolder holder = UConfigHelper.getPolicy("log4j");
		ConfigureSource cs =  holder.getDefaultSource();
		String filePath = cs.getSource();
		URL url = ResourceResolverUtil.getResource(filePath);
		DOMConfigurator.configure(url);
	}
	
	public static void init() {
		UConfigHelper.getDefaultPropertyConfiguration("log4j", new Log4jCfgListener());
	
	}
}
