/*
 * Gets named pools from the shared manager and checks that it tracks their active and idle counts.
 * It also checks that a pool sized to one object makes a second borrow block until the first
 * object is returned.
 */
package com.huawei.bme.commons.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.apache.commons.pool.BasePoolableObjectFactory;
import org.apache.commons.pool.ObjectPool;
import org.junit.Test;

public class ObjectPoolManagerTest {

    /**
     * Each makeObject returns a new StringBuilder, so borrowed objects can be told apart by
     * identity.
     */
    private static final BasePoolableObjectFactory FACTORY = new BasePoolableObjectFactory() {
        public Object makeObject() {
            return new StringBuilder();
        }
    };

    @Test(timeout = 10000)
    public void managerCreatesNamedPoolsThatLend() throws Exception {
        ObjectPoolManager manager = ObjectPoolManagerFactory.getManager();
        ObjectPool pool = manager.createPool("builders", FACTORY);
        // The manager hands back the same pool by name.
        assertSame(pool, manager.getObjectPoolByName("builders"));
        Object lent = pool.borrowObject();
        assertEquals(1, manager.getNumActive("builders"));
        pool.returnObject(lent);
        assertEquals(0, manager.getNumActive("builders"));
        // The returned object is kept idle, not discarded.
        assertEquals(1, manager.getNumIdle("builders"));

        ObjectPool configured = manager.createPool("configured", FACTORY, new PoolConfig());
        assertNotNull(configured.borrowObject());
    }

    @Test(timeout = 10000)
    public void waitingBorrowGetsTheObjectAsSoonAsItIsReturned() throws Exception {
        // BLOCK_ACTION makes borrowObject wait when the pool is exhausted instead of failing or
        // growing.
        final ObjectPool pool = ObjectPoolManagerFactory.getManager().createPool("one", FACTORY,
            new PoolConfig(0, 1, 1, 0, PoolExhaustedAction.BLOCK_ACTION));
        final Object lent = pool.borrowObject();
        new Thread() {
            public void run() {
                try {
                    // The delay gives the main thread time to block in the second borrow before
                    // the object comes back.
                    Thread.sleep(500);
                    pool.returnObject(lent);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }.start();
        // assertSame shows the blocked borrow received the returned object, not a newly made one.
        // The test timeout stops a borrow that never wakes.
        assertSame(lent, pool.borrowObject());
    }
}
