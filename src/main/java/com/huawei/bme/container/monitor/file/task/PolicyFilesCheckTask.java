package com.huawei.bme.container.monitor.file.task;

import com.huawei.bme.container.monitor.file.FilesCheckTask;

import java.net.URL;
import java.util.List;

/**
 * 普通文件轮询任务类 <br/>
 * 
 * 主要通过判断文件状态摘要是否发生了变化来得到当前文件状态
 */
public class PolicyFilesCheckTask extends FilesCheckTask {

	/**
	 * 策略标识
	 */
	private String policyID = null;

	/**
	 * 构成该文件监控的配置文件
	 */
	private String configurationFileName = null;

	/**
	 * 无参构造方法
	 */
	public PolicyFilesCheckTask() {

	}

	/**
	 * 有参构造方法
	 * 
	 * <br/>
	 * 
	 * @param policyID
	 * @param configurationFileName
	 */
	public PolicyFilesCheckTask(String policyID, String configurationFileName) {
		// The no-argument constructor leaves both fields null. In that case they must be set
		// through the setters before the first check.
		this.policyID = policyID;
		this.configurationFileName = configurationFileName;
	}

	/**
	 * 判断文件更新状态
	 * 
	 * <br/>
	 * 
	 * @return 状态是否已改变
	 */
	@Override
	public boolean isChanged() {
		// The URL list is looked up again on every check, using the current policyID and
		// configurationFileName. A null result is turned into an empty digest.
		List<URL> urlList = this.getPolicyDigest().getPolicyURLs(policyID,
				configurationFileName);
		String newModifiedDigest = this.generateNewDigest(urlList);
		if (!this.getLastModifiedDigest().equalsIgnoreCase(newModifiedDigest)) {
			// 记录新的摘要标识
			this.setLastModifiedDigest(newModifiedDigest);
			// The new digest is stored first, so a change is reported on one run only.
			return true;
		}

		return false;
	}

	/**
	 * @return the policyID
	 */
	public String getPolicyID() {
		return policyID;
	}

	/**
	 * @param policyID
	 *            the policyID to set
	 */
	public void setPolicyID(String policyID) {
		this.policyID = policyID;
	}

	/**
	 * @return the configurationFileName
	 */
	public String getConfigurationFileName() {
		return configurationFileName;
	}

	/**
	 * @param configurationFileName
	 *            the configurationFileName to set
	 */
	public void setConfigurationFileName(String configurationFileName) {
		this.configurationFileName = configurationFileName;
	}

}
