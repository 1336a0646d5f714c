/*
 * Process-wide singleton registry that decides whether an alarm is reported. accept returns true
 * only when every registered filter accepts the alarm, and true when none are registered. The
 * CopyOnWriteArrayList lets accept iterate a snapshot while add and remove run concurrently.
 */
package com.huawei.bme.commons.om.alarm.cbb;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AlarmFilterManager {
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(AlarmFilterManager.class);

    private static final AlarmFilterManager INSTANCE = new AlarmFilterManager();

    private AlarmFilterManager() {
    }

    public static AlarmFilterManager getInstance() {
        return INSTANCE;
    }

    /**
     * Iteration follows registration order. add rejects duplicates by equals.
     */
    private final List<AlarmFilter> REPOSITORY = new CopyOnWriteArrayList<AlarmFilter>();

    public void add(final AlarmFilter alarmFilter) {
        if (!REPOSITORY.contains(alarmFilter)) {
            REPOSITORY.add(alarmFilter);
            DEBUGGER.debug("Add AlarmFilter successful. AlarmFilter is [" + alarmFilter + "]");
        }
    }

    /**
     * The debug message is written whether or not the filter was present.
     */
    public void remove(final AlarmFilter alarmFilter) {
        REPOSITORY.remove(alarmFilter);
        DEBUGGER.debug("Remove AlarmFilter successful. AlarmFilter is [" + alarmFilter + "]");
    }

    public void clear() {
        REPOSITORY.clear();
    }

    /**
     * Stops at the first rejecting filter, and later filters are not called: with [A accepts, B
     * rejects, C], only A and B run and the result is false.
     */
    public boolean accept(final AlarmParam param) {
        if (REPOSITORY.isEmpty()) {
            return true;
        }
        for (AlarmFilter filter : REPOSITORY) {
            if (!filter.accpet(param)) return false;
        }
        return true;
    }
}
