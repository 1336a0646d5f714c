/*
 * Checks that ProtocolConfig notices an edit to its properties file on the class path: a key is
 * appended, the time stamp moved ahead, and the test waits up to ten seconds for the key before
 * writing the saved bytes back.
 */
package com.huawei.bme.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import com.huawei.bme.TestUtils;

import org.junit.Test;

public class ProtocolConfigTest {

    @Test
    public void changedProtocolFileIsSeen() throws Exception {
        assertEquals("localhost", ProtocolConfig.getValue("mail.host"));
        assertNull(ProtocolConfig.getValue("mail.test.changed"));
        File file = new File(ProtocolConfigTest.class.getResource("/conf/bme.protocol.properties").toURI());
        byte[] shipped = Files.readAllBytes(file.toPath());
        try {
            Files.write(file.toPath(), "\nmail.test.changed=yes\n".getBytes("ISO-8859-1"),
                    StandardOpenOption.APPEND);
            // A time stamp one second ahead differs from the one seen at the last read even if the
            // append lands within the same clock tick.
            file.setLastModified(System.currentTimeMillis() + 1000);
            TestUtils.await(() -> ProtocolConfig.getValue("mail.test.changed") != null, 10000);
            assertEquals("yes", ProtocolConfig.getValue("mail.test.changed"));
        } finally {
            // Writing the saved bytes back restores the shipped file whether or not the checks
            // passed.
            Files.write(file.toPath(), shipped);
        }
    }
}
