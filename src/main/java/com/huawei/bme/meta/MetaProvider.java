package com.huawei.bme.meta;

import java.util.LinkedHashMap;

/**
 * meta provider
 */
public interface MetaProvider {

    /**
     * startup.
     */
    void startup();

    /**
     * Shutdown.
     */
    void shutdown();

    /**
     * Load.
     * 
     * @return the linked hash map
     */
    LinkedHashMap<String, Type> load();
}
