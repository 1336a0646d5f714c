/*
 * Implements reversible ciphers, digests, HMAC, PBKDF2 and key generation on top of the standard
 * Java crypto APIs. String encryption and file crypting both build their Cipher through getCipher,
 * which uses AES when no algorithm is given and picks encrypt mode only when type equals
 * "encryption". Keys arrive in one of three forms: a string seeds a SHA1PRNG that drives a
 * KeyGenerator, raw bytes are wrapped as they are, or a ready Key is passed straight through.
 * Encrypted text travels as Base64, while digests, HMACs, derived keys and generated keys are
 * returned as hex via BytesUtil. The class has only constants as fields, so instances carry no
 * state between calls.
 */
package com.huawei.bme.commons.encryption;

import com.huawei.bme.commons.encryption.util.Base64Transfer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密算法的实现，由EncryptionMgr与加密工具调用<br>
 * 可逆加密的密文为Base64文本；摘要、HMAC与PBKDF2的结果为十六进制文本。<br>
 * 字符串密钥作为SHA1PRNG随机数的种子，由KeyGenerator生成同一密钥；字节密钥直接作为密钥内容。
 */
public class InnerEncryption
{
    /**
     * Serves both as the default cipher transformation and, through keyAlgorithm, as the default
     * key algorithm.
     */
    private static final String DEFAULT_STRING_ENCRYPT = "AES";
    
    private static final String DEFAULT_MESSAGEDIGEST = "SHA-256";
    
    private static final String DEFAULT_PBKDF2 = "PBKDF2WithHmacSHA256";
    
    private static final String HMAC_SHA256 = "HmacSHA256";
    
    private static final String KEY_PAIR_ENCRYPT = "DiffieHellman";
    
    /**
     * This is the only type value that selects encrypt mode; any other string, null included,
     * means decrypt.
     */
    private static final String ENCRYPT_TYPE = "encryption";
    
    private static final String RANDOM_ALGORITHM = "SHA1PRNG";
    
    private static final String UTFENCODING = "UTF-8";
    
    /**
     * Size in bytes of the buffer used to copy a file through the cipher stream.
     */
    private static final int CAPABILITY = 1024;
    
    /**
     * @param algorithm 密钥算法，为空时为AES
     * @return 新生成的随机密钥（十六进制文本）
     */
    public String getSecrctKey(String algorithm) throws NoSuchAlgorithmException
    {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(defaultIfEmpty(algorithm, DEFAULT_STRING_ENCRYPT));
        // This init overload takes only a random source, so the key size is the provider's default
        // for the algorithm.
        keyGenerator.init(new SecureRandom());
        return BytesUtil.bytesToHexString(keyGenerator.generateKey().getEncoded());
    }
    
    /**
     * @return DiffieHellman密钥对
     */
    public KeyPair getSecrctKeyPair() throws NoSuchAlgorithmException
    {
        // No initialize call is made, so the key size and parameters are the provider defaults.
        return KeyPairGenerator.getInstance(KEY_PAIR_ENCRYPT).generateKeyPair();
    }
    
    /**
     * SHA-256(salt + origText)
     */
    public String SHA256withSalt(String origText, String salt) throws NoSuchAlgorithmException
    {
        MessageDigest md = MessageDigest.getInstance(DEFAULT_MESSAGEDIGEST);
        // The salt is fed in first, so the digest covers the salt bytes followed by the text
        // bytes; for example, salt "ab" with text "c" hashes exactly like "abc" with an empty
        // salt.
        md.update(salt.getBytes(StandardCharsets.UTF_8));
        return BytesUtil.bytesToHexString(md.digest(origText.getBytes(StandardCharsets.UTF_8)));
    }
    
    /**
     * @param algorithm 摘要算法，为空时为SHA-256
     */
    public String doEncryptByMessageDigest(String origText, String algorithm) throws NoSuchAlgorithmException
    {
        MessageDigest md = MessageDigest.getInstance(defaultIfEmpty(algorithm, DEFAULT_MESSAGEDIGEST));
        return BytesUtil.bytesToHexString(md.digest(origText.getBytes(StandardCharsets.UTF_8)));
    }
    
    /**
     * @param bytesLenght 随机字节数
     * @return 安全随机字节的十六进制文本
     */
    public String getSalt(int bytesLenght)
    {
        return BytesUtil.bytesToHexString(BytesUtil.genRandomBytes(bytesLenght));
    }
    
    /**
     * @param algorithm 为空时为PBKDF2WithHmacSHA256
     * @param keyLength 密钥位数
     */
    public static String genPBKDF2(String password, byte[] salt, int iterations, String algorithm, int keyLength)
        throws NoSuchAlgorithmException, InvalidKeySpecException
    {
        SecretKeyFactory factory = SecretKeyFactory.getInstance(defaultIfEmpty(algorithm, DEFAULT_PBKDF2));
        // keyLength is in bits; for example, 256 derives 32 bytes of key before the hex
        // conversion.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, keyLength);
        return BytesUtil.bytesToHexString(factory.generateSecret(spec).getEncoded());
    }
    
    public static String hmacSHA256(String origText, String keyString)
        throws NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException
    {
        Mac mac = Mac.getInstance(HMAC_SHA256);
        // The HMAC key is the UTF-8 bytes of keyString itself, unlike encryptString, where a
        // string key only seeds a generator.
        mac.init(new SecretKeySpec(keyString.getBytes(UTFENCODING), HMAC_SHA256));
        return BytesUtil.bytesToHexString(mac.doFinal(origText.getBytes(UTFENCODING)));
    }
    
    public String encryptString(String origText, String keyStr, String algorithm, String type)
        throws IllegalBlockSizeException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
        BadPaddingException, UnsupportedEncodingException
    {
        // The string key goes through the seeded generator, so encrypting and decrypting with the
        // same string and algorithm yield the same key.
        return crypt(origText, toKey(keyStr, algorithm), algorithm, type);
    }
    
    public String encryptString(String origText, byte[] keyBytes, String algorithm, String type)
        throws IllegalBlockSizeException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
        BadPaddingException, UnsupportedEncodingException
    {
        // The bytes become the key material unchanged, so their length must suit the cipher, for
        // example 16 bytes for AES-128, or cipher init throws InvalidKeyException.
        return crypt(origText, toKey(keyBytes, algorithm), algorithm, type);
    }
    
    public String encryptString(String origText, Key keyObj, String algorithm, String type)
        throws IllegalBlockSizeException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
        BadPaddingException, UnsupportedEncodingException
    {
        return crypt(origText, keyObj, algorithm, type);
    }
    
    public boolean cryptFile(String inputFilePath, String outFilePath, String keyStr, String algorithm, String type)
        throws NoSuchAlgorithmException, FileNotFoundException, NoSuchPaddingException, InvalidKeyException,
        IOException
    {
        return cryptFile(inputFilePath, outFilePath, toKey(keyStr, algorithm), algorithm, type);
    }
    
    public boolean cryptFile(String inputFilePath, String outFilePath, byte[] keyBytes, String algorithm, String type)
        throws NoSuchAlgorithmException, FileNotFoundException, NoSuchPaddingException, InvalidKeyException,
        IOException
    {
        return cryptFile(inputFilePath, outFilePath, toKey(keyBytes, algorithm), algorithm, type);
    }
    
    /**
     * 加解密文件，输入与输出为同一文件时返回false
     */
    public boolean cryptFile(String inputFilePath, String outFilePath, Key keyObj, String algorithm, String type)
        throws NoSuchAlgorithmException, FileNotFoundException, NoSuchPaddingException, InvalidKeyException,
        IOException
    {
        // Comparing absolute files makes a relative and an absolute spelling of the same
        // working-directory path count as equal, so the output stream is never opened on the file
        // that is still being read.
        File input = new File(inputFilePath).getAbsoluteFile();
        File output = new File(outFilePath).getAbsoluteFile();
        if (input.equals(output))
        {
            return false;
        }
        // The cipher is built before any file is opened, so a bad algorithm or key throws before
        // the output file is created.
        Cipher cipher = getCipher(keyObj, algorithm, type);
        try (InputStream in = new FileInputStream(input))
        {
            // Missing parent directories are created, and the boolean result is ignored.
            output.getParentFile().mkdirs();
            // Closing the CipherOutputStream at the end of this block runs the cipher's final step
            // and writes the last padded block; this inner block closes before the input stream
            // does.
            try (OutputStream out = new CipherOutputStream(new FileOutputStream(output), cipher))
            {
                byte[] buffer = new byte[CAPABILITY];
                int len;
                // Only the len bytes actually read are written, so a final partial buffer is not
                // padded with stale data.
                while ((len = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, len);
                }
            }
        }
        return true;
    }
    
    private String crypt(String origText, Key key, String algorithm, String type)
        throws IllegalBlockSizeException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
        BadPaddingException, UnsupportedEncodingException
    {
        Cipher cipher = getCipher(key, algorithm, type);
        if (ENCRYPT_TYPE.equals(type))
        {
            // Encrypting takes the text's UTF-8 bytes and returns the ciphertext as Base64 text.
            return Base64Transfer.encode(cipher.doFinal(origText.getBytes(UTFENCODING)));
        }
        // Every non-encrypt type lands here: the input must be Base64 ciphertext, and the
        // plaintext bytes are turned back into a UTF-8 string.
        return new String(cipher.doFinal(Base64Transfer.decode(origText)), UTFENCODING);
    }
    
    private Cipher getCipher(Key key, String algorithm, String type)
        throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException
    {
        Cipher cipher = Cipher.getInstance(defaultIfEmpty(algorithm, DEFAULT_STRING_ENCRYPT));
        // The same type test as crypt, so both methods agree on which mode is used.
        cipher.init(ENCRYPT_TYPE.equals(type) ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key);
        return cipher;
    }
    
    /**
     * 以字符串为种子的SHA1PRNG随机数生成密钥，同一字符串得到同一密钥
     */
    private Key toKey(String keyStr, String algorithm) throws NoSuchAlgorithmException
    {
        // A KeyGenerator needs a bare algorithm name, so any mode and padding are stripped from
        // the transformation first.
        KeyGenerator keyGenerator = KeyGenerator.getInstance(keyAlgorithm(algorithm));
        SecureRandom secureRandom = SecureRandom.getInstance(RANDOM_ALGORITHM);
        // The seed is set before the generator produces any output, which is what the comment
        // above relies on for the same string to give the same key.
        secureRandom.setSeed(keyStr.getBytes(StandardCharsets.UTF_8));
        keyGenerator.init(secureRandom);
        return keyGenerator.generateKey();
    }
    
    private Key toKey(byte[] keyBytes, String algorithm)
    {
        // Bytes are not checked here; a wrong length surfaces only when the cipher is initialised.
        return new SecretKeySpec(keyBytes, keyAlgorithm(algorithm));
    }
    
    /**
     * "AES/ECB/PKCS5Padding" 的密钥算法为 "AES"
     */
    private static String keyAlgorithm(String algorithm)
    {
        String name = defaultIfEmpty(algorithm, DEFAULT_STRING_ENCRYPT);
        // For "AES/ECB/PKCS5Padding", indexOf returns 3 and substring(0, 3) gives "AES"; a name
        // with no slash, such as "DES", is returned whole.
        int index = name.indexOf('/');
        return (index < 0) ? name : name.substring(0, index);
    }
    
    private static String defaultIfEmpty(String value, String defaultValue)
    {
        // Both null and a zero-length string fall back to the default, but a blank string such as
        // " " is kept.
        return (null == value || 0 == value.length()) ? defaultValue : value;
    }
}
