package com.huawei.bme.commons.om;

/**
 * Lifecycle hook that OMActivator calls after its own bundle starts or stops.
 */
public interface OsgiFragmentActivator {
    /**
     * Starts the defined fragment.
     */
    void start();

    /**
     * Stops the defined fragment.
     */
    void stop();
}
