/*
 * Runs the command-line encryption and key tools' main methods, captures their console output
 * through TestUtils.output and checks what they print. Mode 0 must print a cipher that both the
 * encryption factory and parseEncrypt decode back, mode 1 the same digest as
 * encryptByMessageDigestEx of that text with an empty second argument, and an unknown mode an
 * error message.
 */
package com.huawei.bme.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.huawei.bme.TestUtils;

import com.huawei.bme.commons.encryption.EncryptionFactory;
import com.huawei.bme.commons.encryption.EncryptionMgr;
import com.huawei.bme.commons.encryption.PasswordKeyManager;
import com.huawei.bme.commons.encryption.impl.Base64Tool;
import com.huawei.bme.commons.encryption.util.Base64Transfer;

public class EncryptToolTest {

    /**
     * Splits on \n or \r\n so either line ending works; only the last line is kept, as the tools
     * may print other lines first.
     */
    static String lastLine(Runnable main) {
        String[] lines = TestUtils.output(main).split("\\r?\\n");
        return lines[lines.length - 1];
    }

    @Test
    public void encryptsDigestsAndRejectsAWrongMode() throws Exception {
        String cipher = lastLine(() -> EncryptTool.main(new String[] {"0", "Secret123"}));
        assertEquals("Secret123", EncryptionFactory.getEncyption().decode(cipher));
        assertEquals("Secret123", new EncryptTool().parseEncrypt(cipher));
        assertEquals(EncryptionMgr.encryptByMessageDigestEx("sysadmin" + "1234Aa", ""),
                lastLine(() -> EncryptTool.main(new String[] {"1", "sysadmin1234Aa"})));
        assertTrue(TestUtils.output(() -> EncryptTool.main(new String[] {"2", "x"})).startsWith("format is error"));
    }

    @Test
    public void keyToolsPrintAKeyFactorAndAWorkKey() {
        String line = lastLine(() -> Base64Tool.main(new String[0]));
        assertTrue(line.startsWith("KeyFactor:"));
        // The key factor decodes from Base64 to 64 bytes; the work key is 96 lowercase hex digits,
        // that is 48 bytes.
        assertEquals(64, Base64Transfer.decode(line.substring("KeyFactor:".length())).length);
        assertTrue(lastLine(() -> PasswordKeyManager.main(new String[0])).matches("[0-9a-f]{96}"));
    }
}
