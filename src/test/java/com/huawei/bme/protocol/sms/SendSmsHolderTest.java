/*
 * Checks the SMS sender that SendSmsHolder hands out: it must be an SMPp33SenderImpl. One message
 * is sent synchronously and one asynchronously. The test reads the device's submitted file under
 * product.home to find each sequence id, and captures the messages of the AsyncSmsCallBack logger
 * to check the report of the asynchronous message.
 */
package com.huawei.bme.protocol.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

import com.huawei.bme.TestUtils;
import com.huawei.bme.protocol.ProtocolConfig;
import com.huawei.bme.protocol.sms.sender.SMPp33SenderImpl;

public class SendSmsHolderTest {

    @Test
    public void submitsSynchronouslyAndAsynchronously() throws Exception {
        // A copy-on-write list, since the appender can be called on the thread that delivers the
        // callback while the test thread polls the list.
        final List<String> reports = new CopyOnWriteArrayList<String>();
        Logger callBackLog = Logger.getLogger(AsyncSmsCallBack.class);
        // Raised to DEBUG so that reports logged at that level reach the appender.
        callBackLog.setLevel(Level.DEBUG);
        callBackLog.addAppender(new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                reports.add(event.getRenderedMessage());
            }
            public void close() {
            }
            public boolean requiresLayout() {
                return false;
            }
        });

        SenderSms sender = new SendSmsHolder().getSmsProvider();
        assertTrue(sender instanceof SMPp33SenderImpl);

        File kept = new File(System.getProperty("product.home"),
                ProtocolConfig.getValue("sms.device.name") + ".submitted.txt");
        // Deleting the file first means every line read later comes from this test's submissions.
        kept.delete();
        String sequenceId = sender.syncSendSms("8613800000001", "hello sync");
        assertNotNull(sequenceId);
        List<String> lines = Files.readAllLines(kept.toPath(), StandardCharsets.UTF_8);
        // Each line holds the sequence id, the number and the text, separated by tabs.
        assertTrue(lines.contains(sequenceId + "\t8613800000001\thello sync"));

        sender.asynSendSms("8613800000002", "hello async");
        lines = Files.readAllLines(kept.toPath(), StandardCharsets.UTF_8);
        String last = lines.get(lines.size() - 1);
        assertTrue(last.endsWith("\t8613800000002\thello async"));
        // The asynchronous id is the text before the first tab of the last line; for
        // "x\t8613800000002\thello async" it is "x".
        String asyncId = last.substring(0, last.indexOf('\t'));
        TestUtils.await(() -> !reports.isEmpty(), 5000);
        // Exactly one report is expected, the one for the asynchronous message.
        assertEquals(1, reports.size());
        assertTrue(reports.get(0), reports.get(0).startsWith("Message " + asyncId
                + " has been received, the message id is :" + asyncId));
    }
}
