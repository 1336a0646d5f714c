/*
 * Tests ExecutorService. A shared handler records every handled result and appends -1 when
 * afterExecuted runs. The test checks that all callables are handled, and that a callable
 * outliving the time limit produces an exception instead of a result.
 */
package com.huawei.bme.commons.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.huawei.bme.commons.exception.GeneralBMEException;

public class ExecutorServiceTest {

    private final List<Integer> results = new ArrayList<Integer>();

    /**
     * The handler returns true from handle to accept each result and false from exceptionHandle.
     * It appends -1 from afterExecuted so the test can see that the hook ran.
     */
    private final ResultHandler<Integer> handler = new ResultHandler<Integer>() {
        public void beforeExecute() {
        }

        public boolean handle(Integer result) {
            results.add(result);
            return true;
        }

        public boolean exceptionHandle(Throwable t) {
            return false;
        }

        public void afterExecuted() {
            results.add(-1);
        }
    };

    @Test
    public void runsTheCallablesAndGivesUpAfterTheTimeout() throws Exception {
        new ExecutorService<Integer>(Arrays.asList(value(1), value(2), value(3)), handler, 5000).execute();
        // The callables may finish in any order, so the list is sorted first. The -1 marker then
        // sorts to the front.
        Collections.sort(results);
        assertEquals(Arrays.asList(-1, 1, 2, 3), results);

        results.clear();
        final CountDownLatch release = new CountDownLatch(1);
        Callable<Integer> slow = new Callable<Integer>() {
            public Integer call() throws Exception {
                // The latch is never released before the 100 ms limit, so the wait lasts up to 5 s
                // and the limit is reached first.
                release.await(5, TimeUnit.SECONDS);
                return 4;
            }
        };
        try {
            new ExecutorService<Integer>(Collections.singletonList(slow), handler, 100).execute();
            fail();
        } catch (GeneralBMEException e) {
            // The timeout surfaces as this exception code.
            assertEquals("405478173", e.getExceptionCode());
        } finally {
            // Releasing the latch in finally lets the slow worker end at once instead of waiting
            // out its 5 s.
            release.countDown();
        }
        // Only the -1 marker is present. afterExecuted still ran, but the late value 4 was never
        // handled.
        assertEquals(Arrays.asList(-1), results);
    }

    private static Callable<Integer> value(final int value) {
        return new Callable<Integer>() {
            public Integer call() {
                return value;
            }
        };
    }
}
