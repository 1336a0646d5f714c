package com.huawei.bme.commons.validatecheck;

/**
 * The constant variables used in this project.<br/>
 * 
 */
public interface ValidateCheckConstants
{
    /**
     * ProcessThread and SyncCheckTask both log under this one logger name.
     */
    String LOGGER_NAME = "datasource_check";
}
