/*
 * Listener contract: implementers receive each FileListenerEvent through fileChanged.
 */
package com.huawei.bme.commons.uconfig.event;

import java.util.EventListener;

public interface FileListener extends EventListener {
	void fileChanged(FileListenerEvent event);
}
