package com.huawei.bme.protocol;

import com.huawei.bme.commons.uconfig.event.FileListener;
import com.huawei.bme.commons.uconfig.event.FileListenerEvent;

/**
 * The monitoring system configuration file
 *
 */
public class ProtocolFileListener implements
        FileListener
{
    
    /**
     * Marks the configuration as changed so that it is reloaded on next access.
     */
    @Override
    public void fileChanged(FileListenerEvent event)
    {
        // Only raises the flag; the next ProtocolConfig read does the reload.
        ProtocolConfig.setNofiy(true);
    }
    
}
