package com.huawei.bme.container.control.mbean;

import org.apache.log4j.Level;

/**
 * Management interface exposed through JMX. By the standard MBean naming rule, LogManagement
 * implements LogManagementMBean.
 */
public interface LogManagementMBean
{
    /**
     * 初始Log4j日志等级
     *
     * @param category 接口或执行部件名字
     * @param level 初始等级
     */
    void setLogLevel(String category, String level);

    /**
     * 更新Log4j日志等级
     *
     * @param category 接口或执行部件名字
     * @param level 初始等级
     * @param delayMins 生效分钟数
     */
    void setLogLevel(String category, String level, long delayMins);

    /**
     * get Log4j日志等级
     *
     * @return Level
     */
    Level getLogLevel();

}
