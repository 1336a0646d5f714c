package com.huawei.bme.commons.encryption;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Inner Encryption
 * 
 */
public class NewInnerEncryption {
    
    /**
     * aes key length
     */
    private final static int AES_128_KEY_LEN = 16;
    /**
     * Indicate encryption
     */
    private static final String ENCRYPT_TYPE = "encryption";
    /**
     * Indicate decryption
     */
    private static final String DECRYPT_TYPE = "decryption";
    /**
     * UTF-8 code
     */
    private static final String UTFENCODING = "UTF-8";
    
    /**
     * Encryption according to input key string
     * 
     * @param text text
     * @param key key
     *            
     * @return encryption String
     * @throws NoSuchAlgorithmException
     *             e
     * @throws NoSuchPaddingException
     *             e
     * @throws InvalidKeyException
     *             e
     * @throws IllegalBlockSizeException
     *             e
     * @throws BadPaddingException
     *             e
     * @throws UnsupportedEncodingException
     *             e
     * @throws InvalidAlgorithmParameterException
     *             e
     */
    public static String encrypt(String text, String key, String type) throws NoSuchAlgorithmException, NoSuchPaddingException,
        InvalidKeyException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException,
        InvalidAlgorithmParameterException {
        // A null key returns null before anything else happens. Neither text nor type is checked
        // here.
        if (null == key) {
            return null;
        }
        return encrypt(text, key, null, null, type);
    }
    
    /**
     * Encryption according to input key byte[]
     * 
     * @param text text
     * @param key key
     *            
     * @return encryption String
     * @throws NoSuchAlgorithmException
     *             e
     * @throws NoSuchPaddingException
     *             e
     * @throws InvalidKeyException
     *             e
     * @throws IllegalBlockSizeException
     *             e
     * @throws BadPaddingException
     *             e
     * @throws UnsupportedEncodingException
     *             e
     * @throws InvalidAlgorithmParameterException
     *             e
     */
    public static String encrypt(String text, byte[] key, String type) throws NoSuchAlgorithmException, NoSuchPaddingException,
        InvalidKeyException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException,
        InvalidAlgorithmParameterException {
        if (null == key) {
            return null;
        }
        return encrypt(text, null, key, null, type);
    }
    
    /**
     * Encryption according to input key Object
     * 
     * @param text text
     * @param key key
     *            
     * @return encryption String
     * @throws NoSuchAlgorithmException
     *             e
     * @throws NoSuchPaddingException
     *             e
     * @throws InvalidKeyException
     *             e
     * @throws IllegalBlockSizeException
     *             e
     * @throws BadPaddingException
     *             e
     * @throws UnsupportedEncodingException
     *             e
     * @throws InvalidAlgorithmParameterException
     *             e
     */
    public static String encrypt(String text, Key key, String type) throws NoSuchAlgorithmException, NoSuchPaddingException,
        InvalidKeyException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException,
        InvalidAlgorithmParameterException {
        if (null == key) {
            return null;
        }
        return encrypt(text, null, null, key, type);
    }
    
    /**
     * Encryption method
     * 
     * @param text text
     * @param key key string
     * @param keyBytes key byte[]
     * @param keyObj key object
     * @param type operate type
     *            
     * @return encryption string
     * @throws NoSuchAlgorithmException
     *             e
     * @throws NoSuchPaddingException
     *             e
     * @throws InvalidKeyException
     *             e
     * @throws IllegalBlockSizeException
     *             e
     * @throws BadPaddingException
     *             e
     * @throws UnsupportedEncodingException
     *             e
     * @throws InvalidAlgorithmParameterException
     *             e
     */
    public static String encrypt(String text, String key, byte[] keyBytes, Key keyObj, String type)
        throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException,
        InvalidAlgorithmParameterException {
        String result = null;
        byte[] keyByteArray = null;
        // When several keys are given, the last non-null one wins: Key over byte[] over String. A
        // String key must encode to exactly 16 UTF-8 bytes, or the call returns null.
        if (key != null) {
            keyByteArray = key.getBytes(UTFENCODING);
        }
        if (keyBytes != null) {
            keyByteArray = keyBytes;
        }
        if (keyObj != null) {
            // Key.getEncoded may return null for a key with no encoding, which ends in a null
            // result.
            keyByteArray = keyObj.getEncoded();
        }
        // Both "encryption" and "decryption" match in any case.
        // Any other type returns null, and a null type throws NullPointerException.
        if (type.equalsIgnoreCase(ENCRYPT_TYPE)) {
            result = encryptData(text, keyByteArray);
        }
        else if (type.equalsIgnoreCase(DECRYPT_TYPE)) {
            result = decryptData(text, keyByteArray);
        }
        return result;
    }
    
    /**
     * Encryption with the given key and iv, result as hexadecimal string
     * 
     * @param text text
     * @param key key
     * @param iv iv
     *            
     * @return encryption String
     * @throws NoSuchAlgorithmException
     *             e
     * @throws NoSuchPaddingException
     *             e
     * @throws InvalidKeyException
     *             e
     * @throws IllegalBlockSizeException
     *             e
     * @throws BadPaddingException
     *             e
     * @throws UnsupportedEncodingException
     *             e
     * @throws InvalidAlgorithmParameterException
     *             e
     */
    public static String encryptData(String text, byte[] key, byte[] iv)
        throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException,
        BadPaddingException, UnsupportedEncodingException, InvalidAlgorithmParameterException {
        String result = null;
        // A null key, or a key of any length other than 16 bytes, yields null rather than an
        // exception.
        if (key != null && key.length == AES_128_KEY_LEN) {
            byte[] pbytes = text.getBytes(UTFENCODING);
            SecretKeySpec skeySpec = new SecretKeySpec(key, 0, AES_128_KEY_LEN, "AES");
            // PKCS5Padding
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Only the first 16 bytes of iv are used, and a shorter iv throws
            // IllegalArgumentException. The IV is not part of the output, so the caller must pass
            // the same one to decryptData(String, byte[], byte[]).
            IvParameterSpec ivSpec = new IvParameterSpec(iv, 0, AES_128_KEY_LEN);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            
            // PKCS5 padding always adds 1 to 16 bytes. A 5-byte text gives 16 cipher bytes (32 hex
            // characters), and a 16-byte text gives 32 cipher bytes.
            byte[] encrypted = cipher.doFinal(pbytes);
            // Hex encoding
            result = BytesUtil.bytesToHexString(encrypted);
        }
        return result;
    }
    
    /**
     * Encryption with a random iv, result as hexadecimal string of iv followed by cipher text
     * 
     * @param text text
     * @param key key
     *            
     * @return encryption String
     * @throws NoSuchAlgorithmException
     *             e
     * @throws NoSuchPaddingException
     *             e
     * @throws InvalidKeyException
     *             e
     * @throws IllegalBlockSizeException
     *             e
     * @throws BadPaddingException
     *             e
     * @throws UnsupportedEncodingException
     *             e
     * @throws InvalidAlgorithmParameterException
     *             e
     */
    public static String encryptData(String text, byte[] key)
        throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException,
        BadPaddingException, UnsupportedEncodingException, InvalidAlgorithmParameterException {
        String result = null;
        if (key != null && key.length == AES_128_KEY_LEN) {
            // A fresh IV for each call is put in front of the cipher text, so decryptData(String,
            // byte[]) and getIv can read it back from the hex output. A 5-byte text gives 16 + 16
            // = 32 bytes, or 64 hex characters.
            byte[] iv = BytesUtil.genRandomBytes(AES_128_KEY_LEN);
            SecretKeySpec skeySpec = new SecretKeySpec(key, 0, AES_128_KEY_LEN, "AES");
            // PKCS5Padding
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(iv, 0, AES_128_KEY_LEN);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            
            byte[] encrypted = cipher.doFinal(text.getBytes(UTFENCODING));
            byte[] cipherIvBytes = new byte[encrypted.length + AES_128_KEY_LEN];
            System.arraycopy(iv, 0, cipherIvBytes, 0, AES_128_KEY_LEN);
            System.arraycopy(encrypted, 0, cipherIvBytes, AES_128_KEY_LEN, encrypted.length);
            
            // Hex encoding
            result = BytesUtil.bytesToHexString(cipherIvBytes);
        }
        return result;
    }
    
    /**
     * Decryption of a hexadecimal string of iv followed by cipher text
     * 
     * @param ciperIvText ciperText and iv
     * @param key key
     *            
     * @return Decryption String
     * @throws NoSuchAlgorithmException
     *             e
     * @throws NoSuchPaddingException
     *             e
     * @throws InvalidKeyException
     *             e
     * @throws IllegalBlockSizeException
     *             e
     * @throws BadPaddingException
     *             e
     * @throws UnsupportedEncodingException
     *             e
     * @throws InvalidAlgorithmParameterException
     *             e
     */
    public static String decryptData(String ciperIvText, byte[] key)
        throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException,
        BadPaddingException, UnsupportedEncodingException, InvalidAlgorithmParameterException {
        String result = null;
        if (key != null && key.length == AES_128_KEY_LEN) {
            byte[] cipherIvBytes = BytesUtil.hexStringToBytes(ciperIvText);
            byte[] iv = new byte[AES_128_KEY_LEN];
            // The input must decode to at least 16 bytes. A shorter one makes this size negative
            // and throws NegativeArraySizeException.
            byte[] cipherBytes = new byte[cipherIvBytes.length - AES_128_KEY_LEN];
            
            System.arraycopy(cipherIvBytes, 0, iv, 0, AES_128_KEY_LEN);
            System.arraycopy(cipherIvBytes, AES_128_KEY_LEN, cipherBytes, 0, cipherIvBytes.length - AES_128_KEY_LEN);
            // get original text
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            byte[] original = cipher.doFinal(cipherBytes);
            // The bytes are read back as UTF-8, matching how encryptData turned the text into
            // bytes.
            result = new String(original, UTFENCODING);
        }
        return result;
    }
    
    /**
     * Decryption of a hexadecimal cipher text with the given key and iv
     * 
     * @param cipherText text
     * @param key key
     * @param iv iv
     *            
     * @return Decryption String
     * @throws NoSuchAlgorithmException
     *             e
     * @throws NoSuchPaddingException
     *             e
     * @throws InvalidKeyException
     *             e
     * @throws IllegalBlockSizeException
     *             e
     * @throws BadPaddingException
     *             e
     * @throws UnsupportedEncodingException
     *             e
     * @throws InvalidAlgorithmParameterException
     *             e
     */
    public static String decryptData(String cipherText, byte[] key, byte[] iv)
        throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException,
        BadPaddingException, UnsupportedEncodingException, InvalidAlgorithmParameterException {
        String result = null;
        if (key != null && key.length == AES_128_KEY_LEN) {
            byte[] cipherArray = BytesUtil.hexStringToBytes(cipherText);
            // get original text
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Unlike encryption, the whole iv array is used here, so it must be exactly 16 bytes
            // or init throws InvalidAlgorithmParameterException.
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            byte[] original = cipher.doFinal(cipherArray);
            result = new String(original, UTFENCODING);
        }
        return result;
    }
    
    public static String encryptData(String text, String key, String iv)
        throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException,
        IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        // The key text must encode to exactly 16 UTF-8 bytes, or the result is null. The iv is
        // hex, so 32 hex characters give the 16 IV bytes.
        byte[] keyBytes = key.getBytes(UTFENCODING);
        byte[] ivBytes = BytesUtil.hexStringToBytes(iv);
        
        return encryptData(text, keyBytes, ivBytes);
    }
    
    public static String decryptData(String text, String key, String iv)
        throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException,
        IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        // The same key and iv rules apply as in the encrypting overload above. The text is hex
        // cipher text with no IV in front.
        byte[] keyBytes = key.getBytes(UTFENCODING);
        byte[] ivBytes = BytesUtil.hexStringToBytes(iv);
        return decryptData(text, keyBytes, ivBytes);
    }
    
    /**
     * get iv from cipherIvText
     * 
     * @param ciperIvText cipherIv text
     * @return iv
     */
    public static String getIv(String ciperIvText) {
        if (null == ciperIvText) {
            return null;
        }
        byte[] cipherIvBytes = BytesUtil.hexStringToBytes(ciperIvText);
        byte[] iv = new byte[AES_128_KEY_LEN];
        // This takes the leading 16 bytes (32 hex characters) written by encryptData(String,
        // byte[]). Shorter input throws ArrayIndexOutOfBoundsException.
        System.arraycopy(cipherIvBytes, 0, iv, 0, AES_128_KEY_LEN);
        return BytesUtil.bytesToHexString(iv);
    }
}
