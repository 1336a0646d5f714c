/*
 * Sends mail through SenderMail to a GreenMail SMTP server that is started before each test and
 * stopped after it. The server takes its host and port from the protocol configuration, and its
 * user gets the configured sender address and login with the plain text password. One test checks
 * the subject, body and To and Cc headers of what arrives; the other checks that an empty
 * recipient string is refused with a protocol exception code.
 */
package com.huawei.bme.protocol.mail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.huawei.bme.protocol.ProtocolConfig;
import com.huawei.bme.protocol.ProtocolException;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

public class SenderMailTest {

    /** Plain text of the encrypted mail.password in protocol.properties. */
    private static final String MAIL_PASSWORD = "Mail_1234";

    private GreenMail smtp;

    @Before
    public void startSmtpServer() {
        // Mail arrives here only if SenderMail connects to the host and port the protocol
        // configuration names.
        smtp = new GreenMail(new ServerSetup(ProtocolConfig.getInt("mail.port"),
                ProtocolConfig.getValue("mail.host"), ServerSetup.PROTOCOL_SMTP));
        smtp.setUser(ProtocolConfig.getValue("mail.from"), ProtocolConfig.getValue("mail.username"),
                MAIL_PASSWORD);
        smtp.start();
    }

    @After
    public void stopSmtpServer() {
        smtp.stop();
    }

    @Test
    public void mailArrivesAtTheSmtpServer() throws Exception {
        new SenderMail().send(new String[] {"ops@localhost", "dev@localhost"},
                new String[] {"lead@localhost"}, null, "Alarm", "Disk almost full");
        // Three messages are awaited, for up to five seconds, because GreenMail stores one copy
        // per recipient: two To and one Cc.
        smtp.waitForIncomingEmail(5000, 3);
        MimeMessage[] received = smtp.getReceivedMessages();
        assertEquals(3, received.length);
        // Every copy carries the same headers, so checking the first one covers all three.
        MimeMessage mail = received[0];
        assertEquals("Alarm", mail.getSubject());
        assertTrue(GreenMailUtil.getBody(mail).contains("Disk almost full"));
        assertArrayEquals(InternetAddress.parse("ops@localhost, dev@localhost"),
                mail.getRecipients(Message.RecipientType.TO));
        assertArrayEquals(InternetAddress.parse("lead@localhost"),
                mail.getRecipients(Message.RecipientType.CC));
    }

    @Test
    public void mailWithoutRecipientsIsRefused() {
        try {
            // The single-string overload with an empty recipient must throw before fail is
            // reached.
            new SenderMail().send("", "Alarm", "Disk almost full");
            fail();
        } catch (ProtocolException e) {
            assertEquals("405410401", e.getExceptionCode());
        }
    }
}
