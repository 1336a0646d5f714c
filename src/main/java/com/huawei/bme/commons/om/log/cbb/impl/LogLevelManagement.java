/*
 * Declares reading the log4j level and setting a level by name with a duration.
 */
package com.huawei.bme.commons.om.log.cbb.impl;

import org.apache.log4j.Level;

public interface LogLevelManagement {
    Level getLogLevel();
    void setLogLevel(String level, String duration);
    void setLogLevel(String logPropName, String level, long duration);
}
