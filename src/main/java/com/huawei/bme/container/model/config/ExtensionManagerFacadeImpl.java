/*
 * Facade that passes both extension queries to an injected config ExtensionManager.
 * setExtensionmanager must be called before either query is used.
 */
package com.huawei.bme.container.model.config;

import com.huawei.bme.container.model.Extension;
import com.huawei.bme.container.model.ExtensionPoint;

import java.util.List;

public class ExtensionManagerFacadeImpl implements ExtensionManagerFacade {

    private ExtensionManager extensionmanager = null;

    public List<ExtensionPoint> getServiceExentsionPoints(String serviceID) {
        return extensionmanager.getServiceExentsionPoints(serviceID);
    }

    public List<Extension> getExentsion(String pointID) {
        return extensionmanager.getExentsion(pointID);
    }

    public ExtensionManager getExtensionmanager() {
        return extensionmanager;
    }

    /**
     * Unlike the manager's own setters, this one replaces any earlier value.
     */
    public void setExtensionmanager(ExtensionManager extensionmanager) {
        this.extensionmanager = extensionmanager;
    }

}
