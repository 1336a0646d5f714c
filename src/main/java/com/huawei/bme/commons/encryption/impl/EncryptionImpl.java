/*
 * Configurable Encryption implementation: the constructor reads reversible and one-way algorithm
 * names from the "encrypt" configuration, and encode and decode pick a key for the reversible
 * algorithm from KeyHolder, trying a string key, then bytes, then a Key object. When none exists,
 * the encryption.security.switch setting decides: "true" makes decode unwrap a configured wrapped
 * key and makes encode go through the 16-character wrapping path, otherwise KeyHolder.getKey is
 * used directly. The hashing, PBKDF2, HMAC, salt, IV and data methods forward to EncryptionMgr.
 */
package com.huawei.bme.commons.encryption.impl;

import com.huawei.bme.commons.encryption.CipherInfo;
import com.huawei.bme.commons.encryption.Constants;
import com.huawei.bme.commons.encryption.Encryption;
import com.huawei.bme.commons.encryption.EncryptionEnum;
import com.huawei.bme.commons.encryption.EncryptionMgr;
import com.huawei.bme.commons.encryption.KeyHolder;
import com.huawei.bme.commons.encryption.inif.EncryptionKeyObtainer;
import com.huawei.bme.commons.encryption.inif.EncryptionKeyObtainerImpl;
import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.security.Key;

public class EncryptionImpl implements Encryption {
    /**
     * These initial values are always replaced by the constructor; the setters can change them
     * afterwards.
     */
    private String reversible = "AES";

    private String noReversible = "SHA-256";

    private static DebugLog DEBUGGER = LogFactory
            .getDebugLog(EncryptionImpl.class);

    public EncryptionImpl() {

        // Both names come from the "encrypt" property configuration, with "AES" and "SHA-256"
        // passed as the defaults for missing entries.
        reversible = UConfigHelper.getDefaultPropertyConfiguration("encrypt")
                .getString("encryption.reversible", "AES");
        noReversible = UConfigHelper
                .getDefaultPropertyConfiguration("encrypt").getString(
                        "encryption.noReversible", "SHA-256");

    }

    /**
     * Changing the algorithm also changes which KeyHolder entries encode and decode look up, since
     * every lookup is keyed by this name.
     */
    public void setReversible(String reversible) {
        this.reversible = reversible;
    }

    public void setNoReversible(String noReversible) {
        this.noReversible = noReversible;
    }

    /**
     * 解密
     * 
     * @param input
     * @return
     */
    @Override
    public String decode(String input) {
        // 配置文件中的掩码占位符不是有效密文，原样返回
        if (CHECK_STARS.equals(input)) {
            DEBUGGER.warn("There is ******** in configuration file, it is invalid, please check the configuration file!");
            return input;
        }

        // 字符串值
        String keyStr = KeyHolder.getKeyStr(reversible);
        if (null != keyStr) {
            return EncryptionMgr.parseEncrypt(input, keyStr, reversible);
        }

        // byte值
        byte[] keyBytes = KeyHolder.getKeyBytes(reversible);
        if (null != keyBytes) {
            return EncryptionMgr.parseEncrypt(input, keyBytes, reversible);
        }
        // 对象
        Key keyObj = KeyHolder.getKeyObj(reversible);
        if (null != keyObj) {
            return EncryptionMgr.parseEncrypt(input, keyObj, reversible);
        }

        // Reached only when KeyHolder has no string, byte or object key. The switch must equal
        // exactly "true"; any other value, including an absent one, takes the KeyHolder.getKey
        // path.
        String on_off = UConfigHelper
                .getDefaultPropertyConfiguration("encrypt").getString(
                        "encryption.security.switch");
        if ("true".equals(on_off)) {
            EncryptionKeyObtainer obtainer = new EncryptionKeyObtainerImpl();
            String encryptedKey = obtainer.getEncryptedKey();
            // Without a configured wrapped key there is nothing to unwrap, so decode logs and
            // returns null instead of falling back to KeyHolder.getKey.
            if (null == encryptedKey) {
                DEBUGGER.error("Can not get the encrypted key!");
                return null;
            }
            return decode(input, encryptedKey);
        } else {
            return EncryptionMgr.parseEncrypt(input, KeyHolder
                    .getKey(reversible), reversible);
        }

    }

    /**
     * Two-step decryption: the wrapped key is first decrypted with Constants.getInitKey() through
     * decodeKey, and the recovered string key then decrypts the password. Both steps go through
     * BMEEncryption, so they use AES whatever reversible is set to.
     */
    public String decode(String encryptedPassword, String encryptedKey) {
        BMEEncryption encryption = BMEEncryptionFactory.getInstance();
        String key = encryption.decodeKey(encryptedKey, Constants
                .getInitKey());
        return encryption.decode(encryptedPassword, key);
    }

    /**
     * 根据密钥加密
     * 
     * @param input
     * @return
     */
    @Override
    public String encode(String input) {

        // 字符串值
        String keyStr = KeyHolder.getKeyStr(reversible);
        if (null != keyStr) {
            return EncryptionMgr.encrypt(input, keyStr, reversible);
        }

        // byte值
        byte[] keyBytes = KeyHolder.getKeyBytes(reversible);
        if (null != keyBytes) {
            return EncryptionMgr.encrypt(input, keyBytes, reversible);
        }
        // 对象
        Key keyObj = KeyHolder.getKeyObj(reversible);
        if (null != keyObj) {
            return EncryptionMgr.encrypt(input, keyObj, reversible);
        }

        String on_off = UConfigHelper
                .getDefaultPropertyConfiguration("encrypt").getString(
                        "encryption.security.switch");
        if ("true".equals(on_off)) {
            // With the switch on, encode wraps the KeyHolder.getKey value through encode(input,
            // key) but returns only the encrypted password, dropping the wrapped key; a key that
            // is not 16 characters makes info null and so the result null.
            CipherInfo info = encode(input, KeyHolder.getKey(reversible));
            return null == info ? null : info.getEncryptedPassword();
        } else {
            return EncryptionMgr.encrypt(input, KeyHolder.getKey(reversible),
                    reversible);
        }
    }


    @Override
    public CipherInfo encode(String input, String key) {
        // A null key throws NullPointerException here. The check counts characters, so a
        // 16-character key passes while a 24-character one is logged and yields null.
        if (key.length() != 16) {
            DEBUGGER.error("The key's length should be 16!");
            return null;
        }
        BMEEncryption encryption = BMEEncryptionFactory.getInstance();
        // The same key is returned in wrapped form, encrypted under Constants.getInitKey(), so
        // that decode(password, wrappedKey) can later recover it.
        String encryptedKey = encryption.encodeKey(key, Constants
                .getInitKey());
        String encryptedPassword = encryption.encode(input, key);

        return new CipherInfo(encryptedKey, encryptedPassword);
    }

    /**
     * 根据类型进行加密
     * 
     * @param input
     * @param type
     * @return
     */
    @Override
    public String encode(String input, EncryptionEnum.EncodeType type) {
        String value = null;
        // Only the reversible type encrypts; any other value, null included, is hashed with the
        // configured one-way algorithm.
        if (EncryptionEnum.EncodeType.reversible.equals(type)) {
            value = encode(input);
        } else {
            value = EncryptionMgr.encryptByMessageDigest(input, noReversible);
        }
        return value;
    }

    /**
     * 加盐加密算法(SHA256)
     * 
     * @param input
     * @param salt
     * @return
     */
    @Override
    @Deprecated
    public String encodeWithSalt(String input, String salt) {
        return EncryptionMgr.SHA256withSalt(input, salt);
    }

    /**
     * 增强HMAC
     * 
     * @param input
     * @param salt
     * @param iterations
     * @return
     */
    @Override
    public String genPBKDF2(String input, byte[] salt, int iterations) {
        return genPBKDF2(input, salt, iterations, null);
    }

    /**
     * 增强HMAC
     * 
     * @param input
     * @param salt
     * @param iterations
     * @param algorithm
     * @return
     */
    @Override
    public String genPBKDF2(String input, byte[] salt, int iterations,
            String algorithm) {
        return EncryptionMgr.genPBKDF2(input, salt, iterations, algorithm);
    }

    /**
     * 增强HMAC
     * 
     * @param input
     * @param salt
     * @param iterations
     * @param algorithm
     * @param keyLength
     * @return
     */
    @Override
    public String genPBKDF2(String input, byte[] salt, int iterations,
            String algorithm, int keyLength) {
        return EncryptionMgr.genPBKDF2(input, salt, iterations, algorithm, keyLength);
    }

    /**
     * HmacSHA256加密
     * @param msg
     * @param keyString
     * @return
     */
    @Override
    public String hmacSHA256(String msg, String keyString) {
        
        return EncryptionMgr.hmacSHA256(msg, keyString);
    }

    /**
     * 获取随机值
     * 
     * @param length
     * @return
     */
    @Override
    public String getSalt(int length) {
        return EncryptionMgr.getSalt(length);
    }

    /**
     * 获取初始化向量
     * 
     * @param ciperIvText
     * @return
     */
    @Override
    public String getIv(String ciperIvText) {
        return EncryptionMgr.getIv(ciperIvText);
    }

    /**
     * 加密
     * 
     * @param plainText
     * @param iv
     * @return
     */
    @Override
    public String encryptData(String plainText, String iv) {
        return EncryptionMgr.encryptData(plainText, iv);
    }

    /**
     * 解密
     * 
     * @param cipherText
     * @param iv
     * @return
     */
    @Override
    public String decryptData(String cipherText, String iv) {
        return EncryptionMgr.decryptData(cipherText, iv);
    }
}
