/*
 * Writes one server-receive trace record through the asynchronous trace appender, finds it in that
 * appender's file, and checks the field order. It then checks that a custom pattern formats only
 * the named fields.
 */
package com.huawei.bme.commons.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Test;

import com.huawei.bme.TestUtils;
import com.huawei.bme.commons.trace.context.TraceContext;
import com.huawei.bme.commons.trace.context.TraceContextHolder;

public class TraceLinkMessageTest {

    @Test
    public void recordsACallThroughTheAsyncAppender() throws Exception {
        TraceContext context = TraceContextHolder.getDataContext();
        // Set on the thread's trace context before begin.
        context.setTraceFlag(2);
        TraceLinkMessage message = new TraceLinkMessage("node2", "cluster1", Constant.FLG_SERVER_RECV,
                "queryBalance", "billing", "http", Level.INFO);
        message.begin(true);
        // Read after begin; the file is later searched for this ID.
        String traceID = context.getTraceID();
        message.setProperty(AbstractTraceLinkMessage.RESULT_CODE_KEY, "0");
        message.end(true);

        // The async appender writes on its own thread, so the target file is found through it and
        // polled below.
        AsyncTraceAppender async = (AsyncTraceAppender) Logger.getLogger("AsyncTraceLink@com.huawei.bme")
                .getAppender("ASYNC_TRACELINK");
        File file = new File(((FileAppender) async.getAppender("TRACELINK")).getFile());
        // A one-element array lets the lambda keep the last text it read, which the assertions
        // print on failure.
        String[] line = { "" };
        // The await result is not checked; if it times out, the assertions below fail and show the
        // text read.
        TestUtils.await(() -> {
            line[0] = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
            return line[0].contains(traceID);
        }, 5000);
        // The result code 0 set before end follows the trace ID.
        assertTrue(line[0], line[0].contains(traceID + "|0|"));
        assertTrue(line[0], line[0].contains("|node2|cluster1|serverRecv|queryBalance|billing|http|"));
        // A pattern of three field names yields just those fields joined by |.
        message.setConverPattern("appName|subSysName|protocol");
        assertEquals("queryBalance|billing|http", TraceManager.format(message));
    }
}
