package com.huawei.bme.commons.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.apache.commons.pool.BasePoolableObjectFactory;
import org.junit.Test;

import com.huawei.bme.commons.pool.impl.ObjectPoolImpl;

public class ObjectPoolImplTest {

    @Test
    public void lendsAndTakesBackObjects() throws Exception {
        ObjectPoolImpl pool = new ObjectPoolImpl("buffers", new BasePoolableObjectFactory() {
            public Object makeObject() {
                return new StringBuilder();
            }
        });
        Object first = pool.borrowObject();
        Object second = pool.borrowObject();
        assertNotSame(first, second);
        assertEquals(2, pool.getNumActive());
        pool.returnObject(first);
        assertEquals(1, pool.getNumIdle());
        assertSame(first, pool.borrowObject());
    }
}
