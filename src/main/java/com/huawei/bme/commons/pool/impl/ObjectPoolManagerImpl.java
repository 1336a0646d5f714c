/*
 * Keeps a process-wide registry of named commons-pool pools, plain and keyed, and lets callers
 * create, look up, tune, clear, invalidate objects in and destroy them by name. A create call
 * validates the name, the factory and any PoolConfig, then copies the config into a
 * GenericObjectPool or GenericKeyedObjectPool Config and builds the pool wrapper. It then
 * registers the pool under a lock, so that each name is held in only one of the two maps. Every
 * by-name operation looks the name up in both maps and acts on the pool it finds, preferring the
 * plain one. Setters clamp minIdle against maxIdle and maxActive and refuse limits below current
 * usage, logging instead of throwing, while the single-value getters throw on a blank or unknown
 * name. A pool must be registered through a create call before any other operation can reach it,
 * and destroyPool frees its name for reuse.
 */
package com.huawei.bme.commons.pool.impl;

import com.huawei.bme.commons.exception.BMEException;
import com.huawei.bme.commons.pool.ObjectPoolManager;
import com.huawei.bme.commons.pool.PoolConfig;
import com.huawei.bme.commons.pool.PoolException;
import com.huawei.bme.commons.pool.PoolExceptionCode;
import com.huawei.bme.commons.pool.PoolExhaustedAction;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.pool.KeyedObjectPool;
import org.apache.commons.pool.KeyedPoolableObjectFactory;
import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.GenericKeyedObjectPool;
import org.apache.commons.pool.impl.GenericObjectPool;

/**
 *
 * Implementation of {@link ObjectPoolManager}.<br>
 *
 */
public class ObjectPoolManagerImpl implements ObjectPoolManager, PoolExceptionCode {

    /**
     * Static, so every manager instance shares one registry. A name is held by at most one of the
     * two maps, because registerPool and registerKeyedPool check both maps under one lock before
     * either put. Each lookup therefore finds at most one pool for a name, and a plain pool wins if
     * both are non-null.
     */
    private static final Map<String, ObjectPool> POOLS = new ConcurrentHashMap<String, ObjectPool>();

    /**
     * Holds keyed pools under the same name-uniqueness rule as POOLS; only this class writes
     * either map.
     */
    private static final Map<String, KeyedObjectPool> KEYED_POOLS = new ConcurrentHashMap<String, KeyedObjectPool>();

    /**
     * Uses getClass(), so a subclass logs under its own class name.
     */
    private DebugLog log = LogFactory.getDebugLog(getClass());

    protected static final boolean isValidityBorrow = true;

    protected static final boolean isValidityReturn = true;

    protected static final long evictionRunsMillis = 50L;

    /**
     * {@inheritDoc}
     */
    public void clearPool(String poolName) throws BMEException {
        // The casts hold because only this class writes the private maps, and it stores only
        // ObjectPoolImpl and KeyedObjectPoolImpl instances there.
        ObjectPoolImpl pool = (ObjectPoolImpl)getObjectPoolByName(poolName);
        KeyedObjectPoolImpl keyedPool = (KeyedObjectPoolImpl)getKeyedObjectPoolByName(poolName);

        // A blank or unknown name is not an error here: it is logged at debug level and the call
        // returns quietly.
        if (!preSet(pool, keyedPool)) {
            if (log.isDebugEnable()) {
                log.debug("Pool is not exist. clearPool(poolName=" + poolName + ") method.");
            }
            return;
        }

        try {
            // When a plain pool is found it is the one cleared; the keyed branch runs only when
            // the plain lookup gave null.
            if (null != pool) {
                pool.clear();
            } else {
                keyedPool.clear();
            }
            if (log.isDebugEnable()) {
                log.debug("Succeeded to Clear pool. PoolName is " + poolName);
            }
        } catch (Exception e) {
            if (log.isDebugEnable()) {
                log.debug("clearPool(poolName=" + poolName + ") failed", e);
            }
            // Any failure from clear is wrapped with CLEAR_POOL_FAILED and the pool name, after a
            // debug log of the cause.
            throw new PoolException(CLEAR_POOL_FAILED, poolName, e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public KeyedObjectPool createKeyedPool(String name, KeyedPoolableObjectFactory factory) throws BMEException {

        try {
            // Rejects a blank name, a null factory or a name already present in either map. The
            // catch only logs the failure and rethrows the same exception.
            preCreatedPool(name, factory);
        } catch (BMEException be) {
            if (log.isDebugEnable()) {
                log.debug("createKeyedPool(poolName=" + name + ",factory=" + factory + ") is failed.", be);
            }
            throw be;
        }

        // No PoolConfig is involved here; the pool gets whatever settings the wrapper's
        // two-argument constructor gives it.
        KeyedObjectPoolImpl keyedPool = new KeyedObjectPoolImpl(name, factory);
        // Another thread can take the name between the early check and this call. In that case
        // registerKeyedPool closes this new pool and throws POOL_HAS_EXISTED, so the caller never
        // receives a pool that is not in the registry.
        registerKeyedPool(name, keyedPool);
        if (log.isDebugEnable()) {
            log.debug("Succeeded to Create KeyedPool,PoolName is " + name);
        }
        return keyedPool;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public KeyedObjectPool createKeyedPool(String name, KeyedPoolableObjectFactory factory, PoolConfig pConfig)
            throws BMEException {
        try {
            // The three-argument check also rejects a null config with CONFIGUATION_CANNOT_NULL,
            // after the name and factory checks.
            preCreatedPool(name, factory, pConfig);
        } catch (BMEException be) {
            if (log.isDebugEnable()) {
                log.debug("createKeyedPool(poolName=" + name + ",factory=" + factory + ",config=" + pConfig
                        + ") is failed.", be);
            }
            throw be;
        }

        // Works on a clamped copy. Example: maxIdle 4, maxActive 2, minIdle 6 becomes minIdle 4
        // and then minIdle 2.
        PoolConfig config = adjustConfig(pConfig, "createKeyedPoolWithConfig");

        KeyedObjectPoolImpl keyedPool = null;
        // Config fields that are not assigned below keep the library's defaults.
        GenericKeyedObjectPool.Config gkopConfig = new GenericKeyedObjectPool.Config();
        gkopConfig.maxActive = config.getMaxActive();
        gkopConfig.maxIdle = config.getMaxIdle();
        gkopConfig.minIdle = config.getMinIdle();
        gkopConfig.maxWait = config.getMaxWait();

        // 0, 1 and 2 are the fail, block and grow codes that commons-pool uses for
        // whenExhaustedAction. getConfigByName decodes the same numbers, so the two mappings must
        // change together. An unmatched action leaves the library default in place.
        switch (config.getExhaustedAction()) {
        case BLOCK_ACTION:
            gkopConfig.whenExhaustedAction = 1;
            break;
        case FAIL_ACTION:
            gkopConfig.whenExhaustedAction = 0;
            break;
        case GROW_ACTION:
            gkopConfig.whenExhaustedAction = 2;
            break;
        default:
            break;
        }

        // The wrapper is built from the filled Config and then registered under the same locked
        // uniqueness check as the unconfigured variant.
        keyedPool = new KeyedObjectPoolImpl(name, factory, gkopConfig);

        registerKeyedPool(name, keyedPool);

        if (log.isDebugEnable()) {
            log.debug("Succeeded to Create KeyedPool ,PoolName is " + name);
        }
        return keyedPool;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ObjectPool createPool(String name, PoolableObjectFactory factory) throws BMEException {
        try {
            // Uses the same blank-name, null-factory and duplicate checks as the keyed variant;
            // the catch only logs and rethrows.
            preCreatedPool(name, factory);
        } catch (BMEException be) {
            if (log.isDebugEnable()) {
                log.debug("createKeyedPool(poolName=" + name + ",factory=" + factory + ") is failed.", be);
            }
            throw be;
        }

        // Built with the wrapper's own defaults. registerPool may still reject it if the name was
        // taken after the early check, and it closes the pool before throwing.
        ObjectPoolImpl pool = new ObjectPoolImpl(name, factory);
        registerPool(name, pool);

        if (log.isDebugEnable()) {
            log.debug("Succeeded to Create Pool,PoolName is " + name);
        }

        return pool;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ObjectPool createPool(String name, PoolableObjectFactory factory, PoolConfig pConfig) throws BMEException {
        try {
            // Applies the name and factory checks first, then rejects a null config.
            preCreatedPool(name, factory, pConfig);
        } catch (BMEException be) {
            if (log.isDebugEnable()) {
                log.debug("createPool(poolName=" + name + ",factory=" + factory + ",config=" + pConfig
                        + ") is failed.", be);
            }
            throw be;
        }

        // Example: a negative minIdle becomes 0, and minIdle 10 with maxIdle 8 becomes 8.
        PoolConfig config = adjustConfig(pConfig, "createPoolWithConfig");

        ObjectPoolImpl pool = null;
        // Only the four limits and the exhausted action are copied; every other field keeps the
        // GenericObjectPool.Config default.
        GenericObjectPool.Config gopConfig = new GenericObjectPool.Config();
        gopConfig.maxActive = config.getMaxActive();
        gopConfig.maxIdle = config.getMaxIdle();
        gopConfig.minIdle = config.getMinIdle();
        gopConfig.maxWait = config.getMaxWait();

        // This uses the same number mapping as the keyed variant and as getConfigByName's decoder.
        switch (config.getExhaustedAction()) {
        case BLOCK_ACTION:
            gopConfig.whenExhaustedAction = 1;
            break;
        case FAIL_ACTION:
            gopConfig.whenExhaustedAction = 0;
            break;
        case GROW_ACTION:
            gopConfig.whenExhaustedAction = 2;
            break;
        default:
            break;
        }

        // Registration comes last, so a pool is visible by name only after it is fully configured.
        pool = new ObjectPoolImpl(name, factory, gopConfig);

        registerPool(name, pool);
        if (log.isDebugEnable()) {
            log.debug("Succeeded to Create Pool,PoolName is " + name);
        }

        return pool;
    }

    /**
     * {@inheritDoc}
     */
    public void destroyPool(String poolName) throws BMEException {
        // A name lives in at most one map, so at most one of these two lookups is non-null.
        ObjectPoolImpl pool = (ObjectPoolImpl)getObjectPoolByName(poolName);
        KeyedObjectPoolImpl keyedPool = (KeyedObjectPoolImpl)getKeyedObjectPoolByName(poolName);

        // Destroying a missing pool is a logged no-op rather than an error.
        if (!preSet(pool, keyedPool)) {
            if (log.isDebugEnable()) {
                log.debug("Pool is not exist in destroyPool(poolName=" + poolName + ") method.");
            }
            return;
        }

        try {
            if (null != pool) {
                // The entry is removed before close. Even if close throws, the name is already
                // free and the pool can no longer be reached by name.
                POOLS.remove(poolName);
                pool.close();
            } else {
                KEYED_POOLS.remove(poolName);
                keyedPool.close();
            }
            if (log.isDebugEnable()) {
                log.debug("Succeeded to destroy pool. PoolName is " + poolName);
            }
        } catch (Exception e) {
            if (log.isDebugEnable()) {
                log.debug("destroyPool(poolName=" + poolName + ") failed", e);
            }
            // The close failure is wrapped in a PoolException and rethrown after the debug log.
            throw new PoolException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, KeyedObjectPool> getAllKeyedObjectPool() {
        // Returns a read-only live view: later registrations and destroys show through, but
        // callers cannot add or remove entries around the uniqueness lock.
        return Collections.unmodifiableMap(KEYED_POOLS);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, ObjectPool> getAllObjectPool() {
        // Like the keyed variant, this is an unmodifiable view over the live static map, not a
        // snapshot.
        return Collections.unmodifiableMap(POOLS);
    }

    /**
     * {@inheritDoc}
     */
    public PoolConfig getConfigByName(String poolName) {
        // Both lookups run so that preGet can tell a blank name apart from an unknown one.
        ObjectPoolImpl pool = (ObjectPoolImpl)getObjectPoolByName(poolName);
        KeyedObjectPoolImpl keyedPool = (KeyedObjectPoolImpl)getKeyedObjectPoolByName(poolName);

        try {
            // preGet throws for a blank or unknown name; this catch turns a BMEException from it
            // into a null result, whereas the single-value getters let it propagate.
            preGet(poolName, "ConfigByName", pool, keyedPool);
        } catch (BMEException be) {
            return null;
        }

        // A fresh PoolConfig is filled from the live pool, including current active and idle
        // counts, so it reflects the pool only at call time.
        PoolConfig config = new PoolConfig();

        if (null != pool) {
            config.setMaxIdle(pool.getMaxIdle());
            config.setMinIdle(pool.getMinIdle());
            config.setMaxActive(pool.getMaxActive());
            config.setMaxWait(pool.getMaxWait());

            // Decodes the 0/1/2 codes written by the create methods and setConfig. Any other value
            // leaves the exhausted action as a new PoolConfig holds it.
            switch (pool.getWhenExhaustedAction()) {
            case 1:
                config.setExhaustedAction(PoolExhaustedAction.BLOCK_ACTION);
                break;
            case 0:
                config.setExhaustedAction(PoolExhaustedAction.FAIL_ACTION);
                break;
            case 2:
                config.setExhaustedAction(PoolExhaustedAction.GROW_ACTION);
                break;
            default:
                break;
            }

            config.setNumActive(pool.getNumActive());
            config.setNumIdle(pool.getNumIdle());
        } else {
            // preGet has already ruled out both pools being null, so keyedPool is non-null in this
            // branch.
            config.setMaxIdle(keyedPool.getMaxIdle());
            config.setMinIdle(keyedPool.getMinIdle());
            config.setMaxActive(keyedPool.getMaxActive());
            config.setMaxWait(keyedPool.getMaxWait());

            switch (keyedPool.getWhenExhaustedAction()) {
            case 1:
                config.setExhaustedAction(PoolExhaustedAction.BLOCK_ACTION);
                break;
            case 0:
                config.setExhaustedAction(PoolExhaustedAction.FAIL_ACTION);
                break;
            case 2:
                config.setExhaustedAction(PoolExhaustedAction.GROW_ACTION);
                break;
            default:
                break;
            }

            config.setNumActive(keyedPool.getNumActive());
            config.setNumIdle(keyedPool.getNumIdle());
        }

        return config;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public KeyedObjectPool getKeyedObjectPoolByName(String poolName) {
        // A null, empty or whitespace-only name yields null without touching the map.
        // ConcurrentHashMap.get would throw NullPointerException on a null key.
        return assertStringNull(poolName) ? null : KEYED_POOLS.get(poolName);
    }

    /**
     * {@inheritDoc}
     */
    public int getMaxActive(String poolName) throws BMEException {
        ObjectPoolImpl pool = (ObjectPoolImpl)getObjectPoolByName(poolName);
        KeyedObjectPoolImpl keyedPool = (KeyedObjectPoolImpl)getKeyedObjectPoolByName(poolName);

        // The label "MaxActive" ends up in the exception and the debug message when the name is
        // blank or unknown.
        preGet(poolName, "MaxActive", pool, keyedPool);

        // If the plain lookup gave null, preGet guarantees the keyed one did not, so the keyed
        // branch cannot dereference null.
        return null != pool ? pool.getMaxActive() : keyedPool.getMaxActive();
    }

    /**
     * {@inheritDoc}
     */
    public int getMaxIdle(String poolName) throws BMEException {
        ObjectPoolImpl pool = (ObjectPoolImpl)getObjectPoolByName(poolName);
        KeyedObjectPoolImpl keyedPool = (KeyedObjectPoolImpl)getKeyedObjectPoolByName(poolName);

        // Throws for a blank or unknown name; otherwise it reads from the plain pool if present,
        // else from the keyed one.
        preGet(poolName, "MaxIdle", pool, keyedPool);

        return null != pool ? pool.getMaxIdle() : keyedPool.getMaxIdle();
    }

    /**
     * {@inheritDoc}
     */
    public long getMaxWait(String poolName) throws BMEException {
        ObjectPoolImpl pool = (ObjectPoolImpl)getObjectPoolByName(poolName);
        KeyedObjectPoolImpl keyedPool = (KeyedObjectPoolImpl)getKeyedObjectPoolByName(poolName);

        // The same preGet rule applies as for the other getters, labelled "MaxWait".
        preGet(poolName, "MaxWait", pool, keyedPool);

        return null != pool ? pool.getMaxWait() : keyedPool.getMaxWait();
    }

    /**
     * {@inheritDoc}
     */
    public int getMinIdle(String poolName) throws BMEException {
        ObjectPoolImpl pool = (ObjectPoolImpl)getObjectPoolByName(poolName);
        KeyedObjectPoolImpl keyedPool = (KeyedObjectPoolImpl)getKeyedObjectPoolByName(poolName);

        // The pattern matches getMaxIdle: validate, then read from whichever pool exists.
        preGet(poolName, "MinIdle", pool, keyedPool);

        return null != pool ? pool.getMinIdle() : keyedPool.getMinIdle();
    }

    /**
     * {@inheritDoc}
     */
    public int getNumActive(String poolName) throws BMEException {
        ObjectPoolImpl pool = (ObjectPoolImpl)getObjectPoolByName(poolName);
        KeyedObjectPoolImpl keyedPool = (KeyedObjectPoolImpl)getKeyedObjectPoolByName(poolName);

        // The count comes straight from the wrapper at call time.
        preGet(poolName, "NumActive", pool, keyedPool);

        return null != pool ? pool.getNumActive() : keyedPool.getNumActive();
    }

    /**
     * {@inheritDoc}
     */
    public int getNumIdle(String poolName) throws BMEException {
        ObjectPoolImpl pool = (ObjectPoolImpl)getObjectPoolByName(poolName);
        KeyedObjectPoolImpl keyedPool = (KeyedObjectPoolImpl)getKeyedObjectPoolByName(poolName);

        // The same preGet rule applies as for the other getters, labelled "NumIdle".
        preGet(poolName, "NumIdle", pool, keyedPool);

        return null != pool ? pool.getNumIdle() : keyedPool.getNumIdle();
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public ObjectPool getObjectPoolByName(String poolName) {
        // Blank names map to null here too, which is how every by-name method treats a blank name
        // as "no such pool".
        return assertStringNull(poolName) ? null : POOLS.get(poolName);
    }

    /**
     * {@inheritDoc}
     */
    public void setConfig(String poolName, PoolConfig pConfig) {

        ObjectPoolImpl pool = (ObjectPoolImpl)getObjectPoolByName(poolName);
        KeyedObjectPoolImpl keyedPool = (KeyedObjectPoolImpl)getKeyedObjectPoolByName(poolName);

        // A missing pool or a null config only produces a debug log; the method never throws for
        // them.
        if (preSet(pool, keyedPool) && null != pConfig) {

            // minIdle is clamped against the requested maxIdle and maxActive, not the pool's
            // current ones. It keeps that clamped value even when one of those limits is refused
            // below.
            PoolConfig config = adjustConfig(pConfig, "setConfig");

            if (null != pool) {

                // A non-negative maxIdle below the current idle count is refused and the old one
                // kept, yet the remaining fields are still applied. A negative maxIdle is always
                // accepted. Example: numIdle 5 with a requested 3 is refused, while a requested -1
                // is applied.
                if (config.getMaxIdle() < pool.getNumIdle() && config.getMaxIdle() >= 0) {
                    if (log.isDebugEnable()) {
                        log.debug("setConfig failed. Cause:MaxIdle must be not less than NumIdle. NumIdle="
                                + pool.getNumIdle());
                    }
                } else {
                    pool.setMaxIdle(config.getMaxIdle());
                }

                // The same rule applies to maxActive. Example: with numActive 6, a requested 4 is
                // refused, while 6 or -1 is applied.
                if (config.getMaxActive() < pool.getNumActive() && config.getMaxActive() >= 0) {
                    if (log.isDebugEnable()) {
                        log.debug("setConfig failed. Cause:MaxActive must be not less than NumActive. NumActive="
                                + pool.getNumActive());
                    }
                } else {
                    pool.setMaxActive(config.getMaxActive());
                }

                // minIdle and maxWait are applied without any further check, even when a limit
                // above was refused.
                pool.setMinIdle(config.getMinIdle());
                pool.setMaxWait(config.getMaxWait());

                // Encodes the action with the same 0/1/2 numbers that the create methods use.
                switch (config.getExhaustedAction()) {
                case BLOCK_ACTION:
                    pool.setWhenExhaustedAction((byte) 1);
                    break;
                case FAIL_ACTION:
                    pool.setWhenExhaustedAction((byte) 0);
                    break;
                case GROW_ACTION:
                    pool.setWhenExhaustedAction((byte) 2);
                    break;
                default:
                    break;
                }

            } else {

                // The keyed branch mirrors the plain one, using the keyed pool's totals for the
                // idle and active comparisons.
                if (config.getMaxIdle() < keyedPool.getNumIdle() && config.getMaxIdle() >= 0) {
                    if (log.isDebugEnable()) {
                        log.debug("setConfig failed. Cause:MaxIdle must be not less than NumIdle. NumIdle="
                                + keyedPool.getNumIdle());
                    }
                } else {
                    keyedPool.setMaxIdle(config.getMaxIdle());
                }

                if (config.getMaxActive() < keyedPool.getNumActive() && config.getMaxActive() >= 0) {
                    if (log.isDebugEnable()) {
                        log.debug("setConfig failed. Cause:MaxActive must be not less than NumActive. NumActive="
                                + keyedPool.getNumActive());
                    }
                } else {
                    keyedPool.setMaxActive(config.getMaxActive());
                }

                // As in the plain branch, minIdle here may reflect a maxIdle or maxActive that was
                // just refused.
                keyedPool.setMinIdle(config.getMinIdle());
                keyedPool.setMaxWait(config.getMaxWait());

                switch (config.getExhaustedAction()) {
                case BLOCK_ACTION:
                    keyedPool.setWhenExhaustedAction((byte) 1);
                    break;
                case FAIL_ACTION:
                    keyedPool.setWhenExhaustedAction((byte) 0);
                    break;
                case GROW_ACTION:
                    keyedPool.setWhenExhaustedAction((byte) 2);
                    break;
                default:
                    break;
                }
            }

        } else {

            if (log.isDebugEnable()) {
                log.debug("Parameter is error:setConfig(" + poolName + "," + pConfig + ")");
            }

        }
    }

    /**
     * {@inheritDoc}
     */
    public void setMaxActive(String poolName, int value) {

        ObjectPoolImpl pool = (ObjectPoolImpl)getObjectPoolByName(poolName);
        KeyedObjectPoolImpl keyedPool = (KeyedObjectPoolImpl)getKeyedObjectPoolByName(poolName);

        // An unknown or blank name is logged and ignored.
        if (!preSet(pool, keyedPool)) {

            if (log.isDebugEnable()) {
                log.debug("Parameter is error:setMaxActive(" + poolName + "," + value + ")");
            }

            return;
        }

        if (null != pool) {

            // Negative values skip both checks and are set as given.
            if (value >= 0) {
                // The call refuses to drop below current usage. Example: numActive 3 with value 2
                // returns and changes nothing.
                if (pool.getNumActive() > value) {
                    if (log.isDebugEnable()) {
                        log.debug("setMaxActive failed. Cause:MaxActive must be not less than NumActive. NumActive="
                                + pool.getNumActive());
                    }
                    return;
                }

                // minIdle is lowered before maxActive is set, so the two never disagree. Example:
                // minIdle 7 with value 5 sets minIdle 5 and then maxActive 5.
                if (pool.getMinIdle() > value) {
                    pool.setMinIdle(logMinIdle2MaxActive(value, "setMaxActive"));
                }
            }
            pool.setMaxActive(value);
        } else {

            // The keyed branch applies the same order and checks to the keyed pool.
            if (value >= 0) {
                if (keyedPool.getNumActive() > value) {
                    if (log.isDebugEnable()) {
                        log.debug("setMaxActive failed. Cause:MaxActive must be not less than NumActive. NumActive="
                                + keyedPool.getNumActive());
                    }
                    return;
                }

                if (keyedPool.getMinIdle() > value) {
                    keyedPool.setMinIdle(logMinIdle2MaxActive(value, "setMaxActive"));
                }
            }
            keyedPool.setMaxActive(value);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setMaxIdle(String poolName, int value) {

        ObjectPoolImpl pool = (ObjectPoolImpl)getObjectPoolByName(poolName);
        KeyedObjectPoolImpl keyedPool = (KeyedObjectPoolImpl)getKeyedObjectPoolByName(poolName);

        if (!preSet(pool, keyedPool)) {

            if (log.isDebugEnable()) {
                log.debug("Parameter is error:setMaxIdle(" + poolName + "," + value + ")");
            }

            return;

        }

        if (null != pool) {

            // A negative value skips both checks and is set as given.
            if (value >= 0) {

                // Example: numIdle 4 with value 2 returns and leaves both maxIdle and minIdle
                // unchanged.
                if (pool.getNumIdle() > value) {
                    if (log.isDebugEnable()) {
                        log.debug("setMaxIdle failed. Cause:MaxIdle must be not less than numIdle. NumIdle="
                                + pool.getNumIdle());
                    }
                    return;
                }

                // Example: minIdle 6 with value 3 sets minIdle 3 and then maxIdle 3.
                if (pool.getMinIdle() > value) {
                    pool.setMinIdle(logMinIdle2MaxIdle(value, "setMaxIdle"));
                }
            }
            pool.setMaxIdle(value);
        } else {

            if (value >= 0) {

                // The keyed branch uses the same refusal rule, based on the keyed pool's idle
                // count.
                if (keyedPool.getNumIdle() > value) {
                    if (log.isDebugEnable()) {
                        log.debug("setMaxIdle failed. Cause:MaxIdle must be not less than NumIdle. NumIdle="
                                + keyedPool.getNumIdle());
                    }
                    return;
                }

                if (keyedPool.getMinIdle() > value) {
                    keyedPool.setMinIdle(logMinIdle2MaxIdle(value, "setMaxIdle"));
                }
            }

            keyedPool.setMaxIdle(value);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setMaxWait(String poolName, long maxWait) {

        ObjectPoolImpl pool = (ObjectPoolImpl)getObjectPoolByName(poolName);
        KeyedObjectPoolImpl keyedPool = (KeyedObjectPoolImpl)getKeyedObjectPoolByName(poolName);

        if (!preSet(pool, keyedPool)) {

            if (log.isDebugEnable()) {
                log.debug("Parameter is error:setMaxWait(" + poolName + "," + maxWait + ")");
            }

            return;

        }

        // maxWait is passed through with no range check.
        if (null != pool) {
            pool.setMaxWait(maxWait);
        } else {
            keyedPool.setMaxWait(maxWait);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setMinIdle(String poolName, int value) {

        ObjectPoolImpl pool = (ObjectPoolImpl)getObjectPoolByName(poolName);
        KeyedObjectPoolImpl keyedPool = (KeyedObjectPoolImpl)getKeyedObjectPoolByName(poolName);

        if (!preSet(pool, keyedPool)) {
            if (log.isDebugEnable()) {
                log.debug("Parameter is error:setMinIdle(" + poolName + "," + value + ")");
            }

            return;
        }

        // Zero or negative values become 0, and zero also goes through the logging helper.
        // Example: -2 gives 0.
        int minIdle = value > 0 ? value : logMinIdle2Zero(value, "setMinIdle");

        if (null != pool) {

            // The maxActive check compares the value already clamped to maxIdle, as adjustConfig
            // does. Example: maxIdle 4, maxActive 8, value 10 gives 4, which stays at 4.
            if (pool.getMaxIdle() >= 0 && value > pool.getMaxIdle()) {
                minIdle = logMinIdle2MaxIdle(pool.getMaxIdle(), "setMinIdle");
            }

            if (pool.getMaxActive() >= 0 && minIdle > pool.getMaxActive()) {
                minIdle = logMinIdle2MaxActive(pool.getMaxActive(), "setMinIdle");
            }

            pool.setMinIdle(minIdle);
        } else {

            // The keyed branch applies the same two clamps in the same order.
            if (keyedPool.getMaxIdle() >= 0 && value > keyedPool.getMaxIdle()) {
                minIdle = logMinIdle2MaxIdle(keyedPool.getMaxIdle(), "setMinIdle");
            }

            if (keyedPool.getMaxActive() >= 0 && minIdle > keyedPool.getMaxActive()) {
                minIdle = logMinIdle2MaxActive(keyedPool.getMaxActive(), "setMinIdle");
            }

            keyedPool.setMinIdle(minIdle);
        }
    }

    /**
     * 
     * {@inheritDoc}
     * 
     * 
     */
    public void prepareKeyedPoolByName(String name, Object key) {
        KeyedObjectPoolImpl keyedPool = (KeyedObjectPoolImpl)getKeyedObjectPoolByName(name);

        // A blank or unknown name is logged and ignored rather than thrown, unlike the getters.
        if (assertStringNull(name) || null == keyedPool) {
            if (log.isDebugEnable()) {
                log.debug("Pool is not EXIST or parameters is error:prepareKeyedPoolByName(poolName" + name + ",key="
                        + key + ")");
            }
            return;
        }

        // The key is forwarded as given, together with the flag true, to the wrapper's
        // preparePool.
        keyedPool.preparePool(key, true);
    }

    /**
     * 
     * {@inheritDoc}
     * 
     */
    public void invalidateObjectOfKeyedPool(String poolName, Object key, Object obj) throws BMEException {

        KeyedObjectPool keyedPool = getKeyedObjectPoolByName(poolName);

        // Only keyed pools are searched, so a plain pool's name also takes this silent-return
        // path.
        if (assertStringNull(poolName) || null == keyedPool) {
            if (log.isDebugEnable()) {
                log.debug("Pool is not EXIST or parameters is error:invalidateObjectOfKeyedPool(poolName=" + poolName
                        + ",...)");
            }

            return;
        }

        try {
            keyedPool.invalidateObject(key, obj);
        } catch (Exception e) {

            if (log.isDebugEnable()) {
                log.debug("invalidateObjectOfKeyedPool is failed. PoolName=" + poolName + ",...)");
            }

            // A failure inside the pool's invalidateObject is wrapped with
            // FAILED_WHEN_INVALIDATION and the pool name.
            throw new PoolException(FAILED_WHEN_INVALIDATION, poolName, e);
        }
    }

    /**
     * 
     * {@inheritDoc}
     * 
     */
    public void invalidateObjectOfPool(String poolName, Object obj) throws BMEException {
        ObjectPool pool = getObjectPoolByName(poolName);

        // Only plain pools are searched, so the name of a keyed pool is a silent no-op here.
        if (assertStringNull(poolName) || null == pool) {
            if (log.isDebugEnable()) {
                log.debug("Failed. invalidateObjectOfPool(poolName=" + poolName + ",...)");
            }

            return;
        }

        try {
            pool.invalidateObject(obj);
        } catch (Exception e) {
            if (log.isDebugEnable()) {
                log.debug("invalidateObjectOfPool is failed.PoolName=" + poolName + ",...)", e);
            }

            // Any exception from invalidateObject is wrapped with FAILED_WHEN_INVALIDATION and the
            // name after logging.
            throw new PoolException(FAILED_WHEN_INVALIDATION, poolName, e);
        }

    }

    private void registerPool(String name, ObjectPool pool) {
        // Both register methods lock the POOLS monitor, so for them the check of both maps and the
        // put form one step. destroyPool's removals do not take this lock.
        synchronized (POOLS) {
            if (!POOLS.containsKey(name) && !KEYED_POOLS.containsKey(name)) {
                POOLS.put(name, pool);
                return;
            }
        }
        try {
            // The rejected pool is closed outside the lock. A failed close is only logged, so
            // POOL_HAS_EXISTED is still thrown.
            pool.close();
        } catch (Exception e) {
            if (log.isDebugEnable()) {
                log.debug("close pool failed. PoolName=" + name, e);
            }
        }
        throw new PoolException(POOL_HAS_EXISTED, name);
    }

    private void registerKeyedPool(String name, KeyedObjectPool keyedPool) {
        // Locks the same monitor as registerPool, which keeps a name from landing in both maps.
        synchronized (POOLS) {
            if (!POOLS.containsKey(name) && !KEYED_POOLS.containsKey(name)) {
                KEYED_POOLS.put(name, keyedPool);
                return;
            }
        }
        try {
            // The duplicate keyed pool is closed before the error, and a close failure does not
            // replace POOL_HAS_EXISTED.
            keyedPool.close();
        } catch (Exception e) {
            if (log.isDebugEnable()) {
                log.debug("close keyedPool failed. PoolName=" + name, e);
            }
        }
        throw new PoolException(POOL_HAS_EXISTED, name);
    }

    /**
     * Returns true if either lookup found a pool. Callers need no separate name check, because a
     * blank name already gives two nulls.
     */
    private boolean preSet(ObjectPoolImpl pool, KeyedObjectPoolImpl keyedPool) {
        return (null != pool) || (null != keyedPool);
    }

    /**
     * args is only a label for the exception and log, such as "MaxIdle".
     */
    private void preGet(String poolName, Object args, ObjectPoolImpl pool, KeyedObjectPoolImpl keyedPool) {

        // A blank name is reported as POOL_CANNOT_NULL before existence is checked, so it never
        // surfaces as GET_CONFIGURATION_ERROR.
        if (assertStringNull(poolName)) {

            PoolException e = new PoolException(POOL_CANNOT_NULL, poolName);

            if (log.isDebugEnable()) {
                log.debug("PoolName is not null while getting " + args + ".", e);
            }

            throw e;
        }

        if (null == pool && null == keyedPool) {

            PoolException e = new PoolException(GET_CONFIGURATION_ERROR, args);
            if (log.isDebugEnable()) {
                log.debug("Pool is not exist while getting " + args + ". poolName=" + poolName, e);
            }

            throw e;
        }
    }

    /**
     * The checks run in a fixed order: blank name, then null factory, then duplicate. A null
     * factory with a taken name therefore reports FACTORY_CANNOT_NULL.
     */
    private void preCreatedPool(String poolName, Object factory) {

        if (assertStringNull(poolName)) {
            throw new PoolException(POOL_CANNOT_NULL, poolName);
        }

        if (null == factory) {
            throw new PoolException(FACTORY_CANNOT_NULL, poolName);
        }

        // This early check runs without the lock; the locked check in registerPool or
        // registerKeyedPool is the one that settles a race.
        if (POOLS.containsKey(poolName) || KEYED_POOLS.containsKey(poolName)) {
            throw new PoolException(POOL_HAS_EXISTED, poolName);
        }

    }

    private void preCreatedPool(String poolName, Object factory, PoolConfig config) {
        preCreatedPool(poolName, factory);
        // The config is checked last, so a bad name or factory is reported first.
        if (null == config) {
            throw new PoolException(CONFIGUATION_CANNOT_NULL, poolName);
        }
    }

    private boolean assertStringNull(String str) {
        // Treats whitespace as empty. Example: "  " trims to length 0 and counts as blank.
        return (null == str) || (str.trim().length() == 0);
    }

    /**
     * Clamps minIdle against maxIdle, then against maxActive, then raises it to 0 if negative. A
     * negative limit skips its clamp, since commons-pool reads negative maxIdle and maxActive as
     * no limit. Example: maxIdle -1, maxActive 3, minIdle 5 gives minIdle 3.
     */
    private PoolConfig adjustConfig(PoolConfig pc, String method) {
        // All adjustments go to the object returned by clone, which is what this method returns;
        // pc itself is never passed to a setter here.
        PoolConfig config = (PoolConfig)pc.clone();

        if (config.getMaxIdle() >= 0 && config.getMinIdle() > config.getMaxIdle()) {
            config.setMinIdle(logMinIdle2MaxIdle(config.getMaxIdle(), method));
        }

        if (config.getMaxActive() >= 0 && config.getMinIdle() > config.getMaxActive()) {
            config.setMinIdle(logMinIdle2MaxActive(config.getMaxActive(), method));
        }

        // This runs last, so a negative minIdle survives the two upper clamps and only then
        // becomes 0.
        if (config.getMinIdle() < 0) {
            config.setMinIdle(logMinIdle2Zero(config.getMinIdle(), method));
        }
        return config;
    }

    private int logMinIdle2MaxIdle(int maxIdle, String method) {
        if (log.isDebugEnable()) {
            log.debug("Method:" + method
                    + ". MinIdle should be less than MaxIdle. If(MinIdle>MaxIdle)Then MinIdle=MaxIdle. MaxIdle="
                    + maxIdle);
        }
        // Returns its argument so that a call site can log and assign in one expression.
        return maxIdle;
    }

    private int logMinIdle2MaxActive(int maxActive, String method) {

        if (log.isDebugEnable()) {
            log.debug("Method:" + method
                    + ".MinIdle must less than MaxActive. If(MinIdle>MaxActive)Then MinIdle=MaxActive. MaxActive="
                    + maxActive);
        }
        // Like logMinIdle2MaxIdle, it only logs and returns maxActive as the new minIdle.
        return maxActive;
    }

    private int logMinIdle2Zero(int minIdle, String method) {

        if (log.isDebugEnable()) {
            log.debug("Method:" + method + ". MinIdle must not less than 0. If(MinIdle<0)Then MinIdle=0.Given Idle="
                    + minIdle);
        }
        // The given value appears only in the log; the result is always 0.
        return 0;
    }
}
