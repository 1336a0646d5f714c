/*
 * Trace logging contract that takes plain messages or log4j LoggingEvents, which it can also
 * create for a level.
 */
package com.huawei.bme.commons.om.log;

import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;

public interface TraceLinkLog {
	void trace(String message);
	
	void trace(LoggingEvent event);
	
	 LoggingEvent createLoggingEvent(Level level);
}
