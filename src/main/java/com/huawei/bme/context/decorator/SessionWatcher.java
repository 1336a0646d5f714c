package com.huawei.bme.context.decorator;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.context.DataContext;
import com.huawei.bme.context.DataContextConstants;
import com.huawei.bme.context.support.HttpSessionHolder;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * A class to manage the session.
 */
public class SessionWatcher extends Thread implements DataContextConstants {

    private static final DebugLog debugLogger = LogFactory.getDebugLog(SessionWatcher.class);
    
    /**
     * The thread running the watch loop.
     */
    private volatile Thread watcher = null;

    /**
     * The target to watch.
     */
    private Map<String, Long> targets = null;

    /**
     * The GC interval of session check by milliseconds.
     */
    private long interval;
    
    /**
     * The configured GC interval in seconds, 600 by default.
     */
    private static final String default_interval = BMEConfig.getDefaultConfig().
            getProperty("context.sessionwatch.interval", "600");
    
    /**
     * The constructor of class SessionWatcher.
     */
    public SessionWatcher() {
        super();
        // Written by addToWatch and removeFromWatch from the callers' threads, and read by the
        // watch loop on its own thread.
        targets = new Hashtable<String, Long>();
        // The config value is in seconds, so 600 gives 600000 ms. A non-numeric value makes
        // Long.valueOf throw NumberFormatException here.
        interval = Long.valueOf(default_interval) * 1000;
    }
    
    /**
     * Add the target to the target list.
     * @param key The key of the target.
     * @param time The time when the session will expired.
     */
    public void addToWatch(String key, long time) {
        targets.put(key, Long.valueOf(time));
    }
    
    /**
     * Remove target from the target list.
     * @param key The key of the target.
     */
    public void removeFromWatch(String key) {
        targets.remove(key);
    }
    
    /**
     * Set the GC interval.
     * @param seconds Time in seconds.
     */
    public void setInterval(int seconds) {
        // Multiplying by 1000L makes the product a long, so 90 becomes 90000 ms without int
        // overflow.
        interval = seconds * 1000L;
    }
    
    /**
     * Stop the session watching.
     */
    public void stopWatching() {
        watcher = null;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Thread#start()
     */
    public void start() {
        // The loop runs on a new daemon thread that wraps this object, not on this Thread itself.
        // run keeps going only while watcher still points at the running thread.
        watcher = new Thread(this);
        watcher.setDaemon(true);
        watcher.start();
    }
    
    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run() {
        debugLogger.debug("Call the run of SessionWatcher.");
        Thread thisThread = Thread.currentThread();
        // The loop ends when stopWatching clears watcher or a later start replaces it. An
        // interrupt also clears it, after one last sweep.
        while (thisThread == watcher){
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                watcher = null;
            }
            gcSession();
        }
    }

    /**
     * Removes every key whose stored expiry is at or before now from session scope 1, through the
     * request attributes this thread inherited from the one that started it.
     */
    private void gcSession() {
        synchronized (targets) {
            Iterator<String> iter = targets.keySet().iterator();
            while (iter.hasNext()){
                String key = iter.next();
                if (System.currentTimeMillis() >= targets.get(key).longValue()) {
                    iter.remove();
                    HttpSessionHolder.removeAttribute(key, DataContext.SCOPE_SESSION);
                }
            }
        }
    }

}
