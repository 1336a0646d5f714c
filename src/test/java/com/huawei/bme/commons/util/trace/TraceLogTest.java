/*
 * Checks that a trace task added for a business parameter turns debug logging on only when the
 * committed trace parameters match it, and only while the task exists. Each case sets parameters
 * with addParameter and commit and clears them with removeTraceInfo, so the next case starts
 * empty. The traced line is finally read back from the task's own log file.
 */
package com.huawei.bme.commons.util.trace;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.junit.Test;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

public class TraceLogTest {

    @Test
    public void tracesTheMatchingBusinessWhileTheTaskRuns() throws Exception {
        DebugLog log = LogFactory.getDebugLog(TraceLogTest.class);
        TraceLog traceLog = new TraceLog();
        String added = traceLog.addTask("MSISDN=8613900000001", 10);
        assertTrue(added, added.startsWith("0|"));
        // The task ID is the last space-separated word of the reply, after the 0| prefix that the
        // assertion expects on success.
        String taskID = added.substring(added.lastIndexOf(' ') + 1);
        try {
            TraceMgr.addParameter("MSISDN", "8613900000001");
            TraceMgr.commit();
            assertTrue(log.isDebugEnable());
            log.debug("traced step");
            TraceMgr.removeTraceInfo();

            TraceMgr.addParameter("MSISDN", "8613900000002");
            TraceMgr.commit();
            // A different value for the same parameter does not match the task, so debug stays
            // off.
            assertFalse(log.isDebugEnable());
            TraceMgr.removeTraceInfo();
        } finally {
            // Deleting the task in finally keeps tracing from staying on for later tests if an
            // assertion fails.
            assertTrue(traceLog.delTask(taskID).startsWith("0|"));
        }
        TraceMgr.addParameter("MSISDN", "8613900000001");
        TraceMgr.commit();
        // Once the task is deleted, even the matching value no longer enables debug.
        assertFalse(log.isDebugEnable());
        TraceMgr.removeTraceInfo();

        // The file appender named LOG_TRACE, on a logger named after the task, is still attached
        // after deletion, so its file can be read.
        FileAppender file = (FileAppender) Logger.getLogger("LogTrace." + taskID).getAppender("LOG_TRACE");
        assertTrue(FileUtils.readFileToString(new File(file.getFile()), "UTF-8").contains("traced step"));
    }
}
