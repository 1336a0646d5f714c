package com.huawei.bme.commons.pool.impl;

import org.apache.commons.pool.KeyedPoolableObjectFactory;
import org.apache.commons.pool.impl.GenericKeyedObjectPool;

/**
 * <code>KeyedObjectPoolImpl</code> is a implementation of org.apache.commons.pool KeyedObjectPool interface.
 * The ObjectPoolManagerImpl is placed into pool path <code>com.huawei.bme.commons.pool.impl</code>.
 */
public class KeyedObjectPoolImpl extends GenericKeyedObjectPool
{
    /**
     * Construct the KeyedObjectPoolImpl with a keyedPoolableObjectFactory.
     * @param name pool name
     * @param keyedPoolableObjectFactory 
     */
    public KeyedObjectPoolImpl(String name, KeyedPoolableObjectFactory keyedPoolableObjectFactory)
    {
        super(keyedPoolableObjectFactory);        
        // Objects are validated through the factory on every borrow and return. One that fails is
        // destroyed rather than handed out or kept idle.
        super.setTestOnBorrow(true);
        super.setTestOnReturn(true);
    }
    
    /**
     * Construct the KeyedObjectPoolImpl with the GenericKeyedObjectPool.Config.
     * @param name pool name
     * @param keyedPoolableObjectFactory
     * @param config
     */
    public KeyedObjectPoolImpl(String name, KeyedPoolableObjectFactory keyedPoolableObjectFactory,Config config)
    {
        super(keyedPoolableObjectFactory, config);
        super.setTestOnBorrow(true);
        super.setTestOnReturn(true);
        // config.minIdle is applied again after construction. The factory-only constructor leaves
        // minIdle at the library default.
        super.setMinIdle(config.minIdle);
    }
    
    /**
     * 
     * @see org.apache.commons.pool.impl.GenericKeyedObjectPool#borrowObject(java.lang.Object)
     */
    public synchronized Object borrowObject(Object key) throws Exception 
    {
		// Synchronized on this pool, so at most one borrow runs at a time across all keys.
		return super.borrowObject(key);
	}
}
