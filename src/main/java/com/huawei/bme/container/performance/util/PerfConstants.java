package com.huawei.bme.container.performance.util;

/**
 * Holds property key strings for the CGLIB and JDK handlers.
 */
public abstract class PerfConstants {
    public static final String CGLIB_PROPERTY_KEY = "cglibHandler";
    public static final String JDK_PROPERTY_KEY = "jdkHandler";
}
