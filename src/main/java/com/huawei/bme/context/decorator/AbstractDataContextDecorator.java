/*
 * Base data context decorator whose hooks only write a debug log line. The two hooks that return a
 * value hand back the given object unchanged. Subclasses can therefore override just the hooks
 * they need and call super to keep the logging.
 */
package com.huawei.bme.context.decorator;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.context.support.DataContextDecorator;

public abstract class AbstractDataContextDecorator implements
		DataContextDecorator {

	private static final DebugLog debugLogger = LogFactory
			.getDebugLog(AbstractDataContextDecorator.class);

	public Object beforeSetContext(String key, Object obj, int scope,
			Object... extensions) {
		debugLogger.debug("Set Context beginning.");
		return obj;
	}
	
	public void afterSetContext(String key, Object obj, int scope,
			Object... extensions) {
		debugLogger.debug("Set Context finished.");
	}
	
	public void beforeGetContext(String key, int scope, Object... extensions) {
		debugLogger.debug("Get Context beginning.");
	}
	
	public Object afterGetContext(String key, Object obj, int scope,
			Object... extensions) {
		debugLogger.debug("Get Context finished.");
		return obj;
	}
	
}
