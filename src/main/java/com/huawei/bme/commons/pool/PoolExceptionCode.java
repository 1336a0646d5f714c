package com.huawei.bme.commons.pool;

/**
 * <p>
 * PoolExceptionCode provides the exception definition of pool component
 * </p>
 */
public interface PoolExceptionCode {

    /** The error code for pool manager implementation class load failure. */
    String LOAD_FAILED = "405482000";

    /** The error code when failing to create a pool. */
    String CREATE_POOL_FAILED = "405482001";

    /** The error code when failing to create a keyed pool. */
    String CREATE_KEYED_POOL_FAILED = "405482002";

    /** The error code when failing to clear a pool. */
    String CLEAR_POOL_FAILED = "405482003";

    /** The error code when failing to destroy a pool. */
    String DESTROY_POOL_FAILED = "405482004";

    /** The error code when the pool has existed. */
    String POOL_HAS_EXISTED = "405482005";

    /** The error code when the pool does not exist. */
    String POOL_HAS_NOT_EXISTED = "405482008";

    /** The error code when the pool is null. */
    String POOL_CANNOT_NULL = "405482009";

    /**
     * The error code when failing to set pool configuration.
     */
    String SET_CONFIGURATION_ERROR = "405482006";

    /** The error code when the factory is null. */
    String FACTORY_CANNOT_NULL = "405482010";

    /** The error code when the config is null. */
    String CONFIGUATION_CANNOT_NULL = "405482011";

    /**
     * The error code when failing to invalidate object.
     */
    String FAILED_WHEN_INVALIDATION = "405482012";

    /**
     * The error code when failing to get pool configuration.
     */
    String GET_CONFIGURATION_ERROR = "405482007";

}
