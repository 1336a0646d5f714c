/*
 * Log4j appender base that can also hold attached appenders; subclasses must supply append for
 * each logging event.
 */
package com.huawei.bme.commons.trace.appender;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.AppenderAttachable;
import org.apache.log4j.spi.LoggingEvent;

public abstract class AbstractAsyncAppender extends AppenderSkeleton implements
        AppenderAttachable {
    @Override
    public abstract void append(LoggingEvent event);
}
