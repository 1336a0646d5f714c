package com.huawei.bme.commons.encryption;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class generates and encrypts the work key.
 *
 */
public class PasswordKeyManager {
    /** Work key length */
    private static final int WORK_KEY_LENGTH = 16;
    
    /** AES BLOCK SIZE */
    private static final int AES_BLOCK_SIZE = 16;
    
    /** Secret key spec algorithm name */
    private static final String SECRET_KEY_SPEC_ALGORITHM = "AES";
    
    /** Cipher algorithm */
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    
    /**
     * Enums of init password key
     *
     */
    private enum InitPasswordKey {
        /**
         * algorithms
         */
        ALGORITHMS("PBKDF2WithHmacSHA1"),
        /**
         * iterations
         */
        ITERATIONS(100000),
        /**
         * length
         */
        LENGTH(WORK_KEY_LENGTH * 4);
        
        /** value */
        private int value;
        
        /** text */
        private String text;
        
        /**
         * constructor method
         * 
         * @param text text
         */
        InitPasswordKey(String text) {
            // Each constant sets only text or value, and the other field keeps its default of null
            // or 0.
            this.text = text;
        }
        
        /**
         * constructor method
         * 
         * @param value value
         */
        InitPasswordKey(int value) {
            this.value = value;
        }
    }
    
    /**
     * Enums of init password key factor
     *
     */
    private enum PasswordKeyFactor {
        /**
         * algorithm
         */
        ALGORITHMS("HmacSHA256"),
        /**
         * Iterations
         */
        ITERATIONS(10000),
        /**
         * length
         */
        LENGTH(WORK_KEY_LENGTH * 2);
        
        /** value */
        private int value;
        
        /** text */
        private String text;
        
        /**
         * constructor method
         * 
         * @param text text
         */
        PasswordKeyFactor(String text) {
            // Here LENGTH is 32 and generatePasswordKeyFactor counts it in bytes, unlike
            // InitPasswordKey, whose length PBEKeySpec counts in bits.
            this.text = text;
        }
        
        /**
         * constructor method
         * 
         * @param value value
         */
        PasswordKeyFactor(int value) {
            this.value = value;
        }
    }
    
    /**
     * Main method
     * 
     * @param args args
     */
    public static void main(String[] args) {
        // This prints 96 hex characters, the 48-byte encrypted work key. A new key is made on
        // every run.
        System.out.println(BytesUtil.bytesToHexString(generateWorkKey()));
    }
    
    /**
     * To generate work key. A random 16 byte work key and a random initial vector are generated. A password key
     * factor is derived from the work key and the vector, from it an initial password key is derived with PBKDF2,
     * and the work key is encrypted with AES using the hexadecimal form of that password key.
     * 
     * @return work key
     */
    public static byte[] generateWorkKey() {
        // get 16 random bytes as work key
        SecureRandom random = new SecureRandom();
        byte[] workKey = new byte[WORK_KEY_LENGTH];
        random.nextBytes(workKey);
        
        // get 16 random bytes, used as salt for the key derivations.
        byte[] iv = initVector();
        // Password key factor algorithm: HmacSha256
        // iterator 10000
        // key length: 32.
        byte[] passwordKeyFactor = generatePasswordKeyFactor(workKey, iv,
                PasswordKeyFactor.ALGORITHMS.text,
                PasswordKeyFactor.ITERATIONS.value,
                PasswordKeyFactor.LENGTH.value);
        
        // InitPasswordKey.LENGTH is 64, and PBEKeySpec counts it in bits, so this yields 8 bytes.
        // The hex step below turns them into 16 ASCII characters, one byte each, which is the only
        // key length encryptData accepts.
        byte[] initPasswrodKey = initPasswrodKey(BytesUtil.bytesToHexString(passwordKeyFactor).toCharArray(), iv,
                InitPasswordKey.ALGORITHMS.text, InitPasswordKey.ITERATIONS.value,
                InitPasswordKey.LENGTH.value);
        
        // Convert to hexadecimal
        initPasswrodKey = BytesUtil.bytesToHexString(initPasswrodKey).getBytes();
        
        // encryption the work key with AES algorithm
        byte[] workKeyCipher = encryptData(workKey, initPasswrodKey, SECRET_KEY_SPEC_ALGORITHM, CIPHER_ALGORITHM);
        
        // The 16 random prefix bytes plus the 16-byte work key make 32 bytes, and PKCS5 pads them
        // to 48 cipher bytes.
        return workKeyCipher;
    }
    
    /**
     * To generate Initial Vector.
     * 
     * @return The Initial Vector.
     */
    public static byte[] initVector() {
        SecureRandom secureRandom = new SecureRandom();
        // Sixteen values are each drawn from 0 to 255 and narrowed to a byte.
        byte[] resultKey = {(byte) secureRandom.nextInt(256), (byte) secureRandom.nextInt(256),
            (byte) secureRandom.nextInt(256), (byte) secureRandom.nextInt(256), (byte) secureRandom.nextInt(256),
            (byte) secureRandom.nextInt(256), (byte) secureRandom.nextInt(256), (byte) secureRandom.nextInt(256),
            (byte) secureRandom.nextInt(256), (byte) secureRandom.nextInt(256), (byte) secureRandom.nextInt(256),
            (byte) secureRandom.nextInt(256), (byte) secureRandom.nextInt(256), (byte) secureRandom.nextInt(256),
            (byte) secureRandom.nextInt(256), (byte) secureRandom.nextInt(256)};
        int length = resultKey.length;
        for (int i = 0; i < length; ++i) {
            
            // nextInt(8) returns 0 to 7, so the default branch is never taken. Each case replaces
            // byte i with a combination of two randomly picked bytes, which may include bytes
            // already replaced.
            switch (secureRandom.nextInt(8)) {
                case 0:
                    resultKey[i] =
                            (byte) (resultKey[secureRandom.nextInt(length)] & resultKey[secureRandom.nextInt(length)]);
                    break;
                case 1:
                    resultKey[i] =
                            (byte) (resultKey[secureRandom.nextInt(length)] ^ resultKey[secureRandom.nextInt(length)]);
                    break;
                case 2:
                    resultKey[i] =
                            (byte) (resultKey[secureRandom.nextInt(length)] | resultKey[secureRandom.nextInt(length)]);
                    break;
                case 3:
                    resultKey[i] =
                            (byte) (resultKey[secureRandom.nextInt(length)] << resultKey[secureRandom.nextInt(length)]);
                    break;
                case 4:
                    resultKey[i] =
                            (byte) (resultKey[secureRandom.nextInt(length)] >> resultKey[secureRandom.nextInt(length)]);
                    break;
                case 5:
                    resultKey[i] =
                            (byte) (resultKey[secureRandom.nextInt(length)] + resultKey[secureRandom.nextInt(length)]);
                    break;
                case 6:
                    resultKey[i] =
                            (byte) (resultKey[secureRandom.nextInt(length)] - resultKey[secureRandom.nextInt(length)]);
                    break;
                case 7:
                    resultKey[i] =
                            (byte) (resultKey[secureRandom.nextInt(length)] * resultKey[secureRandom.nextInt(length)]);
                    break;
                default:
                    break;
            }
        }
        return resultKey;
    }
    
    /**
     * Init password key. To generate "secret key" by PBEKeySpec with the given algorithm.
     * 
     * @return password key
     */
    public static byte[] initPasswrodKey(char[] password, byte[] salt, String algorithm, int iteratorCount,
            int passwordKeyLength) {
        byte[] hashed = null;
        try {
            // The password is the hex text of the 32-byte key factor, so it has 64 characters. The
            // length is in bits.
            PBEKeySpec spec = new PBEKeySpec(password, salt, iteratorCount, passwordKeyLength);
            SecretKeyFactory skf = SecretKeyFactory.getInstance(algorithm);
            hashed = skf.generateSecret(spec).getEncoded();
        }
        catch (NoSuchAlgorithmException e) {
            EncryptionMgr.makeException(EncryptionMgr.NOSUCHALGORITHM, algorithm, e);
        }
        catch (InvalidKeySpecException e) {
            EncryptionMgr.makeException(EncryptionMgr.INVALIDKEY, algorithm, e);
        }
        return hashed;
    }
    
    /**
     * Use the secret key (initial password generated by the secret key) to encrypt data.
     * A random block is put in front of the data, so the cipher iv need not be kept.
     * 
     * @param inputBytes
     *            need to be encrpyted data
     * @param key
     *            the secret key which encrpyt data
     * @param secretKeySpecAlgorithm
     *            algorithm type
     * @param cipherAlgorithm
     *            cipher algorithm
     * @return after the encryption of the data
     */
    public static byte[] encryptData(byte[] inputBytes, byte[] key, String secretKeySpecAlgorithm,
            String cipherAlgorithm) {
    
        byte[] returnBytes = null;
    
        // Only 16-byte keys (AES-128) are accepted. Any other key returns null without reading
        // inputBytes.
        if ((null == key) || (WORK_KEY_LENGTH != key.length)) {
            return returnBytes;
        }
    
        try {
            byte[] iv = new byte[AES_BLOCK_SIZE];
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(iv);
            
            // A random block goes in front of the data. In CBC mode the IV affects only the first
            // decrypted block, so decryptData can use any IV and drop that block, and the IV is
            // never stored.
            byte[] allInputBytes = new byte[inputBytes.length + AES_BLOCK_SIZE];
            System.arraycopy(iv, 0, allInputBytes, 0, AES_BLOCK_SIZE);
            System.arraycopy(inputBytes, 0, allInputBytes, AES_BLOCK_SIZE, inputBytes.length);
            
            SecretKeySpec skeySpec = new SecretKeySpec(key, secretKeySpecAlgorithm);
            Cipher cipher = Cipher.getInstance(cipherAlgorithm);
            // Drawing new bytes changes the cipher IV without touching the prefix already copied.
            secureRandom.nextBytes(iv);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
    
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
    
            returnBytes = cipher.doFinal(allInputBytes);
        }
        catch (NoSuchAlgorithmException e) {
            EncryptionMgr.makeException(EncryptionMgr.NOSUCHALGORITHM, cipherAlgorithm, e);
        }
        catch (NoSuchPaddingException e) {
            EncryptionMgr.makeException(EncryptionMgr.NOSUCHPADDING, cipherAlgorithm, e);
        }
        catch (InvalidKeyException e) {
            EncryptionMgr.makeException(EncryptionMgr.INVALIDKEY, cipherAlgorithm, e);
        }
        catch (InvalidAlgorithmParameterException e) {
            EncryptionMgr.makeException(EncryptionMgr.INVALIDALGORITHMPARAMETER, cipherAlgorithm, e);
        }
        catch (IllegalBlockSizeException e) {
            EncryptionMgr.makeException(EncryptionMgr.ILLEGALBLOCKSIZE, cipherAlgorithm, e);
        }
        catch (BadPaddingException e) {
            EncryptionMgr.makeException(EncryptionMgr.BADPADDING, cipherAlgorithm, e);
        }
        
        return returnBytes;
    }
    
    /**
     * Use the secret key (initial password generated by the secret key) to decrypt data.
     * The first decrypted block is dropped.
     * 
     * @param inputBytes
     *            need to be decrypted data
     * @param key
     *            the secret key which decrypts data
     * @param secretKeySpecAlgorithm
     *            algorithm type
     * @param cipherAlgorithm
     *            cipher algorithm
     * @return after the decryption data
     */
    public static byte[] decryptData(byte[] inputBytes, byte[] key, String secretKeySpecAlgorithm,
            String cipherAlgorithm) {
        
        byte[] returnBytes = null;
    
        if ((null == key) || (WORK_KEY_LENGTH != key.length)) {
                return returnBytes;
        }
    
        try {
            byte[] iv = new byte[AES_BLOCK_SIZE];
        	
            SecretKeySpec skeySpec = new SecretKeySpec(key, secretKeySpecAlgorithm);
            Cipher cipher = Cipher.getInstance(cipherAlgorithm);
                
            // The all-zero IV garbles only the first plaintext block, and that block is the random
            // prefix dropped below.
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
    
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
    
            byte[] allInputBytes = cipher.doFinal(inputBytes);
                
            // For a work key, 48 input bytes decrypt to 32, and dropping the 16-byte prefix leaves
            // the 16-byte key. Data that decrypts to fewer than 16 bytes makes this size negative.
            returnBytes = new byte[allInputBytes.length - AES_BLOCK_SIZE];
                
            System.arraycopy(allInputBytes, AES_BLOCK_SIZE, returnBytes, 0, allInputBytes.length - AES_BLOCK_SIZE);
        }
        catch (NoSuchAlgorithmException exception) {
            EncryptionMgr.makeException(EncryptionMgr.NOSUCHALGORITHM, cipherAlgorithm, exception);
        }
        catch (NoSuchPaddingException exception) {
            EncryptionMgr.makeException(EncryptionMgr.NOSUCHPADDING, cipherAlgorithm, exception);
        }
        catch (InvalidKeyException exception) {
            EncryptionMgr.makeException(EncryptionMgr.INVALIDKEY, cipherAlgorithm, exception);
        }
        catch (InvalidAlgorithmParameterException exception) {
            EncryptionMgr.makeException(EncryptionMgr.INVALIDALGORITHMPARAMETER, cipherAlgorithm, exception);
        }
        catch (IllegalBlockSizeException exception) {
            EncryptionMgr.makeException(EncryptionMgr.ILLEGALBLOCKSIZE, cipherAlgorithm, exception);
        }
        catch (BadPaddingException exception) {
            EncryptionMgr.makeException(EncryptionMgr.BADPADDING, cipherAlgorithm, exception);
        }
        return returnBytes;
    }
    
    /**
     * Initial password, generated strong digital signatures.
     * 
     * @param password
     *            initial password
     * @param salt
     *            salt value
     * @param algorithm
     *            algorithm type
     * @param iteratorCount
     *            Iteration
     * @param passwordKeyLength
     *            Password key length
     * @return password key factor
     */
    public static byte[] generatePasswordKeyFactor(byte[] password, byte[] salt, String algorithm, int iteratorCount,
            int passwordKeyLength) {
        byte[] pwdKey = null;
        
        try {
            // mac keyed with the salt
            SecretKeySpec keyspec = new SecretKeySpec(salt, algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(keyspec);
            
            // Any change to this derivation changes the keys it produces, so work keys encrypted
            // earlier could no longer be decrypted.
            int hLen = mac.getMacLength();
            int maxLen = Math.max(passwordKeyLength, hLen);
            // With the values from generateWorkKey, hLen and passwordKeyLength are both 32 for
            // HmacSHA256. So maxLen is 32, resultBytes holds 32 * 32 = 1024 bytes, iLen is 32 - 31
            // * 32 = -960, and only the first 32 bytes, block 1, are returned.
            int iLen = passwordKeyLength - (maxLen - 1) * hLen;
            byte[] resultBytes = new byte[maxLen * hLen];
            int offset = 0;
            
            // hash algorithm
            for (int i = 1; i <= maxLen; ++i) {
                getResultBytes(resultBytes, offset, mac, password, iteratorCount, i);
                offset += hLen;
            }
            
            if (iLen < hLen) {
                byte[] returnBytes = new byte[passwordKeyLength];
                System.arraycopy(resultBytes, 0, returnBytes, 0, passwordKeyLength);
                pwdKey = returnBytes;
            }
            else {
                pwdKey = resultBytes;
            }
        }
        catch (NoSuchAlgorithmException e) {
            EncryptionMgr.makeException(EncryptionMgr.NOSUCHALGORITHM, algorithm, e);
        }
        catch (InvalidKeyException e) {
            EncryptionMgr.makeException(EncryptionMgr.INVALIDKEY, algorithm, e);
        }
        return pwdKey;
    }
    
    /**
     * Compute one block of the password key factor into resultBytes.
     * 
     * @param resultBytes
     *            result byte
     * @param offset
     *            offset
     * @param mac
     *            mac
     * @param password
     *            password bytes
     * @param iterator
     *            iterator
     * @param blockIndex
     *            block index
     */
    private static void getResultBytes(byte[] resultBytes, int offset, Mac mac, byte[] password, int iterator,
            int blockIndex) {
        int hLen = mac.getMacLength();
        byte[] tempResult = new byte[hLen];
        byte[] block = new byte[password.length + 4];
        
        System.arraycopy(password, 0, block, 0, password.length);
        
        // The block number is appended big-endian after the password, so block 1 hashes password
        // followed by 00 00 00 01.
        int2ByteArray(block, password.length, blockIndex);
        
        for (int j = 0; j < iterator; ++j) {
            // Each round MACs the previous output, and all outputs are XORed together. Since
            // tempResult starts at zero, one iteration gives exactly the first MAC.
            block = mac.doFinal(block);
            byteArrayXor(tempResult, block);
        }
        
        System.arraycopy(tempResult, 0, resultBytes, offset, hLen);
    }
    
    /**
     * xor src into dest
     * 
     * @param dest dest
     * @param src src
     */
    private static void byteArrayXor(byte[] dest, byte[] src) {
        // src must be at least as long as dest. Here both have the MAC length.
        for (int i = 0; i < dest.length; ++i) {
            dest[i] ^= src[i];
        }
    }
    
    /**
     * int to byte array
     * 
     * @param dest dest
     * @param offset offset
     * @param i i
     */
    private static void int2ByteArray(byte[] dest, int offset, int i) {
        // Dividing and then casting to byte keeps the low 8 bits of each quotient, which gives
        // big-endian bytes for a non-negative i. For example, 0x01020304 gives 01, 02, 03, 04.
        dest[offset + 0] = (byte) (i / 0x1000000);
        dest[offset + 1] = (byte) (i / 0x10000);
        dest[offset + 2] = (byte) (i / 0x100);
        dest[offset + 3] = (byte) (i);
    }
}
