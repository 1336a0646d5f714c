/*
 * Watches localized resource files. For each configured locale string it gets a Locale from
 * SystemUtil, collects that locale's URLs from ResourceDiscovery and digests them all together. It
 * reports a change when the digest differs from the stored one, ignoring case, and then stores the
 * new digest.
 */
package com.huawei.bme.container.monitor.file.task;

import com.huawei.bme.commons.uconfig.resource.ResourceDiscovery;
import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.container.monitor.file.FilesCheckTask;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 国际化文件轮询任务类 <br/>
 * 
 * 主要通过判断文件状态摘要是否发生了变化来得到当前文件状态
 */
public class I18nFilesCheckTask extends FilesCheckTask {

	/**
	 * 支持本地化类型列表
	 */
	private List<String> localList;

	/**
	 * 判断I18n文件更新状态
	 * 
	 * <br/>
	 * 
	 * @return 状态是否已改变
	 */
	public boolean isChanged() {
		// 判断局点支持语言列表
		if (null != localList) {
			// 遍历所有的支持的语言文件
			Locale locale = null;
			// A single list covers all locales, so a change in any locale's files changes the one
			// digest.
			List<URL> urlList = new ArrayList<URL>();
			for (String localDesc : localList) {
				locale = SystemUtil.getLocale(localDesc);

				URL[] urls = ResourceDiscovery.getPath(locale);
				addInUrlList(urlList, urls);
			}
			String newModifiedDigest = this.generateNewDigest(urlList);
			if (!this.getLastModifiedDigest().equalsIgnoreCase(newModifiedDigest)) {
				// 记录新的摘要标识
				this.setLastModifiedDigest(newModifiedDigest);
				return true;
			}
		}
		// When localList is null, no change is ever reported and the stored digest is left as it
		// is.
		return false;
	}

	/**
	 * 添加urls中的对象到urlList中
	 * 
	 * <br/>
	 * 
	 * @param urlList
	 * @param urls
	 */
	private void addInUrlList(List<URL> urlList, URL[] urls) {
		// A locale with no URL array adds nothing and is not treated as an error.
		if (null != urls) {
			for (URL url : urls) {
				urlList.add(url);
			}
		}
	}

	/**
	 * @return the localList
	 */
	public List<String> getLocalList() {
		return localList;
	}

	/**
	 * @param localList
	 *            the localList to set
	 */
	public void setLocalList(List<String> localList) {
		this.localList = localList;
	}
}
