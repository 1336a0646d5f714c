/*
 * Watches the single log4j configuration file whose URL comes from InitLog4j. It reports a change
 * when that file's digest differs from the stored one, ignoring case, and replaces the stored
 * value.
 */
package com.huawei.bme.container.monitor.file.task;

import com.huawei.bme.commons.util.debug.InitLog4j;
import com.huawei.bme.container.monitor.file.FilesCheckTask;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * log4j文件轮询任务类 <br/>
 * 
 * 主要通过判断文件状态摘要是否发生了变化来得到当前文件状态
 * 
 * 
 */
public class Log4jCheckTask extends FilesCheckTask {

	/**
	 * 判断文件更新状态
	 * 
	 * <br/>
	 * 
	 * @return 状态是否已改变
	 */
	@Override
	public boolean isChanged() {
		List<URL> urlList = new ArrayList<URL>();
		URL url = InitLog4j.getLog4jUrl();
		urlList.add(url);
		String newModifiedDigest = this.generateNewDigest(urlList);
		if (!this.getLastModifiedDigest().equalsIgnoreCase(newModifiedDigest)) {
			// 记录新的摘要标识
			this.setLastModifiedDigest(newModifiedDigest);
			return true;
		}

		return false;
	}

}
