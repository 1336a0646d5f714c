package com.huawei.bme.commons.pool;

import com.huawei.bme.commons.exception.BMEException;

/**
 * <p>
 * <code>ObjectPoolManagerFactory</code> provides the ObjectPooManager
 * singleton instance. It loads ObjectPoolManaer implementation class with
 * reflection .
 */
public class ObjectPoolManagerFactory {
	private static ObjectPoolManager poolManager = null;
	private static Object initLock = new Object();
    private static String strManagerImpl = "com.huawei.bme.commons.pool.impl.ObjectPoolManagerImpl";

    /**
	 * Load object pool manager
     * @param manager new ObjectPoolManager
	 */
    public static void init(ObjectPoolManager manager) {
		// The first manager set is kept. A later call never replaces one already installed here or
		// loaded by getManager.
		synchronized (initLock) {
			if (null == poolManager)
                poolManager = manager;
		}
	}

	/**
	 * get instance of ObjectPoolManager
	 * @return ObjectPoolManager instance of ObjectPoolManager
	 * @throws BMEException
	 */
	public static ObjectPoolManager getManager() throws BMEException {
		synchronized (initLock) {
			if (poolManager == null) {
				try {
                    // This load happens only when init has not installed a manager, and the class
                    // needs a public no-argument constructor. Any failure, including a failed
                    // cast, is wrapped as LOAD_FAILED.
                    poolManager = (ObjectPoolManager) Class.forName(strManagerImpl).newInstance();
				} catch (Exception e) {
                    throw new PoolException(
                            PoolExceptionCode.LOAD_FAILED,
                            "getManager", e);
				}
			}
			return poolManager;
		}
	}

	/**
	 * reset the manager instance
	 */
    protected static void destroy() {
        // After this, the next getManager call loads a new instance, or init can install one.
        synchronized (initLock) {
            poolManager = null;
        }
	}

}
