/*
 * Runs a background thread that, once per configured record period, publishes a performance event
 * through the "perfPeriodicEventPublisher" bean and then zeroes the per-period counters of every
 * PerfItem. startPublish clears the stop flag and starts the thread; stopPublish sets the flag,
 * which the loop checks before sleeping and at the top of each iteration, so the thread ends after
 * its current publish or sleep finishes.
 */
package com.huawei.bme.container.performance.util;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.ContextRegistry;
import com.huawei.bme.container.performance.domain.PerfItem;
import com.huawei.bme.container.performance.domain.PerfItemMgr;
import com.huawei.bme.container.performance.event.PerfPeriodicEventPublisher;

import java.util.Map;

public class PerfPeriodicEventPublisherThread {
    private static final DebugLog DEBUGGER = LogFactory
            .getDebugLog(PerfPeriodicEventPublisherThread.class);
    private static final Long THOUSAND = 1000L;

    /**
     * Volatile so the publishing thread sees a stop requested from another thread.
     */
    private volatile boolean isStoped;

    public void startPublish() {
        Runnable runner = new Runnable() {

            @Override
            public void run() {
                if (DEBUGGER.isDebugEnable()) {
                    DEBUGGER.debug("PeriodicEventPublisher thread is running.");
                }
                // Looked up once per thread start, outside the loop's try blocks.
                PerfPeriodicEventPublisher publisher =(PerfPeriodicEventPublisher)ContextRegistry.getContextHolder().getBean("perfPeriodicEventPublisher");
                while (!isStoped()) {
                    
                    // Catching Throwable keeps the loop alive; if publishing throws,
                    // cleanPeriodicData is skipped, so that period's counters carry into the next
                    // one.
                    try {
                        publisher.publishPerfEvent();
                        cleanPeriodicData();

                    } catch (Throwable ex) {
                        if (DEBUGGER.isErrorEnable()) {
                            DEBUGGER.error("Failed to publish performance data.",
                                    ex);
                        }
                    }
                    try {
                        if (!isStoped()){
                            // The default period of 300 seconds becomes 300000 ms; an interrupt is
                            // only logged and the loop checks the stop flag again.
                            Thread.sleep(PerfCfg.getRecordPeriod() * THOUSAND);
                        }
                    } catch (Throwable ex) {
                        if (DEBUGGER.isErrorEnable()) {
                            DEBUGGER.error(
                                    "Failed to sleep thread: PeriodicEventPublisher.",
                                    ex);
                        }
                    }
                }
                if (DEBUGGER.isWarnEnable()) {
                    DEBUGGER.warn("PeriodicEventPublisher thread stopped.");
                }
            }
        };

        // Cleared before starting so a flag left true by an earlier stopPublish does not end the
        // new thread at once.
        isStoped = false;


        Thread daemon = new Thread(runner, "PeriodicEventPublisher");
        try {
            // A failed start is only logged; the stop flag stays false.
            daemon.start();
        } catch (Throwable ex) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("start PeriodicEventPublisher thread fail", ex);
            }
        }

    }
    public synchronized void stopPublish() {
        this.setStoped(true);
    }

    public boolean isStoped() {
        return isStoped;
    }
    public void setStoped(boolean isStoped) {
        this.isStoped = isStoped;
    }

    /**
     *clean the periodic data
     */
    private void cleanPeriodicData(){
        for (Map.Entry< Object, PerfItem> entry:PerfItemMgr.getRecords().entrySet()){
            PerfItem item = entry.getValue();
            // Locks each item so the four resets appear as one step to code that synchronizes on
            // the same item; only the in-period counters are reset.
            synchronized(item){
                item.setSuccessNumberInPeriod(0L);
                item.setFailNumberInPeriod(0L);
                item.setBetimesNumberInPeriod(0L);
                item.setTotalTimeInPeriod(0L);
            }
        }
    }
}
