/*
 * Holds one process-wide 16-byte initial key, computed once during class initialization by passing
 * the configured key factor to DeriveKey.deriveKey with a 512-byte salt and 5000 iterations.
 */
package com.huawei.bme.commons.encryption;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public class Constants {

    private static byte[] INIT_KEY =new byte[16];

    static {
        /* 派生初始密钥所用的salt值（512字节，占位内容，需填入实际salt） */
        byte[] initKeySalt = new byte[512];
        try {
            /* 获取KeyFactor作为派生口令  */
            byte[] password = DeriveKey.getKeyFactor();
            // Any failure here escapes the static block as a RuntimeException, so class
            // initialization fails and getInitKey is never reached with the placeholder array.
            INIT_KEY = DeriveKey.deriveKey(password, initKeySalt, 5000, 16);
        } catch (InvalidKeyException e) {
            throw new RuntimeException("InvalidKey", e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithm", e);
        } catch (Exception e) {
            // Catches everything else from reading or decoding the key factor, such as a
            // configuration lookup failure.
            throw new RuntimeException("InvalidKeyFactor", e);
        }
    }

    public static byte[] getInitKey() {
        // Returns the field's own array rather than a copy, so a caller that writes into it
        // changes the key seen by every later caller.
        return INIT_KEY;
    }

}
