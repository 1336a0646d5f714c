package com.huawei.bme.commons.pool.impl;

import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * <code>ObjectPoolImpl</code> is a implementation of org.apache.commons.pool ObjectPool interface.
 * The ObjectPoolManagerImpl is placed into pool path <code>com.huawei.bme.commons.pool.impl</code>.
 */
public class ObjectPoolImpl extends GenericObjectPool {

    /**
     * Construct the ObjectPoolImpl with a poolableObjectFactory.
     * @param name pool name
     * @param poolableObjectFactory 
     */
    public ObjectPoolImpl(String name, PoolableObjectFactory poolableObjectFactory) {
        super(poolableObjectFactory);

        // Objects are validated through the factory on every borrow and return, and failures are
        // destroyed.
        super.setTestOnBorrow(true);
        super.setTestOnReturn(true);
    }

    /**
     * Construct the ObjectPoolImpl with the GenericObjectPool.Config.
     * @param name pool name
     * @param poolableObjectFactory
     * @param config
     */
    public ObjectPoolImpl(String name, PoolableObjectFactory poolableObjectFactory,
            Config config) {
        super(poolableObjectFactory, config);
        // This overrides any eviction interval in config with 50 ms, which enables minIdle upkeep.
        // The factory-only constructor keeps the library default.
        super.setTimeBetweenEvictionRunsMillis(50);
        super.setTestOnBorrow(true);
        super.setTestOnReturn(true);
    }

    /**
     * 
     * @see org.apache.commons.pool.impl.GenericObjectPool#borrowObject()
     */
    public synchronized Object borrowObject() throws Exception {
		// Synchronized on this pool, so at most one borrow runs at a time.
		return super.borrowObject();
	}
}
