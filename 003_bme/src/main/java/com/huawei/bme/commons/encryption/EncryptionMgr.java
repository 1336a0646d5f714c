/*
 * Encrypts and decrypts strings and files with symmetric JCE ciphers, using AES when no algorithm
 * is given, and also produces generated keys, Diffie-Hellman key pairs and message digests. The
 * public string and file methods are thin wrappers that pass a mode constant to encryptString,
 * cryptFile or the private encryptByAES, and each of these picks encryption or decryption from
 * that constant. encryptString and cryptFile build the cipher key the same way, from a SHA1PRNG
 * generator seeded with the caller's key string, so data can only be recovered with the same key
 * string and algorithm. Empty inputs make most methods return null or false, while JCE and I/O
 * exceptions are logged at debug level and rethrown as GeneralBMEException with a code and
 * optional parameters.
 */
package com.huawei.bme.commons.encryption;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

import org.apache.xerces.impl.dv.util.Base64;

/**
 * 描述加密解密字符串和文件
 */
public class EncryptionMgr
{
    /**
     * Algorithm used whenever a caller passes a null or empty algorithm, and the one the public
     * AES methods hand to EncryptTool.
     */
    private static final String DEFAULT_STRING_ENCRYPT = "AES";

    /**
     * Key-pair algorithm; getSecrctKeyPair takes no argument, so this is the only one it uses.
     */
    private static final String KEY_PAIR_ENCRYPT = "DiffieHellman";

    /**
     * Digest used by encryptByMessageDigest when its algorithm argument is null or empty.
     */
    private static final String MESSAGEDIGEST = "MD5";

    /**
     * Mode selector: encryptString and cryptFile encrypt only when the type equals this value and
     * decrypt for any other value, including DECRYPT_TYPE.
     */
    private static final String ENCRYPT_TYPE = "encryption";

    private static final String DECRYPT_TYPE = "decryption";

    private static final String INIT_KEY_STRING = "123456";

    /**
     * Charset for plaintext and decrypted text in encryptString; key strings and digest input are
     * turned into bytes with the platform default charset instead.
     */
    private static final String UTFENCODING = "UTF-8";

    /**
     * Chunk size, in bytes, that cryptFile reads before passing data to the cipher stream.
     */
    private static final int CAPABILITY = 1024;

    private static DebugLog debugLogger = LogFactory.getDebugLog(EncryptionMgr.class);

    /**
     * Name of the SecureRandom algorithm given to every KeyGenerator in this class; it is static
     * but not final.
     */
    private static String ALGORITHM = "SHA1PRNG";

    /**
     * 加密字符串
     * 
     * @param input
     *            待加密的字符串
     * @param key
     *            密钥
     * @param algorithm
     *            加密算法
     * @return 返回加密后的字符串
     */
    public static String encrypt(String input, String key, String algorithm) {
        // Returns Base64 text, or null when input or key is null or empty; parseEncrypt with the
        // same key and algorithm reverses it.
        return encryptString(input, key, algorithm, ENCRYPT_TYPE);
    }

    /**
     * 用AES算法对字符串进行加密
     * 
     * @param input
     *            需要加密的字符串
     * @return 返回加密后的字符串
     */
    public static String encryptByAES(String input) {
        // Goes through EncryptTool with AES and no caller-supplied key; null or empty input gives
        // null.
        return encryptByAES(input, ENCRYPT_TYPE, DEFAULT_STRING_ENCRYPT);
    }

    /**
     * 解析经AES加密的字符串 input 需要解密的字符串
     *
     * @return 返回解密后的字符串
     */
    public static String parseEncryptByAES(String input) {
        // Reverses encryptByAES(String); failures surface as GeneralBMEException rather than a
        // null result.
        return encryptByAES(input, DECRYPT_TYPE, DEFAULT_STRING_ENCRYPT);
    }

    /**
     * 解密字符串
     * 
     * @param input
     *            需要解密的字符串
     * @param key
     *            密钥
     * @param algorithm
     *            解密算法,不支持非对称加密算法
     * @return 解密后的字符串
     */
    public static String parseEncrypt(String input, String key, String algorithm) {
        // Expects Base64 text as produced by encrypt; returns null for a null or empty input or
        // key.
        return encryptString(input, key, algorithm, DECRYPT_TYPE);
    }

    /**
     * 解密文件
     * 
     * @param inputFilePath
     *            需要解密的文件路径
     * @param outFilePath
     *            存放解析后的文件路径
     * @param key
     *            密钥
     * @param algorithm
     *            加密算法,不支持非对称加密算法
     * @return 解密文件返回true,失败返回false
     */
    public static boolean parseEncryptFile(String inputFilePath, String outFilePath, String key, String algorithm) {
        // Returns false for empty arguments, an empty input file or identical paths, and throws
        // GeneralBMEException for a missing input file or for I/O and cipher failures.
        return cryptFile(inputFilePath, outFilePath, key, algorithm, DECRYPT_TYPE);
    }

    /**
     * 加密文件
     * 
     * @param inputFilePath
     *            需要加密的文件路径
     * @param outFilePath
     *            存放加密后的文件路径
     * @param key
     *            密钥
     * @param algorithm
     *            加密算法,不支持非对称加密算法
     * @return 加密文件返回true,失败返回false
     */
    public static boolean encryptFile(String inputFilePath, String outFilePath, String key, String algorithm) {
        // The output file holds the raw cipher stream, not Base64 text as the string methods
        // produce.
        return cryptFile(inputFilePath, outFilePath, key, algorithm, ENCRYPT_TYPE);
    }

    /**
     * 获取指定算法的密钥
     * 
     * @param algorithm
     *            加密算法
     * @return 返回密钥
     */
    public static String getSecrctKey(String algorithm) {
        // A null or empty algorithm falls back to AES, as in the other entry points.
        if (null == algorithm || 0 == algorithm.length()) {
            algorithm = DEFAULT_STRING_ENCRYPT;
        }
        try {
            KeyGenerator keyGenerator = KeyGenerator
                    .getInstance(algorithm);

            // 初始化随机数
            SecureRandom secureRandom = SecureRandom
                    .getInstance(ALGORITHM);
            // The random source is not seeded here, unlike in encryptString, so each call yields a
            // fresh random key rather than one derived from a string.
            keyGenerator.init(secureRandom);

            // 生成密钥
            String strResult = Base64.encode(
                    keyGenerator.generateKey().getEncoded());
            // The encoded key bytes are returned as trimmed Base64 text.
            return strResult.trim();
        }
        catch (NoSuchAlgorithmException e) {
            // The only checked exception caught is NoSuchAlgorithmException, raised by either the
            // KeyGenerator or the SHA1PRNG lookup; the algorithm name goes into the exception
            // parameters.
            String[] paras = new String[] { algorithm };
            GeneralBMEException ge = new GeneralBMEException("405481001", paras, e);
            debugLogger.debug("A particular cryptographic algorithm(" + algorithm + ")"
                            + " is requested "
                            + "but is not  available in the environment", ge);
            throw ge;
        }
    }

    /**
     * 获取DiffieHellman算法的密钥对
     * 
     * @return 返回密钥对
     */
    public static KeyPair getSecrctKeyPair() {
        try {
            KeyPairGenerator keyGen = KeyPairGenerator
                    .getInstance(KEY_PAIR_ENCRYPT);
            // No initialize call is made, so key size and parameters are the provider's defaults
            // for Diffie-Hellman.
            return keyGen.generateKeyPair();
        }
        catch (NoSuchAlgorithmException e) {
            String[] paras = new String[] { KEY_PAIR_ENCRYPT };
            GeneralBMEException ge = new GeneralBMEException("405481001", paras, e);
            debugLogger.debug(
                            "A particular cryptographic algorithm(" + KEY_PAIR_ENCRYPT
                                            + ") is requested " +
                                            "but is not  available in the environment", ge);
            throw ge;
        }
    }

    /**
     * 对字符串进行消息摘要,默认使用MD5算法
     * 
     * @param input
     *            需要进行加密的字符串
     * @param algorithm
     *            加密算法
     * @return 返回加密后的字符串
     */
    public static String encryptByMessageDigest(String input, String algorithm) {
        // Null or empty input returns null rather than the digest of zero bytes.
        if (null == input || 0 == input.length()) {
            String message = "input string or key is null or empty,can not encrypt string";
            debugLogger.debug(message);
            return null;
        }

        if (null == algorithm || 0 == algorithm.length()) {
            algorithm = MESSAGEDIGEST;
        }
        try {
            // Bytes come from the platform default charset, so the same string can digest
            // differently on hosts with different defaults.
            byte[] inputByte = input
                    .getBytes();
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(inputByte);
            byte[] outputByte = md.digest();
            // The digest bytes are decoded as text with the platform default charset and trimmed,
            // rather than converted to hex or Base64.
            return new String(outputByte).trim();
        }
        catch (NoSuchAlgorithmException e) {
            String[] paras = new String[] { algorithm };
            GeneralBMEException ge = new GeneralBMEException("405481001", paras, e);
            debugLogger.debug(
                            "A particular cryptographic algorithm(" + algorithm + ")"
                                            + " is requested "
                                            + "but is not  available in the environment", ge);
            throw ge;
        }
    }

    /**
     * 二元加解密字符串
     * 
     * @param input
     *            要加解密的字符串
     * @param key
     *            密钥
     * @param algorithm
     *            算法分类
     * @param type
     *            加解密类型
     * @return 返回加解密后的字符串
     */
    private static String encryptString(String input, String key, String algorithm, String type) {
        // Any type other than ENCRYPT_TYPE selects decryption.
        int cryptionMode = Cipher.ENCRYPT_MODE;
        if (type.equals(ENCRYPT_TYPE)) {
            cryptionMode = Cipher.ENCRYPT_MODE;
        }
        else {
            cryptionMode = Cipher.DECRYPT_MODE;
        }

        // Validation runs after the mode is chosen; a null or empty input or key returns null and
        // no cipher is created.
        if (null == input || 0 == input.length() || null == key
                || 0 == key.length()) {
            String message = "input string or key is empty,encrypt string failed";
            debugLogger.debug(message);
            return null;
        }

        if (null == algorithm || 0 == algorithm.length()) {
            algorithm = DEFAULT_STRING_ENCRYPT;
        }

        try {
            // 生成密钥
            KeyGenerator keyGenerator = KeyGenerator
                    .getInstance(algorithm);

            // 初始化随机数
            SecureRandom secureRandom = SecureRandom
                    .getInstance(ALGORITHM);
            // The seed is the key string's default-charset bytes; encryption and decryption run
            // this same sequence, so both need the same key string and algorithm to arrive at
            // matching keys.
            secureRandom.setSeed(key.getBytes());
            keyGenerator.init(secureRandom);

            // 加解密
            Cipher cipher = Cipher.getInstance(algorithm);
            // The cipher is requested by algorithm name alone, so mode and padding are the
            // provider's defaults for that name.
            cipher.init(cryptionMode, keyGenerator.generateKey());
            if (cryptionMode == Cipher.ENCRYPT_MODE) {
                // Encryption path: UTF-8 plaintext goes through doFinal and the ciphertext is
                // returned as trimmed Base64; for AES padded to 16-byte blocks, the 3-byte text
                // "abc" becomes one 16-byte block, or 24 Base64 characters.
                byte[] outByte = cipher.doFinal(input
                        .getBytes(UTFENCODING));

                // 将字节数组按照base64算法进行编码
                String strResult = Base64.encode(outByte);
                return strResult.trim();
            }
            else {
                // Decryption path: the input must be Base64 text from the encryption path; the
                // decoded bytes are deciphered and read back as UTF-8, without trimming.
                byte[] outByte = cipher.doFinal(Base64.decode(input));
                String strResult = new String(outByte,UTFENCODING);
                return strResult;
            }

        }
        catch (IllegalArgumentException e) { 
            // Each failure below is logged and rethrown as GeneralBMEException with its own code;
            // since this method declares no checked exceptions, that type is unchecked and callers
            // need not catch it.
            GeneralBMEException ge = new GeneralBMEException("405481011", e);
            debugLogger.debug(
                            "A method has been passed an illegal or inappropriate argument", ge);
            throw ge;
        }
        catch (IllegalBlockSizeException e) {
            GeneralBMEException ge = new GeneralBMEException("405481000", e);
            debugLogger.debug(
                            "Input length must be multiple of 8 when decrypting with padded cipher", ge);
            throw ge;
        }
        catch (NoSuchAlgorithmException e) {
            String[] paras = new String[] { algorithm };
            GeneralBMEException ge = new GeneralBMEException("405481001", paras, e);
            debugLogger.debug(
                            "A particular cryptographic algorithm(" + algorithm + ")"
                                            + " is requested "
                                            + "but is not  available in the environment", ge);
            throw ge;
        }
        catch (NoSuchPaddingException e) {

            String[] paras = new String[] { algorithm };
            GeneralBMEException ge = new GeneralBMEException("405481002", paras, e);
            debugLogger.debug(
                            "A particular padding mechanism(" + algorithm + ")"
                                            + " is requested "
                                            + "but is not available in the environment", ge);
            throw ge;
        }
        catch (InvalidKeyException e) {
            GeneralBMEException ge = new GeneralBMEException("405481002", e);
            debugLogger.debug(
                    "Invalid Keys (invalid encoding, wrong length, uninitialized, etc)", ge);
            throw ge;
        }
        catch (BadPaddingException e) { 
            GeneralBMEException ge = new GeneralBMEException("405481004", e);
            debugLogger.debug("When a particular padding mechanism is expected for the input data but the data is not padded properly", ge);
            throw ge ;
        }
        catch (UnsupportedEncodingException e) {
            String[] paras = new String[] { UTFENCODING };
            GeneralBMEException ge = new GeneralBMEException("405481005",paras,e);
            debugLogger.debug("The Character Encoding("+UTFENCODING+") is not supported",ge);
            throw ge ;
        }
        
    }

    /**
     * 二元加解密文件
     * 
     * @param inputFilePath
     *            要加解密的文件路径
     * @param outFilePath
     *            处理后的存放路径
     * @param key
     *            密钥
     * @param algorithm
     *            算法分类
     * @param type
     *            加解密类型
     * @return 返回true表示加解密成功,否则为false
     */
    private static boolean cryptFile(String inputFilePath,
            String outFilePath, String key, String algorithm, String type) {
        int cryptionMode = Cipher.ENCRYPT_MODE;
        boolean bResult = false;

        // Same mode rule as encryptString: only ENCRYPT_TYPE encrypts.
        if (type.equals(ENCRYPT_TYPE)) {
            cryptionMode = Cipher.ENCRYPT_MODE;
        }
        else {
            cryptionMode = Cipher.DECRYPT_MODE;
        }

        // All three strings must be non-empty; otherwise false is returned before any file is
        // touched.
        if (null == inputFilePath || 0 == inputFilePath.length()
                || null == outFilePath || 0 == outFilePath.length()
                || null == key || 0 == key.length()) {
            String message = "file path or key is empty,can not encrypt file";
            debugLogger.debug(message);
            bResult = false;
            return bResult;
        }

        File input = new File(inputFilePath);
        File output = new File(outFilePath);
        
        // Parent of the absolute output path, so a bare file name resolves against the working
        // directory.
        File dir = output.getAbsoluteFile().getParentFile();
        
        // A missing input file throws, while an existing but empty one only returns false just
        // below.
        if (!input.exists()) {
            String message = "input file not exist";
            debugLogger.debug(message);
            throw new GeneralBMEException("405481007", input.getAbsolutePath());
        }
        
        if (0 == input.length()) {
            String message = "Input file is empty,encrypt file failed.";
            debugLogger.debug(message);
            return false;
        }
        
        // Missing output directories are created here, before the same-file check, so a call
        // rejected by that check may still leave new directories behind.
        if(!dir.exists())
        {
        	dir.mkdirs();
        }
        
        // The second existence check covers mkdirs failing, which it reports only through its
        // return value.
        if(!dir.exists())
        {
        	if(debugLogger.isDebugEnable())
            {
                debugLogger.debug(dir.getAbsolutePath() + " is not exist and cannot be created.");
            } 
        	
        	throw new GeneralBMEException("405481008", dir.getAbsolutePath());
        }
        
        // Compares absolute path strings, not canonical paths, to refuse reading and writing the
        // same file.
        if (input.getAbsolutePath().equals(output.getAbsolutePath())) {
            String message = "input and output file is the same one,encrypt file failed";
            debugLogger.debug(message);
            return false;
        }

        if (null == algorithm || 0 == algorithm.length()) {
            algorithm = DEFAULT_STRING_ENCRYPT;
        }
        BufferedInputStream bufferInput = null;
        BufferedOutputStream bufferOutput = null;
        CipherOutputStream cipherOutputStream = null;
        try {
            bufferInput = new BufferedInputStream(
                    new FileInputStream(input));
            // This check runs before the output stream is opened, so returning false here creates
            // no output file; the finally block still closes the input.
            if (0 == bufferInput.available()){
                String message = "Input file is empty or is being used by other applications, encrypt file failed.";
                debugLogger.debug(message);
                return false;
            }
            // Opening the output creates or truncates the file before any key or cipher is set up,
            // so a later algorithm error leaves it empty.
            bufferOutput = new BufferedOutputStream(
                    new FileOutputStream(output));

            // 生成密钥
            KeyGenerator keyGenerator = KeyGenerator
                    .getInstance(algorithm);

            // 初始化随机数
            SecureRandom secureRandom = SecureRandom
                    .getInstance(ALGORITHM);
            // Same key derivation as encryptString, so a file and a string processed with the same
            // key string and algorithm use the same key.
            secureRandom.setSeed(key.getBytes());
            keyGenerator.init(secureRandom);

            // 加解密
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(cryptionMode, keyGenerator.generateKey());

            // Cipher output passes through bufferOutput before reaching the file; the cipher's
            // final block is only produced when this stream is closed in the finally block.
            cipherOutputStream = new CipherOutputStream(bufferOutput,
                    cipher);
            byte[] buffer = new byte[CAPABILITY];
            int len = 0;
            // Copies until end of stream; each read returns up to CAPABILITY bytes, so a 2500-byte
            // file typically goes through as 1024, 1024 and 452 bytes.
            while ((len = bufferInput.read(buffer)) != -1) {
                cipherOutputStream.write(buffer, 0, len);
            }
            // Set once all input has been written, although the last cipher block is still written
            // later, on close.
            bResult = true;
        }
        catch (NoSuchAlgorithmException e) {
            String[] paras = new String[] {algorithm };
            GeneralBMEException ge = new GeneralBMEException("405481001", paras, e);
            debugLogger.debug(
                            "A particular cryptographic algorithm(" + algorithm + ")"
                                            + " is requested "
                                            + "but is not  available in the environment", ge);
            throw ge;
        }
        catch (FileNotFoundException e) {
            // The exception parameter is inputFilePath whichever of the two streams failed to
            // open.
            String[] paras = new String[] { inputFilePath };
            GeneralBMEException ge = new GeneralBMEException("405481006",paras,e);
            debugLogger.debug("An attempt to open the file denoted by a specified pathname("+inputFilePath+") has failed",ge);
            throw ge ;
        }
        catch (NoSuchPaddingException e) {
            String[] paras = new String[] { algorithm };
            GeneralBMEException ge = new GeneralBMEException("405481002", paras, e);
            debugLogger.debug(
                            "A particular padding mechanism(" + algorithm + ")"
                                            + " is requested "
                                            + "but is not available in the environment", ge);
            throw ge;
        }
        catch (InvalidKeyException e) {
            GeneralBMEException ge = new GeneralBMEException("405481002", e);
            debugLogger.debug("Invalid Keys (invalid encoding, wrong length, uninitialized, etc)", ge);
            throw ge;
        }
        catch (IOException e) { 
            // General I/O failures during the copy carry both paths as parameters.
            debugLogger.debug("An I/O exception has occurred",e);
            String[] args = new String[]{inputFilePath,outFilePath};
            GeneralBMEException ge = new GeneralBMEException("405481010",args,e) ;
            throw ge ;          
        }
        finally {
            // Closing the cipher stream finishes the cipher and closes bufferOutput; its inner
            // finally closes the input even if that close fails, and the null-guarded closes after
            // it run on streams already closed.
            try {
                if (null != cipherOutputStream) {
                    try {
                        cipherOutputStream.close();
                    }
                    finally {
                        if (null != bufferInput) {
                            bufferInput.close();
                        }
                    }
                }
                if (null != bufferInput) {
                    bufferInput.close();
                }
                if (null != bufferOutput) {
                    bufferOutput.close();
                }

            }
            catch (IOException e) 
            {            	
                // An I/O failure while closing becomes GeneralBMEException and replaces any
                // exception already propagating from the try block or its catches.
                GeneralBMEException ge = new GeneralBMEException("405481010",e) ;
                debugLogger.debug("An I/O exception has occurred",ge);
                throw ge ;
            }
        }

        // Reached only after the copy loop finished and every stream closed without error, so the
        // value returned here is true.
        return bResult;
    }

    /**
     * 用AES算法对字符串进行加密解析加密过的字符串
     * 
     * @param input
     *            需要加密解析加密的字符串
     * @param type
     *            加密解析加密
     * @param algorithm
     *            加密算法
     * @return 如果输入字符串为空,返回null
     *         如果成功返回加解密后的字符串,否则会抛出GeneralBMEException异常
     */
    private static String encryptByAES(String input, String type, String algorithm) {
        int cryptionMode = Cipher.ENCRYPT_MODE;
        if (type.equals(EncryptionMgr.ENCRYPT_TYPE)) {
            cryptionMode = Cipher.ENCRYPT_MODE;
        }
        else {
            cryptionMode = Cipher.DECRYPT_MODE;
        }

        // Null or empty input returns null before EncryptTool is created.
        if (null == input || 0 == input.length()){
            String message = "input string is empty,encrypt string failed";
            debugLogger.debug(message);
            return null;
        }
        try {
            // Only the text and the algorithm name are passed to EncryptTool; no caller key is
            // involved on this path.
            EncryptTool encryptTool = new EncryptTool();
            // The type is compared by reference; the two public callers pass the constants
            // themselves, so encryptByAES(String) reaches encrypt and parseEncryptByAES reaches
            // parseEncrypt.
            if (type == EncryptionMgr.ENCRYPT_TYPE) {
                return encryptTool.encrypt(input, algorithm);
            }
            else {
                return encryptTool.parseEncrypt(input, algorithm);
            }
        }
        catch (IllegalArgumentException e) { 
            // Exception mapping mirrors encryptString, codes included, so callers can handle
            // failures from both string paths in the same way.
            GeneralBMEException ge = new GeneralBMEException("405481011", e);
            debugLogger.debug(
                            "A method has been passed an illegal or inappropriate argument", ge);
            throw ge;
        }
        catch (IllegalBlockSizeException e) {
            GeneralBMEException ge = new GeneralBMEException("405481000", e);
            debugLogger.debug(
                            "Input length must be multiple of 8 when decrypting with padded cipher", ge);
            throw ge;
        }
        catch (NoSuchAlgorithmException e) {
            String[] paras = new String[] { algorithm };
            GeneralBMEException ge = new GeneralBMEException("405481001", paras, e);
            debugLogger.debug(
                            "A particular cryptographic algorithm(" + algorithm + ")"
                                            + " is requested "
                                            + "but is not  available in the environment", ge);
            throw ge;
        }
        catch (NoSuchPaddingException e) {

            String[] paras = new String[] { algorithm };
            GeneralBMEException ge = new GeneralBMEException("405481002", paras, e);
            debugLogger.debug(
                            "A particular padding mechanism(" + algorithm + ")"
                                            + " is requested "
                                            + "but is not available in the environment", ge);
            throw ge;
        }
        catch (InvalidKeyException e) {
            GeneralBMEException ge = new GeneralBMEException("405481002", e);
            debugLogger.debug(
                    "Invalid Keys (invalid encoding, wrong length, uninitialized, etc)", ge);
            throw ge;
        }
        catch (BadPaddingException e) { 
            GeneralBMEException ge = new GeneralBMEException("405481004", e);
            debugLogger.debug("When a particular padding mechanism is expected for the input data but the data is not padded properly", ge);
            throw ge ;
        }
        catch (UnsupportedEncodingException e) {
            String[] paras = new String[] { UTFENCODING };
            GeneralBMEException ge = new GeneralBMEException("405481005",paras,e);
            debugLogger.debug("The Character Encoding("+UTFENCODING+") is not supported",ge);
            throw ge ;
        }
    }
}
