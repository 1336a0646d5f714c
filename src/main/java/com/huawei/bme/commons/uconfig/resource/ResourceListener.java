package com.huawei.bme.commons.uconfig.resource;

import com.huawei.bme.commons.uconfig.event.FileListener;
import com.huawei.bme.commons.uconfig.event.FileListenerEvent;

/**
 * File listener to listen modify of files, to handle changing of property
 * configuration.
 * 
 */
public class ResourceListener implements FileListener {

    /**
     * file modify.
     * 
     * @param fle
     *            FileListenerEvent.
     */
    @Override
    public void fileChanged(FileListenerEvent fle) {
        // Any watched file change clears every message and configuration cache at once.
        ResourceUtil.clearResourceCache();
    }
}
