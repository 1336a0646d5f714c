/*
 * Encryption implementation with no keys or algorithm names of its own: reversible encoding and
 * decoding go to EncryptionMgr's fixed AES helpers, and one-way hashing goes to its message-digest
 * helpers. The masked-placeholder check in decode matches EncryptionImpl, and the PBKDF2, HMAC,
 * salt, IV and data methods forward unchanged.
 */
package com.huawei.bme.commons.encryption.impl;

import com.huawei.bme.commons.encryption.CipherInfo;
import com.huawei.bme.commons.encryption.Encryption;
import com.huawei.bme.commons.encryption.EncryptionEnum;
import com.huawei.bme.commons.encryption.EncryptionMgr;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

public class OldEncryptionImpl implements Encryption
{
    private static DebugLog DEBUGGER = LogFactory.getDebugLog(OldEncryptionImpl.class);
    
    @Override
    public String decode(String input)
    {
        // 配置文件中的掩码占位符不是有效密文，原样返回
        if (CHECK_STARS.equals(input))
        {
            DEBUGGER.warn("There is ******** in configuration file, it is invalid, please check the configuration file!");
            return input;
        }
        return EncryptionMgr.parseEncryptByAES(input);
    }

    @Override
    public String encode(String input)
    {
        return EncryptionMgr.encryptByAES(input);
    }

    @Override
    public String encode(String input, EncryptionEnum.EncodeType type) {
        String value = null;
        if (EncryptionEnum.EncodeType.reversible.equals(type)) {
            value = EncryptionMgr.encryptByAES(input);
        } else {
            // Unlike EncryptionImpl, this branch ignores any configured algorithm and calls
            // encryptByMessageDigestEx; any type other than reversible, null included, lands here.
            value = EncryptionMgr.encryptByMessageDigestEx(input, "");
        }
        return value;
    }

    @Override
    @Deprecated
    public String encodeWithSalt(String input, String salt) {
        // The salt goes to encryptByMessageDigest, the helper BMEEncryption calls with an
        // algorithm name, rather than to SHA256withSalt as in EncryptionImpl.
        return EncryptionMgr.encryptByMessageDigest(input, salt);
    }

    @Override
    public String genPBKDF2(String input, byte[] salt, int iterations) {
        return genPBKDF2(input, salt, iterations, null);
    }

    @Override
    public String genPBKDF2(String input, byte[] salt, int iterations, String algorithm) {
        return EncryptionMgr.genPBKDF2(input, salt, iterations, algorithm);
    }
    
    @Override
    public String genPBKDF2(String input, byte[] salt, int iterations, String algorithm, int keyLength) {
        return EncryptionMgr.genPBKDF2(input, salt, iterations, algorithm, keyLength);
    }

    @Override
    public String hmacSHA256(String msg, String keyString) {
        return EncryptionMgr.hmacSHA256(msg, keyString);
    }

    @Override
    public String getSalt(int length) {
        return EncryptionMgr.getSalt(length);
    }

    @Override
    public String getIv(String ciperIvText) {
        return EncryptionMgr.getIv(ciperIvText);
    }
    
    @Override
    public String encryptData(String plainText, String iv) {
        return EncryptionMgr.encryptData(plainText, iv);
    }

    @Override
    public String decryptData(String cipherText, String iv) {
        return EncryptionMgr.decryptData(cipherText, iv);
    }

    /**
     * No key wrapping is done here: every call returns null, so callers of this implementation get
     * no CipherInfo.
     */
    @Override
    public CipherInfo encode(String input, String key)
    {
        return null;
    }

}
