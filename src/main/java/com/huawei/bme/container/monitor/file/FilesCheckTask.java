/*
 * Detects changes in a set of resource files by comparing digest strings, and tells registered
 * listeners when a change is found. A subclass's isChanged is expected to build the file URL list,
 * get a digest through generateNewDigest, compare it with lastModifiedDigest and store the new
 * value. Each timer tick, run calls isChanged and calls notifyFile only when it returns true. Call
 * init once before scheduling, so the stored digest holds the current state.
 */
package com.huawei.bme.container.monitor.file;

import com.huawei.bme.commons.uconfig.PolicyDigest;
import com.huawei.bme.commons.uconfig.event.FileListener;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * 抽象文件轮询任务类
 * 
 * <br/>
 * 
 */
public abstract class FilesCheckTask extends TimerTask {

	/**
	 * 日志记录
	 */
	private static final DebugLog DEBUGGER = LogFactory
			.getDebugLog(FilesCheckTask.class);

	/**
	 * 主题观察者类列表
	 */
	private List<FileListener> fileSetListenerList = new ArrayList<FileListener>();

	/**
	 * 上次文件集合变更时标识
	 */
	private String lastModifiedDigest = "-1";

	/**
	 * 计算文件总体状态摘要类
	 */
	private PolicyDigest policyDigest = new PolicyDigest();

	/**
	 * 初始化过程
	 */
	public void init() {
		// The boolean result is discarded on purpose. The call is made so that the subclasses
		// shown store the current digest in place of the initial "-1", and the first run then
		// compares against real file state.
		this.isChanged();
	}

	/**
	 * 任务执行方法
	 * 
	 */
	public void run() {
		// Everything is caught because a java.util.Timer thread dies on an uncaught exception,
		// which would silently stop this task and every other task on the same timer.
		try {
			if (true == this.isChanged()) {
				this.notifyFile();
			}
		} catch (Throwable e) {
			if (DEBUGGER.isErrorEnable()) {
				DEBUGGER.error("Exception occurs in run.", e);
			}
		}
	}

	/**
	 * 判断文件更新状态
	 * 
	 * <br/>
	 * 
	 * @return 状态是否已改变
	 */
	public abstract boolean isChanged();

	/**
	 * 计算给定URL集合对应资源文件的状态摘要
	 * 
	 * <br/>
	 * 
	 * @param fileUrls
	 *            URL集合
	 * @return 摘要，URL集合为空时返回空字符串
	 */
	public String generateNewDigest(List<URL> fileUrls) {
		// A null list returns "" without calling PolicyDigest.
		if (null == fileUrls) {
			return "";
		}
		return policyDigest.generateDigest(fileUrls);
	}

	/**
	 * 通知订阅该文件配置集的消息订阅者
	 */
	public void notifyFile() {
		// Listeners always receive a null event, so they must not depend on the event argument.
		// Null entries in the list are skipped.
		for (FileListener fileListener : fileSetListenerList) {
			if (fileListener != null) {
				fileListener.fileChanged(null);
			}
		}
	}

	/**
	 * @return the fileSetListenerList
	 */
	public List<FileListener> getFileSetListenerList() {
		return fileSetListenerList;
	}

	/**
	 * @param fileSetListenerList
	 *            the fileSetListenerList to set
	 */
	public void setFileSetListenerList(List<FileListener> fileSetListenerList) {
		this.fileSetListenerList = fileSetListenerList;
	}

	/**
	 * @return the lastModifiedDigest
	 */
	public String getLastModifiedDigest() {
		return lastModifiedDigest;
	}

	/**
	 * @param lastModifiedDigest
	 *            the lastModifiedDigest to set
	 */
	public void setLastModifiedDigest(String lastModifiedDigest) {
		this.lastModifiedDigest = lastModifiedDigest;
	}

	/**
	 * @return the policyDigest
	 */
	public PolicyDigest getPolicyDigest() {
		return policyDigest;
	}

	/**
	 * @param policyDigest
	 *            the policyDigest to set
	 */
	public void setPolicyDigest(PolicyDigest policyDigest) {
		this.policyDigest = policyDigest;
	}

}
