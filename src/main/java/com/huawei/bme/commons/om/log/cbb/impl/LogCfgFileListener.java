package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.bme.commons.uconfig.event.FileListener;
import com.huawei.bme.commons.uconfig.event.FileListenerEvent;

/**
 * Reloads the log configuration whenever the watched configuration file changes.
 */
public class LogCfgFileListener implements FileListener {
    @Override
    public void fileChanged(FileListenerEvent event) {
        // Every change notification triggers a full reload, whatever the event reports.
        LogUtils.reloadCfgFile();
    }
}
