/*
 * Binds one module name to a log4j Logger named with the async prefix plus that module, and
 * delivers trace events to that logger's first appender when it is an AbstractAsyncAppender.
 * Events are built by createLoggingEvent, filled with properties, then passed to
 * trace(LoggingEvent); plain text goes through logger.info on the normal log4j path.
 */
package com.huawei.bme.commons.trace.impl;

import com.huawei.bme.commons.trace.TraceLinkLog;
import com.huawei.bme.commons.trace.appender.AbstractAsyncAppender;

import org.apache.log4j.Category;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * 单个模块下单个功能日志输出类 
 * 
 */
public class TraceLinkLogImpl implements TraceLinkLog{

    private static final  String ASYNC_TRACELINK_PREFIX = "AsyncTraceLink@";
    
    /**
     * Passed as the event's fully qualified caller class, which log4j uses when it works out
     * location information.
     */
    public static final  String FQCN = Category.class.getName();
    
    /**
     * 模块对应的Logger，名称为ASYNC_TRACELINK_PREFIX加模块名
     */
    private Logger logger = null;
    
    public TraceLinkLogImpl(String moduleName) {
        if(null == moduleName) {
            // TraceContainer only constructs this with a non-blank name, so the logger is set on
            // that path.
            return;
        }
        logger = Logger.getLogger(ASYNC_TRACELINK_PREFIX + moduleName);
    }

    @Override
    public void trace(String message) {
        logger.info(message);
    }
    
    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    @Override
    public LoggingEvent createLoggingEvent(Level level) {
        @SuppressWarnings("PMD")
        LoggingEvent logEvent = new LoggingEvent(FQCN, 
                logger, 
                System.currentTimeMillis(), 
                level, 
                "", 
                null, null, null, null, null);
        return logEvent;
    }

    @Override
    public void trace(LoggingEvent event) {
        // 判断是否启用该优先级
        if (!logger.isEnabledFor(event.getLevel())) {
            // The appender is called directly below rather than through the logger, so this is the
            // only level filter on this path.
            return;
        }

        // logger可能未配置任何Appender
        if(logger.getAllAppenders().hasMoreElements()){
            /** 取第一个Appender
             *  将LoggingEvent缓存到该Appender中
             *  注意：不推荐在配置中同时配置多个Appender
             */
            Object firstAppender = logger.getAllAppenders().nextElement();
            // getAllAppenders lists only appenders attached to this logger, not inherited ones,
            // and only the first is used.
            AbstractAsyncAppender appender = firstAppender instanceof AbstractAsyncAppender
                    ? (AbstractAsyncAppender) firstAppender : null;
            // A first appender that is not an AbstractAsyncAppender is treated as missing.
            if (null == appender) {
                logger.error("AsyncTraceAppender does not exist .");
                return;
            }
            appender.append(event);
        }
    }
    
    @Override
    public boolean isTraceEnable(Level level) {
        if(logger.isEnabledFor(level)){
            return true;
        }
        return false;
    }
}
