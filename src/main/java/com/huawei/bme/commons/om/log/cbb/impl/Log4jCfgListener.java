/*
 * Delegates initialization to the Log4jCfgListener in the util.debug package.
 */
package com.huawei.bme.commons.om.log.cbb.impl;

/**
 * 
 * Description: Log4j监听器
 */
public class Log4jCfgListener
{
    /**
     * 初始化
     */
    public static void init()
    {
        com.huawei.bme.commons.util.debug.Log4jCfgListener.init();
    }
}
