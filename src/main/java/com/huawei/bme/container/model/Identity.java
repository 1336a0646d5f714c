package com.huawei.bme.container.model;

/**
 * Identity is the base interface for all identifiable entities.
 *
 */
public interface Identity
{
    /**
     * getId is used to return the unique Id of Identity.
     * @return the unique identifier.
     */
    String getId();

}
