package com.huawei.bme.commons.pool;

/**
 * Controls the action {@link GenericObjectPool#borrowObject()} takes when
 * the pool is exhausted
 */
public enum PoolExhaustedAction
{
    /**
     * Block when pool is exhausted
     */
    BLOCK_ACTION,

    /**
     * Fail when pool is exhausted
     */
    FAIL_ACTION,

    /**
     * Grow when pool is exhausted
     */
    GROW_ACTION
}
