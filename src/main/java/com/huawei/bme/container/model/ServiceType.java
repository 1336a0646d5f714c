package com.huawei.bme.container.model;

/**
 * Enumeration of service types supported by container.
 */
public enum ServiceType {
    /**
     * Common service
     */
    general,
    /**
     * Container system service
     */
    system

}
