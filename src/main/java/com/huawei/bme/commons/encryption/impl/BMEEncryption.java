/*
 * Fixed-algorithm wrapper around EncryptionMgr: the four reversible methods always pass "AES" and
 * the one-way method always passes "SHA-256", whatever algorithm is configured elsewhere.
 */
package com.huawei.bme.commons.encryption.impl;

import com.huawei.bme.commons.encryption.EncryptionMgr;

public class BMEEncryption
{

    private static final String REVERSIBLE_ALGORITHM = "AES";

    private static final String NON_REVERSIBLE_ALGORITHM = "SHA-256";

    public String encode(String input, String key)
    {
        return EncryptionMgr.encrypt(input, key, REVERSIBLE_ALGORITHM);
    }

    public String encodeKey(String input, byte[] key)
    {
        return EncryptionMgr.encrypt(input, key, REVERSIBLE_ALGORITHM);
    }

    /**
     * The byte-array key variants are what EncryptionImpl uses to wrap and unwrap a string key
     * under Constants.getInitKey().
     */
    public String decodeKey(String input, byte[] key)
    {
        return EncryptionMgr.parseEncrypt(input, key, REVERSIBLE_ALGORITHM);
    }

    public String decode(String input, String key)
    {
        return EncryptionMgr.parseEncrypt(input, key, REVERSIBLE_ALGORITHM);
    }

    public String encodeNoReversible(String input)
    {
        return EncryptionMgr.encryptByMessageDigest(input,
                NON_REVERSIBLE_ALGORITHM);
    }

}
