/*
 * Hands session-scoped entries whose first extension is a Long delay to a shared SessionWatcher,
 * which expires them at the current time plus that delay. The watcher is created and started
 * lazily on the first such set, then reused. Both orders are -1.
 */
package com.huawei.bme.context.decorator;

import com.huawei.bme.context.DataContext;
import com.huawei.bme.context.support.Ordered;

/**
 * Decorator that hands session scoped entries set with an expiry time to a SessionWatcher.
 */
public class ScanSessionDecorator extends AbstractDataContextDecorator implements Ordered {
    
    private static final int DECORATOR_ORDER = -1;
    
    /**
     * Volatile so that the unlocked null check in afterSetContext sees a watcher published by
     * initSessionWatcher.
     */
    private volatile SessionWatcher sessionWatcher;
    
    public void afterSetContext(String key, Object obj, int scope,
            Object... extensions) {
        super.afterSetContext(key, obj, scope, extensions);
        if (scope == DataContext.SCOPE_SESSION) {
            if (extensions != null && extensions.length > 0) {
                Object o = extensions[0];
                if (o instanceof Long) {
                    // The delay is in milliseconds: a value of 30000 set at time T expires the key
                    // at T + 30000.
                    long time = ((Long) o).longValue();
                    if (sessionWatcher == null) {
                        initSessionWatcher();
                    }
                    sessionWatcher.addToWatch(key, System.currentTimeMillis()
                            + time);
                }
            }
        }
    }
    
    private synchronized void initSessionWatcher() {
        // Checked again under the lock so that two racing setters start only one watcher.
        if (sessionWatcher != null) {
            return;
        }
        sessionWatcher = new SessionWatcher();
        sessionWatcher.setDaemon(true);
        sessionWatcher.start();
    }
    
    /* 
     * (non-Javadoc)
     * @see com.huawei.bme.context.support.Ordered#getGetOrder()
     */
    public int getGetOrder() {
        return DECORATOR_ORDER;
    }
    
    /* 
     * (non-Javadoc)
     * @see com.huawei.bme.context.support.Ordered#getSetOrder()
     */
    public int getSetOrder() {
        return DECORATOR_ORDER;
    }

}
