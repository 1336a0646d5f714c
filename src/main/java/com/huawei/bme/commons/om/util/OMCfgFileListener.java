/*
 * When the watched OM configuration file changes, reloads OMConfig first and then reinitialises
 * UOAAccess, skipping that step if no instance is returned.
 */
package com.huawei.bme.commons.om.util;

import com.huawei.bme.commons.uconfig.event.FileListener;
import com.huawei.bme.commons.uconfig.event.FileListenerEvent;

public class OMCfgFileListener implements FileListener
{    
    public void fileChanged(FileListenerEvent event)
    {
        OMConfig.getInstance().reloadOMCfgFile();
        UOAAccess uoaaccess = UOAAccess.getInstance();
        if (uoaaccess != null)
        {
            uoaaccess.reInit();
        }

    }
}
