package com.huawei.bme.commons.uconfig;

import com.huawei.bme.commons.uconfig.event.FileListener;

/**
 * Manage the k-v between key of namespace and the listener
 *
 */
public interface ListenerManager
{
    /**
     * Register a listener to the namespace
     * 
     * @param namespace
     * @param listeners
     */
    public void registerListeners(String namespace, FileListener[] listeners);

    /**
     * Unregister the listeners from they namespace
     * 
     * @param namespace
     * @param listeners
     */
    public void unregisterListeners(String namespace, FileListener[] listeners);

    /**
     * Clear all the listeners from the namespace
     * @param namespace
     */
    public void clearListeners(String namespace);

}
