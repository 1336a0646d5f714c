/*
 * Serves the extension manager's two lookups, extension points by service id and extensions by
 * point id, by delegating each call to an injected manager.
 */
package com.huawei.bme.container.model.config;

import com.huawei.bme.container.model.Extension;
import com.huawei.bme.container.model.ExtensionPoint;

import java.util.List;

public class ExtensionManagerFacadeImpl implements ExtensionManagerFacade {
	
	/**
	 * Must be set through setExtensionmanager before either lookup, because both calls dereference
	 * it directly.
	 */
	private ExtensionManager extensionmanager = null;              
	
	public List<ExtensionPoint> getServiceExentsionPoints(String serviceID) {
		return extensionmanager.getServiceExentsionPoints(serviceID);
	}
	
	
	 /**
	  * aims to get connected list of Extension from the pointed extension point.
	  * */
	public List<Extension> getExentsion(String pointID) {
		return extensionmanager.getExentsion(pointID);
	}

	public ExtensionManager getExtensionmanager() {
		return extensionmanager;
	}

	public void setExtensionmanager(ExtensionManager extensionmanager) {
		this.extensionmanager = extensionmanager;
	}

}
