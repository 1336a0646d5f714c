/*
 * Tests the encryption helpers. It checks that reversible encoding round-trips through
 * EncryptionFactory and EncryptionMgr, that the one-way digests match fixed hex values, and that
 * decrypting with a different key fails.
 */
package com.huawei.bme.commons.encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

import com.huawei.bme.commons.exception.GeneralBMEException;

public class EncryptionTest {

    @Test
    public void factoryEncodesDecodesAndDigests() {
        Encryption encryption = EncryptionFactory.getEncyption();
        String cipher = encryption.encode("db-Passw0rd");
        // The cipher text must not contain the plain text verbatim, and decoding must restore it
        // exactly.
        assertFalse(cipher.contains("db-Passw0rd"));
        assertEquals("db-Passw0rd", encryption.decode(cipher));
        // The noReversible mode gives a fixed hex digest that cannot be decoded. Any change to the
        // algorithm or to the text encoding breaks this expected value.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                encryption.encode("abc", EncryptionEnum.EncodeType.noReversible));
    }

    @Test
    public void mgrStaticCalls() {
        assertEquals("secret", EncryptionMgr.parseEncryptByAES(EncryptionMgr.encryptByAES("secret")));
        // The same key bytes serve both directions. A round trip succeeds only when encrypt and
        // parseEncrypt get an identical key and algorithm name.
        byte[] key = Constants.getInitKey();
        assertEquals("data-key", EncryptionMgr.parseEncrypt(EncryptionMgr.encrypt("data-key", key, "AES"), key, "AES"));
        // The salt bytes, the iteration count of 1000 and the output length are all fixed into
        // this expected hex.
        assertEquals("135f7a66144fcf0fb003ce048f31f024ed5cbff30525d3ba0bfb3199479362a6",
                EncryptionMgr.genPBKDF2("password", "saltsalt".getBytes(StandardCharsets.UTF_8), 1000));
        assertEquals("895f494de91ced6cf3af76f899d0ced4a90b225939129f14f8bb6643ca34bc8c",
                EncryptionMgr.hmacSHA256("message", "12345678"));
        assertEquals("4b65d30b048d9eab292a2ea50fd60423d3d5d581a6ed85169b8a0c4f7dd10c00",
                EncryptionMgr.SHA256withSalt("password", "pepper"));
        // The random value from getSalt(16) acts as the IV, so encryptData and decryptData must be
        // given the same one.
        String iv = EncryptionMgr.getSalt(16);
        assertEquals("plain", EncryptionMgr.decryptData(EncryptionMgr.encryptData("plain", iv), iv));
    }

    @Test(expected = GeneralBMEException.class)
    public void wrongKeyFailsToDecrypt() {
        // A string key that differs from the one used to encrypt must raise GeneralBMEException
        // rather than return altered text.
        EncryptionMgr.parseEncrypt(EncryptionMgr.encrypt("secret", "key-one", "AES"), "key-two", "AES");
    }
}
