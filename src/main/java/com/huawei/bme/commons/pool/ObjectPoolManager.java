package com.huawei.bme.commons.pool;

import com.huawei.bme.commons.exception.BMEException;

import java.util.Map;

import org.apache.commons.pool.KeyedObjectPool;
import org.apache.commons.pool.KeyedPoolableObjectFactory;
import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.PoolableObjectFactory;

/**
 * Interface of ObjectPool manager
 */
public interface ObjectPoolManager
{

	/**
	 * create object pool with default configuration
	 * @param name pool name
	 * @param factory PoolableObjectFactory
	 * @return ObjectPool
	 * @throws BMEException
	 */
	public ObjectPool createPool(String name, PoolableObjectFactory factory) throws BMEException;
	
	/**
	 * create object pool with a certain configuration
	 * @param name pool name
	 * @param factory PoolableObjectFactory
	 * @param config PoolConfig
	 * @return ObjectPool
	 * @throws BMEException
	 */
	public ObjectPool createPool(String name, PoolableObjectFactory factory, PoolConfig config) throws BMEException;
	
	/**
	 * create keyed object pool with default configuration
	 * @param name pool name
	 * @param factory KeyedPoolableObjectFactory
	 * @return KeyedObjectPool
	 * @throws BMEException
	 */
	public KeyedObjectPool createKeyedPool(String name, KeyedPoolableObjectFactory factory) throws BMEException;
	
	/**
	 * create keyed object pool with a certain configuration
	 * @param name pool name
	 * @param factory KeyedPoolableObjectFactory
	 * @param config PoolConfig
	 * @return KeyedObjectPool
	 * @throws BMEException
	 */
	public KeyedObjectPool createKeyedPool(String name, KeyedPoolableObjectFactory factory, PoolConfig config) throws BMEException;
	
	/**
	 * get object pool by pool name
	 * @param name pool name
	 * @return ObjectPool ObjectPool
	 */
	public ObjectPool getObjectPoolByName(String name);
	
	/**
	 * get keyed object pool by pool name
	 * @param name pool name
	 * @return KeyedObjectPool KeyedObjectPool
	 */
	public KeyedObjectPool getKeyedObjectPoolByName(String name);
	
	/**
	 * set configuration of pool
	 * @param name pool name
	 * @param poolConfig
	 */
	public void setConfig(String name, PoolConfig poolConfig) throws BMEException;
	
	/**
	 * get configuration of pool
	 * @param name Pool name
	 * @return PoolConfig PoolConfig
	 */
	public PoolConfig getConfigByName(String name);
	
	/**
	 * get all object pool
	 * @return Map Map
	 */
	public Map<String,ObjectPool> getAllObjectPool();
	
	/**
	 * get all keyed object pool
	 * @return Map Map
	 */
	public Map<String,KeyedObjectPool> getAllKeyedObjectPool();
	
	/**
	 * prepare a keyed pool by pool name
	 * @param name pool name
	 * @param keys key
	 */
	public void prepareKeyedPoolByName(String name,Object keys);
	
	/**
	 * invalidate an object gotten from pool
	 * @param object Object to be invalidated
	 * @param name Pool name
	 * @throws BMEException
	 */
	public void invalidateObjectOfPool(String name, Object object) throws BMEException;
	
	/**
	 * invalidate an object gotten from keyed pool
	 * @param key Object key in pool
	 * @param name Pool name
	 * @param object Object to be invalidated
	 * @throws BMEException
	 */
	public void invalidateObjectOfKeyedPool(String name, Object key, Object object) throws BMEException;
	
	/**
	 * clean pool by poolname
	 * @param name pool name
	 * @throws BMEException
	 */
	public void clearPool(String name) throws BMEException;
	
	/**
	 * destroy pool
	 * @param name Pool name
	 * @throws BMEException
	 */
	public void destroyPool(String name) throws BMEException;
	
	/**
	 * get NumActive field of pool configuration
	 * @param name pool name
	 * @return int NumActive
	 * @throws BMEException
	 */
	public int getNumActive(String name) throws BMEException;
	
	/**
	 * get NumIdle field of pool configuration
	 * @param name Pool name
	 * @return int NumIdle
	 * @throws BMEException
	 */
	public int getNumIdle(String name) throws BMEException;
	
	/**
	 * get MaxActive field of pool configuration
	 * @param name Pool name
	 * @return int MaxActive
	 * @throws BMEException
	 */
	public int getMaxActive(String name) throws BMEException;
	
	/**
	 * get MaxIdle field of pool configuration
	 * @param name Pool name
	 * @return int MaxIdle
	 * @throws BMEException
	 */
	public int getMaxIdle(String name) throws BMEException;
	
	/**
	 * get MinIdle field of pool configuration
	 * @param name Pool name
	 * @return int MinIdle
	 * @throws BMEException
	 */
	public int getMinIdle(String name) throws BMEException;
	
	/**
	 * get MaxWait field of pool configuration
	 * @param name Pool name
	 * @return long MaxWait
	 * @throws BMEException
	 */
	public long getMaxWait(String name) throws BMEException;
	
	/**
	 * set MaxWait field of pool configuration
	 * @param name Pool name
	 * @param maxWait long
	 */
	public void setMaxWait(String name, long maxWait);
	
	/**
	 * set MaxActive field of pool configuration
	 * @param name Pool name
	 * @param maxActive int
	 */
	public void setMaxActive(String name, int maxActive);
	
	/**
	 * set MaxIdle field of pool configuration
	 * @param name Pool name
	 * @param maxIdle int
	 */
	public void setMaxIdle(String name, int maxIdle);
	
	/**
	 * set MinIdle field of pool configuration
	 * @param name Pool name
	 * @param minIdle int
	 */
	public void setMinIdle(String name, int minIdle);
}
