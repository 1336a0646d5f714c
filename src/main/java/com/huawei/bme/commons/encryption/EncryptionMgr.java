/*
 * Static entry points for encrypting and decrypting strings and files, message digests, PBKDF2,
 * HmacSHA256, Base64 and random salts, each handing the real work to InnerEncryption,
 * NewInnerEncryption or EncryptTool. The public encrypt, parseEncrypt, encryptFile and
 * parseEncryptFile overloads differ only in how the key is given and all funnel into encryptString
 * or cryptFile, which use the first usable key form. Checked crypto exceptions are mapped to
 * integer type codes and passed to makeException, which logs and throws a GeneralBMEException for
 * each known code. Empty or invalid input mostly yields null or false instead of an exception, so
 * callers must test the result.
 */
package com.huawei.bme.commons.encryption;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 加解密工具类，提供了不同加密方式的加解密操作算法<br>
 * <ul>
 * <li>AES算法：提供了AES算法的加解密处理</li>
 * <li>消息摘要：提供了单向的消息摘要算法</li>
 * <li>加盐单向加密SHA-256salt：提供了加盐的SHA-256单向加密；</li>
 * <li>PBKDF2与HmacSHA256算法</li>
 * </ul>
 */
public class EncryptionMgr
{
    /**
     * 密钥交换协议Algorithm,用于getSecrctKeyPair
     */
    private static final String KEY_PAIR_ENCRYPT = "DiffieHellman";
    
    /**
     * 加密
     */
    private static final String ENCRYPT_TYPE = "encryption";
    
    /**
     * 解密
     */
    private static final String DECRYPT_TYPE = "decryption";
    
    /**
     * UTF-8
     */
    private static final String UTFENCODING = "UTF-8";
    
    /**
     * 默认AES CBC算法类型
     */
    private static final String AES_CBC_TYPE = "AES/CBC/PKCS5Padding";
    
    /**
     * 默认的PBKDF2加密算法的密钥长度
     */
    public static final int DEFAULT_PBKDF2_KEYLENGTH = 256;
    
    /**
     * the type of illegal argument
     */
    private static final int ILLEGALARGUMENT = 0;
    
    /**
     * the type of illegal block size
     */
    public static final int ILLEGALBLOCKSIZE = 1;
    
    /**
     * the type of no such algorithm
     */
    public static final int NOSUCHALGORITHM = 2;
    
    /**
     * the type of no such padding
     */
    public static final int NOSUCHPADDING = 3;
    
    /**
     * the type of invalid key
     */
    public static final int INVALIDKEY = 4;
    
    /**
     * the type of bad padding
     */
    public static final int BADPADDING = 5;
    
    /**
     * the type of encoding unsupported
     */
    public static final int UNSUPPORTEDENCODING = 6;
    
    /**
     * the type of invalid algorithm parameter
     */
    public static final int INVALIDALGORITHMPARAMETER = 7;
    
    /**
     * debug日志记录器
     */
    private static DebugLog debugLogger = LogFactory.getDebugLog(EncryptionMgr.class);
    
    /**
     * 使用用户提供的密钥加密
     * 
     * @param origText 需要加密的字符串
     * @param keyStr String 密钥字符串，内容由用户提供
     * @param algorithm String 加密算法名称，注意应是有效的算法名称
     * @return 加密后的字符串
     */
    public static String encrypt(String origText, String keyStr, String algorithm)
    {
        // Passes the key only in the keyStr slot with the other two null, so encryptString takes
        // its String branch; an empty keyStr therefore falls through to the all-null case and
        // returns null.
        return encryptString(origText, keyStr, null, null, algorithm, ENCRYPT_TYPE);
    }
    
    /**
     * 使用用户提供的密钥加密
     * 
     * @param origText 需要加密的字符串
     * @param keyBytes byte[] 密钥字节流，内容由用户提供
     * @param algorithm String 加密算法名称，注意应是有效的算法名称
     * @return 加密后的字符串
     */
    public static String encrypt(String origText, byte[] keyBytes, String algorithm)
    {
        // Same routing with the key in the byte-array slot; a zero-length array is treated like
        // null and yields null.
        return encryptString(origText, null, keyBytes, null, algorithm, ENCRYPT_TYPE);
    }
    
    /**
     * 使用用户提供的密钥加密
     * 
     * @param origText 需要加密的字符串
     * @param keyObj Key 密钥对象，内容由用户提供
     * @param algorithm String 加密算法名称，注意应是有效的算法名称
     * @return 加密后的字符串
     */
    public static String encrypt(String origText, Key keyObj, String algorithm)
    {
        // Any non-null Key is accepted here; a key the cipher rejects surfaces as an INVALIDKEY
        // GeneralBMEException from makeException.
        return encryptString(origText, null, null, keyObj, algorithm, ENCRYPT_TYPE);
    }
    
    /**
     * 使用AES算法加密<br>
     * 用于需要二次解密的信息
     * 
     * @param origText 需要加密的字符串
     * @return 加密后的字符串
     */
    public static String encryptByAES(String origText)
    {
        // Uses no caller key: EncryptTool handles the key, with the algorithm fixed to "AES";
        // parseEncryptByAES runs the same path in reverse.
        return encryptByAES(origText, ENCRYPT_TYPE, "AES");
    }
    
    /**
     * 使用AES算法解密<br>
     * 用于对数据加密内容的解密
     * 
     * @param origText 需要解密的字符串
     * @return 解密后的字符串
     */
    public static String parseEncryptByAES(String origText)
    {
        // encryptByAES decrypts for any type other than ENCRYPT_TYPE, so passing DECRYPT_TYPE
        // selects EncryptTool.parseEncrypt.
        return encryptByAES(origText, DECRYPT_TYPE, "AES");
    }
    
    /**
     * 使用用户提供的密钥解密
     * 
     * @param origText 需要解密的字符串
     * @param keyStr 密钥字符串，内容由用户提供
     * @param algorithm 加密算法名称，注意应是有效的算法名称
     * @return 解密后的字符串
     */
    public static String parseEncrypt(String origText, String keyStr, String algorithm)
    {
        // Decrypting counterpart of encrypt(String, String, String): same key routing, with
        // DECRYPT_TYPE telling the delegate to reverse the operation.
        return encryptString(origText, keyStr, null, null, algorithm, DECRYPT_TYPE);
    }
    
    /**
     * 使用用户提供的密钥解密
     * 
     * @param origText 需要解密的字符串
     * @param keyBytes byte[] 密钥字节流，内容由用户提供
     * @param algorithm 加密算法名称，注意应是有效的算法名称
     * @return 解密后的字符串
     */
    public static String parseEncrypt(String origText, byte[] keyBytes, String algorithm)
    {
        // Byte-array key variant; an empty array yields null, as in the matching encrypt overload.
        return encryptString(origText, null, keyBytes, null, algorithm, DECRYPT_TYPE);
    }
    
    /**
     * 使用用户提供的密钥解密
     * 
     * @param origText 需要解密的字符串
     * @param keyObj Key 密钥对象，内容由用户提供
     * @param algorithm 加密算法名称，注意应是有效的算法名称
     * @return 解密后的字符串
     */
    public static String parseEncrypt(String origText, Key keyObj, String algorithm)
    {
        // Goes through the same filling-algorithm check in encryptString, so when that algorithm
        // is AES/CBC/PKCS5Padding the algorithm argument is not passed on.
        return encryptString(origText, null, null, keyObj, algorithm, DECRYPT_TYPE);
    }
    
    /**
     * 使用用户提供的密钥解密文件
     * 
     * @param inputFilePath 需要进行解密的文件路径
     * @param outFilePath 生成的文件路径，不能为空
     * @param keyStr 密钥字符串，内容由用户提供
     * @param algorithm 加密算法名称，注意应是有效的算法名称
     * @return 执行成功返回true，否则返回false
     */
    public static boolean parseEncryptFile(String inputFilePath, String outFilePath, String keyStr, String algorithm)
    {
        // Returns false, not an exception, when either path is null or empty or when the key
        // string is empty.
        return cryptFile(inputFilePath, outFilePath, keyStr, null, null, algorithm, DECRYPT_TYPE);
    }
    
    /**
     * 使用用户提供的密钥解密文件
     * 
     * @param inputFilePath 需要进行解密的文件路径
     * @param outFilePath 生成的文件路径，不能为空
     * @param keyBytes byte[] 密钥字节流，内容由用户提供
     * @param algorithm 加密算法名称，注意应是有效的算法名称
     * @return 执行成功返回true，否则返回false
     */
    public static boolean parseEncryptFile(String inputFilePath, String outFilePath, byte[] keyBytes, String algorithm)
    {
        // Unlike encryptString, cryptFile never consults the filling algorithm, so file operations
        // always go through InnerEncryption.
        return cryptFile(inputFilePath, outFilePath, null, keyBytes, null, algorithm, DECRYPT_TYPE);
    }
    
    /**
     * 使用用户提供的密钥解密文件
     * 
     * @param inputFilePath 需要进行解密的文件路径
     * @param outFilePath 生成的文件路径，不能为空
     * @param keyObj Key 密钥对象，内容由用户提供
     * @param algorithm 加密算法名称，注意应是有效的算法名称
     * @return 执行成功返回true，否则返回false
     */
    public static boolean parseEncryptFile(String inputFilePath, String outFilePath, Key keyObj, String algorithm)
    {
        // A null keyObj leaves no usable key, and the call returns false without a log entry.
        return cryptFile(inputFilePath, outFilePath, null, null, keyObj, algorithm, DECRYPT_TYPE);
    }
    
    /**
     * 使用用户提供的密钥加密文件
     * 
     * @param inputFilePath 需要进行加密的文件路径
     * @param outFilePath 生成的文件路径，不能为空
     * @param keyStr 密钥字符串，内容由用户提供
     * @param algorithm 加密算法名称，注意应是有效的算法名称
     * @return 执行成功返回true，否则返回false
     */
    public static boolean encryptFile(String inputFilePath, String outFilePath, String keyStr, String algorithm)
    {
        // Mirrors parseEncryptFile; a missing input file raises a GeneralBMEException rather than
        // returning false.
        return cryptFile(inputFilePath, outFilePath, keyStr, null, null, algorithm, ENCRYPT_TYPE);
    }
    
    /**
     * 使用用户提供的密钥加密文件
     * 
     * @param inputFilePath 需要进行加密的文件路径
     * @param outFilePath 生成的文件路径，不能为空
     * @param keyBytes byte[] 密钥字节流，内容由用户提供
     * @param algorithm 加密算法名称，注意应是有效的算法名称
     * @return 执行成功返回true，否则返回false
     */
    public static boolean encryptFile(String inputFilePath, String outFilePath, byte[] keyBytes, String algorithm)
    {
        // Byte-array key variant; a zero-length array gives false.
        return cryptFile(inputFilePath, outFilePath, null, keyBytes, null, algorithm, ENCRYPT_TYPE);
    }
    
    /**
     * 使用用户提供的密钥加密文件
     * 
     * @param inputFilePath 需要进行加密的文件路径
     * @param outFilePath 生成的文件路径，不能为空
     * @param keyObj Key 密钥对象，内容由用户提供
     * @param algorithm 加密算法名称，注意应是有效的算法名称
     * @return 执行成功返回true，否则返回false
     */
    public static boolean encryptFile(String inputFilePath, String outFilePath, Key keyObj, String algorithm)
    {
        // Key-object variant; an invalid key is reported through makeException as INVALIDKEY and
        // thrown.
        return cryptFile(inputFilePath, outFilePath, null, null, keyObj, algorithm, ENCRYPT_TYPE);
    }
    
    /**
     * 生成指定算法的密钥
     * 
     * @param algorithmName String 加密算法名称，注意应是有效的算法名称
     * @return 返回String类型的密钥字符串
     */
    public static String getSecrctKey(String algorithmName)
    {
        // makeException throws for NOSUCHALGORITHM, so an unknown algorithm name surfaces as a
        // GeneralBMEException and this method never returns null for it.
        try
        {
            return new InnerEncryption().getSecrctKey(algorithmName);
        }
        catch (NoSuchAlgorithmException e)
        {
            return makeException(NOSUCHALGORITHM, algorithmName, e);
        }
    }
    
    /**
     * 使用密钥交换协议DiffieHellman算法生成密钥对
     * 
     * @return KeyPair 返回生成的密钥对
     */
    public static KeyPair getSecrctKeyPair()
    {
        try
        {
            return new InnerEncryption().getSecrctKeyPair();
        }
        catch (NoSuchAlgorithmException e)
        {
            // Built here rather than through makeException, whose String result could not be
            // returned from a KeyPair method; the code and log text match its NOSUCHALGORITHM
            // branch, with the DiffieHellman name as the argument.
            String[] paras = {KEY_PAIR_ENCRYPT};
            GeneralBMEException ge = new GeneralBMEException("405481001", paras, e);
            debugLogger.debug("A particular cryptographic algorithm(" + KEY_PAIR_ENCRYPT
                + ") is requested but is not  available in the environment",
                ge);
            throw ge;
        }
    }
    
    /**
     * 使用MD5，SHA，SHA-256等单向不可逆的消息摘要算法，对指定数据进行加密并返回加密后的字符串
     * <p>
     * 原文为空则返回null
     * 
     * @param origText String 需要加密的字符串
     * @param algorithm String 加密算法名称,注意应是有效的算法名称,必须是单向不可逆的消息摘要算法
     * @return 加密后的字符串
     */
    public static String encryptByMessageDigest(String origText, String algorithm)
    {
        // Both digest methods call the same helper, so they give identical results for the same
        // input; an empty string gives null, not the digest of empty input.
        return doEncryptByMessageDigest(origText, algorithm);
    }
    
    /**
     * 与{@link #encryptByMessageDigest(String, String)} 相同，使用单向不可逆的消息摘要算法
     * 对指定数据进行加密并返回加密后的字符串
     * <p>
     * 原文为空则返回null
     * 
     * @param origText String 需要加密的字符串
     * @param algorithm String 加密算法名称,注意应是有效的算法名称,必须是单向不可逆的消息摘要算法
     * 
     * @return 加密后的字符串
     */
    public static String encryptByMessageDigestEx(String origText, String algorithm)
    {
        return doEncryptByMessageDigest(origText, algorithm);
    }
    
    /**
     * @param origText 经过加盐的散列运算
     * @param salt 加盐的随机数据，作为附加输入参与散列运算
     * @return 经过算法运算的字符串
     * @deprecated 此方法不安全，建议使用
     *             {@link EncryptionMgr#genPBKDF2(String, byte[], int, String, int)}
     */
    @Deprecated
    public static String SHA256withSalt(String origText, String salt)
    {
        // Both the text and the salt must be non-empty; for example an empty salt returns null
        // before any digest is attempted.
        if (null == origText  || 0 == origText.length() || null == salt || 0 == salt.length())
        {
            debugLogger.debug("input string or salt is null or empty,can not encrypt string");
            return null;
        }
        try
        {
            return new InnerEncryption().SHA256withSalt(origText, salt);
        }
        catch (NoSuchAlgorithmException e)
        {
            // No algorithm argument exists here, so the fixed name SHA-256 is reported if the
            // delegate cannot find it.
            return makeException(NOSUCHALGORITHM, "SHA-256", e);
        }
    }
    
    /**
     * 使用PBKDF2算法，并设置迭代次数进行加密<br>
     * 
     * @param password 原始密码，由用户设置
     * @param salt 需要使用安全的随机数字节流，长度不小于8
     * @param iterations 迭代次数，必须大于0，次数越大，破解难度越大，
     *            但实际运行时用户需要等待时间也越长
     * @return 返回密钥密文，参数无效或失败时返回null
     */
    public static String genPBKDF2(String password, byte[] salt, int iterations)
    {
        // Delegates with algorithm set to null, which the longer overloads forward unchanged to
        // InnerEncryption.genPBKDF2.
        return genPBKDF2(password, salt, iterations, null);
    }
    
    /**
     * 使用PBKDF2算法，指定密钥算法和迭代次数进行加密<br>
     * 
     * @param password 原始密码，由用户设置
     * @param salt 需要使用安全的随机数字节流，长度不小于8
     * @param iterations 迭代次数，必须大于0，次数越大，破解难度越大，
     *            但实际运行时用户需要等待时间也越长
     * @param algorithm 表示密钥算法
     * @return 返回密钥密文，参数无效或失败时返回null
     */
    public static String genPBKDF2(String password, byte[] salt, int iterations, String algorithm)
    {
        // Fills in DEFAULT_PBKDF2_KEYLENGTH, 256, which is also the smallest keyLength the
        // five-argument method accepts, so this default always passes that check.
        return genPBKDF2(password, salt, iterations, algorithm, DEFAULT_PBKDF2_KEYLENGTH);
    }
    
    /**
     * 使用PBKDF2算法，指定密钥算法和迭代次数生成指定大小的密钥密文<br>
     * 
     * @param password 原始密码，由用户设置
     * @param salt 需要使用安全的随机数字节流，长度不小于8
     * @param iterations 迭代次数，必须大于0，次数越大，破解难度越大，
     *            但实际运行时用户需要等待时间也越长
     * @param algorithm 表示密钥算法
     * @param keyLength 密钥生成的长度，必须大于等于256
     * @return 返回密钥密文，参数无效或失败时返回null
     * @see #getSalt(int)
     */
    public static String genPBKDF2(String password, byte[] salt, int iterations, String algorithm, int keyLength)
    {
        // Checks run in the order password and salt, then iterations, then keyLength, each
        // returning null with its own debug message; for example a 7-byte salt is rejected here
        // even when the iteration count is also invalid.
        if (null == password  || 0 == password.length() || null == salt || salt.length < 8)
        {
            debugLogger.debug("input string or salt is null or length<8,can not encrypt string");
            return null;
        }
        
        // Zero or negative counts return null; 1 is the lowest value let through.
        if (iterations <= 0)
        {
            debugLogger.debug("Use PBKDF2 Algorithm,"
                + "the value of iteration must greater than 0");
            return null;
        }
        
        // The minimum equals the default length, so keyLength 128 returns null while 256 or 512 go
        // on.
        if (keyLength < DEFAULT_PBKDF2_KEYLENGTH)
        {
            debugLogger.debug("Use PBKDF2 Algorithm,"
                + "the value of keyLength must equals or greater to 256");
            return null;
        }
        try
        {
            // Called statically, as hmacSHA256 is below, while the digest, salt and key methods
            // create a new InnerEncryption first.
            return InnerEncryption.genPBKDF2(password, salt, iterations, algorithm, keyLength);
        }
        catch (NoSuchAlgorithmException e)
        {
            // makeException throws a GeneralBMEException for this code, so this catch never falls
            // through to the final return.
            makeException(NOSUCHALGORITHM, algorithm, e);
        }
        catch (InvalidKeySpecException e)
        {
            // An InvalidKeySpecException is filed under INVALIDKEY and shares that branch of
            // makeException with cipher key errors.
            makeException(INVALIDKEY, algorithm, e);
        }
        return null;
    }
    
    /**
     * 使用hmacSHA256算法对原文加密，并返回hmacSHA256算法密文<br>
     * 
     * @param origText 原文
     * @param keyString 密钥字符串，设置为null,或者长度小于8无效
     * @return hmacSHA256算法密文，参数无效返回null
     * @see #getSalt(int)
     */
    public static String hmacSHA256(String origText, String keyString)
    {
        // Key length is counted in chars, not bytes: a seven-character key is rejected and an
        // eight-character one passes, while null or empty text is rejected too.
        if (null == origText  || 0 == origText.length() || null == keyString || 8 > keyString.length())
        {
            debugLogger.debug("input string is null or empty,"
            		+ "or keyString is null or length < 8,can not encrypt string");
            return null;
        }
        try
        {
            return InnerEncryption.hmacSHA256(origText, keyString);
        }
        catch (NoSuchAlgorithmException e)
        {
            // Each checked failure maps to its own code under the fixed name HmacSHA256;
            // makeException throws for all three, so none of these catches returns null.
            return makeException(NOSUCHALGORITHM, "HmacSHA256", e);
        }
        catch (UnsupportedEncodingException e)
        {
            return makeException(UNSUPPORTEDENCODING, "HmacSHA256", e);
        }
        catch (InvalidKeyException e)
        {
            return makeException(INVALIDKEY, "HmacSHA256", e);
        } 
    }
    
    /**
     * 使用消息摘要算法处理输入，输入为空则返回null
     * 
     * @param origText String
     * @param algorithm String
     * @return String
     */
    private static String doEncryptByMessageDigest(String origText, String algorithm)
    {
        // The emptiness check sits here so both public digest methods share it; the algorithm name
        // is not checked, and an unknown one ends in a NOSUCHALGORITHM GeneralBMEException.
        if (null == origText || 0 == origText.length())
        {
            debugLogger.debug("input string or key is null or empty,can not encrypt string");
            return null;
        }
        try
        {
            return new InnerEncryption().doEncryptByMessageDigest(origText, algorithm);
        }
        catch (NoSuchAlgorithmException e)
        {
            return makeException(NOSUCHALGORITHM, algorithm, e);
        }
    }
    
    /**
     * 使用用户提供的密钥加密
     * 
     * @param origText 需要加密的字符串
     * @param keyStr 密钥字符串，内容由用户提供
     * @param keyBytes byte[] 密钥字节流，内容由用户提供
     * @param keyObj Key 密钥对象，内容由用户提供
     * @param algorithm 加密算法名称，注意应是有效的算法名称
     * @param type 加密/解密
     * @return 加密后的字符串
     */
    private static String encryptString(String origText, String keyStr, byte[] keyBytes, Key keyObj,
        String algorithm, String type)
    {
        // Read on every call, before the input check; it decides below whether each key form goes
        // to NewInnerEncryption or InnerEncryption.
        String fillingAlgorithm = KeyHolder.getFillingAlgorithm();
        // Empty input returns null before any key is examined, so a missing key is not reported
        // for empty text.
        if (null == origText || 0 == origText.length())
        {
            debugLogger.debug("input string or key is empty,encrypt string failed");
            return null;
        }
        
        try
        {
            // Key forms are tried in the order String, bytes, Key object, and only the first
            // non-empty one is used; for example a non-empty keyStr wins even when keyBytes is
            // also given.
            if (null != keyStr && 0 != keyStr.length())
            {
                // When the filling algorithm equals AES/CBC/PKCS5Padding, ignoring case,
                // NewInnerEncryption handles the call and the algorithm argument is not passed on.
                if (AES_CBC_TYPE.equalsIgnoreCase(fillingAlgorithm))
                {
                    return NewInnerEncryption.encrypt(origText, keyStr, type);
                }
                // Otherwise InnerEncryption receives the caller's algorithm name together with the
                // type string.
                return new InnerEncryption().encryptString(origText, keyStr, algorithm, type);
            }
            else if (null != keyBytes && 0 != keyBytes.length)
            {
                if (AES_CBC_TYPE.equalsIgnoreCase(fillingAlgorithm))
                {
                    return NewInnerEncryption.encrypt(origText, keyBytes, type);
                }
                return new InnerEncryption().encryptString(origText, keyBytes, algorithm, type);
            }
            else if (null != keyObj)
            {
                if (AES_CBC_TYPE.equalsIgnoreCase(fillingAlgorithm))
                {
                    return NewInnerEncryption.encrypt(origText, keyObj, type);
                }
                return new InnerEncryption().encryptString(origText, keyObj, algorithm, type);
            }
            else
            {
                // Reached when keyStr and keyBytes are null or empty and keyObj is null; the
                // caller gets null with only a debug log.
                debugLogger.debug("keyStr and keyBytes and keyObj are all null.");
                return null;
            }
        }
        catch (IllegalArgumentException e)
        {
            // Every catch hands its exception to makeException, which throws for each of these
            // codes; returning its String result lets each catch end the method without another
            // return.
            return makeException(ILLEGALARGUMENT, algorithm, e);
        }
        catch (IllegalBlockSizeException e)
        {
            return makeException(ILLEGALBLOCKSIZE, algorithm, e);
        }
        catch (NoSuchAlgorithmException e)
        {
            return makeException(NOSUCHALGORITHM, algorithm, e);
        }
        catch (NoSuchPaddingException e)
        {
            return makeException(NOSUCHPADDING, algorithm, e);
        }
        catch (InvalidKeyException e)
        {
            return makeException(INVALIDKEY, algorithm, e);
        }
        catch (BadPaddingException e)
        {
            return makeException(BADPADDING, algorithm, e);
        }
        catch (UnsupportedEncodingException e)
        {
            return makeException(UNSUPPORTEDENCODING, algorithm, e);
        }
        catch (InvalidAlgorithmParameterException e)
        {
            // Reports fillingAlgorithm, not the algorithm argument, as the exception parameter.
            return makeException(INVALIDALGORITHMPARAMETER, fillingAlgorithm, e);
        }
    }
    
    /**
     * 使用用户提供的密钥加密文件
     * 
     * @param inputFilePath 需要进行加密的文件路径
     * @param outFilePath 生成的文件路径，不能为空
     * @param keyStr 密钥字符串，内容由用户提供
     * @param keyBytes byte[] 密钥字节流，内容由用户提供
     * @param keyObj Key 密钥对象，内容由用户提供
     * @param algorithm 加密算法名称，注意应是有效的算法名称
     * @param type 加密/解密
     * @return 执行成功返回true，否则返回false
     */
    private static boolean cryptFile(String inputFilePath, String outFilePath, String keyStr, byte[] keyBytes,
        Key keyObj, String algorithm, String type)
    {
        // Starts false and is changed only by a delegate, so when no key form is usable the method
        // returns false without logging.
        boolean bResult = false;
        // Both paths must be non-empty; this check runs before key selection, and failing it logs
        // and returns false.
        if (null == inputFilePath || 0 == inputFilePath.length() || null == outFilePath || 0 == outFilePath.length())
        {
            debugLogger.debug("file path or key is empty,can not encrypt file");
            bResult = false;
        }
        else
        {
            try
            {
                // Same key precedence as encryptString, String then bytes then Key, but without a
                // filling-algorithm branch.
                if (null != keyStr && 0 != keyStr.length())
                {
                    bResult = new InnerEncryption().cryptFile(inputFilePath, outFilePath, keyStr, algorithm, type);
                }
                else if (null != keyBytes && 0 != keyBytes.length)
                {
                    bResult = new InnerEncryption().cryptFile(inputFilePath, outFilePath, keyBytes, algorithm, type);
                }
                else if (null != keyObj)
                {
                    bResult = new InnerEncryption().cryptFile(inputFilePath, outFilePath, keyObj, algorithm, type);
                }
            }
            catch (NoSuchAlgorithmException e)
            {
                makeException(NOSUCHALGORITHM, algorithm, e);
                return false;
            }
            catch (FileNotFoundException e)
            {
                // Caught before IOException because FileNotFoundException is its subclass, and
                // Java rejects a subclass catch placed after its superclass; only the input path
                // is given as a message argument.
                String[] paras = {inputFilePath};
                GeneralBMEException ge = new GeneralBMEException("405481006", paras, e);
                debugLogger.debug("An attempt to open the file denoted by a specified pathname("
                    + inputFilePath + ") has failed",
                    ge);
                throw ge;
            }
            catch (NoSuchPaddingException e)
            {
                makeException(NOSUCHPADDING, algorithm, e);
                return false;
            }
            catch (InvalidKeyException e)
            {
                makeException(INVALIDKEY, algorithm, e);
                return false;
            }
            catch (IOException e)
            {
                // Other I/O errors are logged before the exception is built and name both paths as
                // message arguments.
                debugLogger.debug("An I/O exception has occurred", e);
                String[] args = {inputFilePath, outFilePath};
                GeneralBMEException ge = new GeneralBMEException("405481010", args, e);
                throw ge;
            }
        }
        return bResult;
    }
    
    /**
     * 使用EncryptTool按指定算法进行加密或解密
     * 
     * @param origText 需要加密的字符串
     * @param type 加密/解密
     * @param algorithm String 加密算法名称，注意应是有效的算法名称
     * @return 加密后的字符串
     */
    private static String encryptByAES(String origText, String type, String algorithm)
    {
        // Empty text returns null before an EncryptTool is created.
        if (null == origText || 0 == origText.length())
        {
            debugLogger.debug("input string is empty,encrypt string failed");
            return null;
        }
        
        try
        {
            // A new EncryptTool per call; encrypt and parseEncrypt are inherited from its
            // superclass in the tool package.
            EncryptTool encryptTool = new EncryptTool();
            // Any type other than ENCRYPT_TYPE, not only DECRYPT_TYPE, takes the decryption
            // branch, and a null type would throw NullPointerException here.
            if (type.equals(ENCRYPT_TYPE))
            {
                return encryptTool.encrypt(origText, algorithm);
            }
            else
            {
                return encryptTool.parseEncrypt(origText, algorithm);
            }
        }
        catch (IllegalArgumentException e)
        {
            return makeException(ILLEGALARGUMENT, algorithm, e);
        }
        catch (IllegalBlockSizeException e)
        {
            return makeException(ILLEGALBLOCKSIZE, algorithm, e);
        }
        catch (NoSuchAlgorithmException e)
        {
            return makeException(NOSUCHALGORITHM, algorithm, e);
        }
        catch (NoSuchPaddingException e)
        {
            return makeException(NOSUCHPADDING, algorithm, e);
        }
        catch (InvalidKeyException e)
        {
            return makeException(INVALIDKEY, algorithm, e);
        }
        catch (BadPaddingException e)
        {
            return makeException(BADPADDING, algorithm, e);
        }
        catch (UnsupportedEncodingException e)
        {
            return makeException(UNSUPPORTEDENCODING, algorithm, e);
        }
    }
    
    /**
     * 异常处理，将已知类型的异常包装为GeneralBMEException抛出，未知类型返回null
     * 
     * @param type 罗列异常类型
     * @param algorithm String 加密算法名称
     * @param e 异常
     * @return 未知类型时返回null
     */
    public static String makeException(int type, String algorithm, Exception e)
    {
        // Known codes 0 to 7 each log at debug level and throw a GeneralBMEException, so for them
        // the method never returns; any other int reaches default and returns null. The String
        // return type lets callers write return makeException(...) inside String methods.
        switch (type)
        {
        case ILLEGALARGUMENT:
            // Passes the type number itself, 0, as the message argument, while the other branches
            // pass the algorithm, the encoding name or no argument.
            GeneralBMEException iae = new GeneralBMEException("405481011", Integer.valueOf(type), e);
            debugLogger.debug("A method has been passed an illegal or inappropriate argument", iae);
            throw iae;
        case ILLEGALBLOCKSIZE:
            GeneralBMEException ibse = new GeneralBMEException("405481000", e);
            debugLogger.debug("Input length must be multiple of 8 when decrypting with padded cipher", ibse);
            throw ibse;
        case NOSUCHALGORITHM:
            // The algorithm name becomes the only message argument; a null algorithm, as the
            // shorter genPBKDF2 overloads pass on, is stored in the array and shows as "null" in
            // the log text.
            String[] paras = {algorithm};
            GeneralBMEException nse = new GeneralBMEException("405481001", paras, e);
            debugLogger.debug("A particular cryptographic algorithm("
                + algorithm + ")"
                + " is requested "
                + "but is not  available in the environment",
                nse);
            throw nse;
        case NOSUCHPADDING:
            String[] par = {algorithm};
            GeneralBMEException nspe = new GeneralBMEException("405481002", par, e);
            debugLogger.debug("A particular padding mechanism("
                + algorithm + ")" + " is requested "
                + "but is not available in the environment",
                nspe);
            throw nspe;
        case INVALIDKEY:
            GeneralBMEException ike = new GeneralBMEException("405481002", e);
            debugLogger.debug("Invalid Keys (invalid encoding, wrong length, uninitialized, etc)", ike);
            throw ike;
        case BADPADDING:
            GeneralBMEException bpe = new GeneralBMEException("405481004", e);
            debugLogger.debug("When a particular padding mechanism is expected "
                + "for the input data but the data is not padded properly", bpe);
            throw bpe;
        case UNSUPPORTEDENCODING:
            // The encoding reported is always the UTF-8 name from UTFENCODING, whatever algorithm
            // name the caller passed.
            String[] para = {UTFENCODING};
            GeneralBMEException uee = new GeneralBMEException("405481005", para, e);
            debugLogger.debug("The Character Encoding" + "("
                + UTFENCODING + ")"
                + " is not supported", uee);
            throw uee;
        case INVALIDALGORITHMPARAMETER:
            String[] pa = {algorithm};
            GeneralBMEException iape = new GeneralBMEException("405481001", pa, e);
            debugLogger.debug("A particular cryptographic algorithm("
                + algorithm + ")"
                + " is requested "
                + "but is not  available in the environment",
                iape);
            throw iape;
        default:
            break;
    
        }
        return null;
    }
    
    /**
     * 根据流进行BASE64的加密
     * 
     * @param arrayaByte byte[] 需要加密的byte数组
     * @return byte转化成String后的密文
     */
    public static String encryptByBase64(byte[] arrayaByte)
    {
        // A fresh EncryptTool per call, whose encode hands the bytes to Base64Transfer;
        // decryptByBase64 uses its decode for the reverse.
        EncryptTool encryptTool = new EncryptTool();
        return encryptTool.encode(arrayaByte);
    }

    /**
     * 根据encrypted原文进行BASE64的解密
     * 
     * @param encrypted 密文
     * @return 解码后的字节数组
     */
    public static byte[] decryptByBase64(String encrypted)
    {
        EncryptTool encryptTool = new EncryptTool();
        return encryptTool.decode(encrypted);
    }
    
    /**
     * 使用默认安全随机数，获得安全的随机数字节数组。
     * 
     * @param bytesLenght int
     * @return String
     */
    public static String getSalt(int bytesLenght)
    {
        // Delegates to a new InnerEncryption and returns a String, whereas genPBKDF2 takes its
        // salt as a byte array.
        return new InnerEncryption().getSalt(bytesLenght);
    }
    
    /**
     * getIv 获取IV向量
     * 
     * @param ciperIvText String IV密文
     * @return String  IV向量
     */
    public static String getIv(String ciperIvText)
    {
        // Static call into NewInnerEncryption with no exception mapping, so any unchecked
        // exception it throws reaches the caller unchanged.
        return NewInnerEncryption.getIv(ciperIvText);
    }
    
    /**
     * 使用AES加密算法CBC一次加密
     * @param plainText String 明文,需要加密的文本
     * @param iv String 随机IV向量
     * @return String 密文
     */
    public static String encryptData(String plainText, String iv)
    {
        // The key is fetched from KeyHolder under the name AES on each call, and the caller
        // supplies only the text and the IV.
        String key = KeyHolder.getKey("AES");
        try
        {
            return NewInnerEncryption.encryptData(plainText, key, iv);
        }
        catch (IllegalArgumentException e)
        {
            // Every failure is reported under AES_CBC_TYPE, whatever filling algorithm KeyHolder
            // holds; makeException throws for each of these codes.
            return makeException(ILLEGALARGUMENT, AES_CBC_TYPE, e);
        }
        catch (IllegalBlockSizeException e)
        {
            return makeException(ILLEGALBLOCKSIZE, AES_CBC_TYPE, e);
        }
        catch (NoSuchAlgorithmException e)
        {
            return makeException(NOSUCHALGORITHM, AES_CBC_TYPE, e);
        }
        catch (NoSuchPaddingException e)
        {
            return makeException(NOSUCHPADDING, AES_CBC_TYPE, e);
        }
        catch (InvalidKeyException e)
        {
            return makeException(INVALIDKEY, AES_CBC_TYPE, e);
        }
        catch (BadPaddingException e)
        {
            return makeException(BADPADDING, AES_CBC_TYPE, e);
        }
        catch (UnsupportedEncodingException e)
        {
            return makeException(UNSUPPORTEDENCODING, AES_CBC_TYPE, e);
        }
        catch (InvalidAlgorithmParameterException e)
        {
            return makeException(INVALIDALGORITHMPARAMETER, AES_CBC_TYPE, e);
        }
    }
    
    /**
     * AES加密算法CBC一次解密
     * @param cipherText String 密文,需要解密的文本
     * @param iv String 随机IV向量
     * @return String 明文
     */
    public static String decryptData(String cipherText, String iv)
    {
        // Uses the same KeyHolder key as encryptData, read again on this call, and maps failures
        // the same way under AES_CBC_TYPE.
        String key = KeyHolder.getKey("AES");
        try
        {
            return NewInnerEncryption.decryptData(cipherText, key, iv);
        }
        catch (IllegalArgumentException ex)
        {
            return makeException(ILLEGALARGUMENT, AES_CBC_TYPE, ex);
        }
        catch (IllegalBlockSizeException ex)
        {
            return makeException(ILLEGALBLOCKSIZE, AES_CBC_TYPE, ex);
        }
        catch (NoSuchAlgorithmException ex)
        {
            return makeException(NOSUCHALGORITHM, AES_CBC_TYPE, ex);
        }
        catch (NoSuchPaddingException ex)
        {
            return makeException(NOSUCHPADDING, AES_CBC_TYPE, ex);
        }
        catch (InvalidKeyException ex)
        {
            return makeException(INVALIDKEY, AES_CBC_TYPE, ex);
        }
        catch (BadPaddingException ex)
        {
            return makeException(BADPADDING, AES_CBC_TYPE, ex);
        }
        catch (UnsupportedEncodingException ex)
        {
            return makeException(UNSUPPORTEDENCODING, AES_CBC_TYPE, ex);
        }
        catch (InvalidAlgorithmParameterException ex)
        {
            return makeException(INVALIDALGORITHMPARAMETER, AES_CBC_TYPE, ex);
        }
    }
}
