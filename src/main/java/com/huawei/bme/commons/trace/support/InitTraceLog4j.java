package com.huawei.bme.commons.trace.support;

import java.net.URL;

import org.apache.log4j.LogManager;
import org.apache.log4j.helpers.Loader;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * 
 * 〈功能描述：提供初始化Log4j框架 〉
 */
public class InitTraceLog4j {

    /**
     * 标识log4j是否已完成初始化
     */
    private static volatile boolean isInitLog4j = false;
    /**
     * 默认的log4j配置文件的路径
     */
    private static final String DEFAULT_LOG4J_PATH = System.getProperty("log4j.dir", "log4j.xml");

    /**
     * 同步锁
     */
    private static final Object LOCK = new Object();

    /**
     * 〈功能描述：提供初始化Log4j框架>
     * 异常描述：
     * 例如，log4j配置文档错误，log4j配置文档路径错误
     */
    public static void init() {
        
        // Unsynchronized fast path; the flag is checked again under LOCK.
        if (isInitLog4j) {
            return;
        }
        synchronized (LOCK) {
            if (isInitLog4j) {
                return;
            }
            try {
                // The flag is set once configuring ends, even when it fails, so a missing file or a
                // failed configuration is never retried by init; use reLoadLog4jXml for that.
                URL url = getLog4jUrl();
                // With no file found, log4j keeps whatever configuration it already has.
                if (null != url) {
                    DOMConfigurator.configure(url);
                }
            } catch (RuntimeException ex) {
                throw ex;
            } finally {
                isInitLog4j = true;
            }
        }
    }
    
    /**
     * 〈功能描述：重置log4j配置文件> ,一般在修改log4j配置文件时使用
     * 异常描述：
     * 例如，log4j配置文档错误，log4j配置文档路径错误
     */
    public static void reLoadLog4jXml() {
        URL url = getLog4jUrl();
        if (null != url) {
            //重置log4j配置文件
            LogManager.resetConfiguration();
            DOMConfigurator.configure(url);
        }
    }
    
    /**
     * <功能描述：获取Log4j的配置文件路径>
     */
    public static URL getLog4jUrl() {
        // The path comes from the log4j.dir system property, read once at class load and
        // defaulting to log4j.xml, and is looked up on the classpath.
        return Loader.getResource(DEFAULT_LOG4J_PATH);
    }
}
