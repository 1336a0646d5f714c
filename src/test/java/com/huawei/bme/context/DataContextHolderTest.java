/*
 * Checks that DataContextHolder gives each thread its own DataContext. A second thread starts with
 * an empty one and its change stays there, while this thread gets the same object back with its
 * values intact. The finally clears the context's map so values set here do not reach later tests
 * on this thread.
 */
package com.huawei.bme.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Locale;

import org.junit.Test;

public class DataContextHolderTest {

    @Test
    public void holdsOneContextPerThread() throws Exception {
        DataContext ctx = DataContextHolder.getDataContext();
        ctx.setUserId("alice");
        ctx.setLocale(Locale.CHINA);
        final String[] seen = new String[2];
        Thread other = new Thread() {
            public void run() {
                DataContext own = DataContextHolder.getDataContext();
                seen[0] = own.getUserId();
                own.setUserId("bob");
                seen[1] = DataContextHolder.getDataContext().getUserId();
            }
        };
        other.start();
        // join makes the other thread's writes to seen visible here before the assertions read
        // them.
        other.join();
        try {
            assertNull(seen[0]);
            assertEquals("bob", seen[1]);
            assertSame(ctx, DataContextHolder.getDataContext());
            assertEquals("alice", ctx.getUserId());
            assertEquals("yyyy-MM-dd", ctx.getDefaultDateFormat());
        } finally {
            ctx.getContexts().clear();
        }
    }
}
