/*
 * Declares lookups for a service's extension points by service id and for extensions connected to
 * a point id.
 */
package com.huawei.bme.container.model.config;

import com.huawei.bme.container.model.Extension;
import com.huawei.bme.container.model.ExtensionPoint;

import java.util.List;

public interface ExtensionManagerFacade {

	public List<ExtensionPoint> getServiceExentsionPoints(String serviceID);
	
	public List<Extension> getExentsion(String pointID);
}
