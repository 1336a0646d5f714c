/*
 * Resolves the key material the encryption service uses for a given algorithm name. A static
 * initializer fills two fixed 8-byte default factors. When the system property
 * encrypt.key.provider or encrypt.key.standard.provider holds a non-blank class name, it creates
 * that class once as the string-key provider or as the byte/Key-object provider. getKeyStr,
 * getKeyBytes and getKeyObj return null when their provider is absent, so callers can try them in
 * turn. getKey falls back to the two factors joined, taking the second factor from the encrypt
 * configuration only when it is exactly 8 characters.
 */
package com.huawei.bme.commons.encryption;

import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.util.ClassUtils;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.security.Key;

/**
 * 通用加解密服务密钥，统一管理通用加解密服务不同类型的密钥
 *
 */
public class KeyHolder
{
    /**
     * 日志类对象
     */
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(KeyHolder.class);
    
    /**
     * 密钥提供者类名的系统属性
     */
    private static final String KEY_PROVIDER = "encrypt.key.provider";
    
    /**
     * 标准密钥提供者类名的系统属性
     */
    private static final String KEY_STANDARD_PROVIDER = "encrypt.key.standard.provider";
    
    /**
     * 密钥提供者
     */
    private static EncryptKeyProvider keyProvider = null;
    
    /**
     * 密钥提供者
     */
    private static EncryptKeyStandardProvider keyStandardProvider = null;
    /**
     * 通用加解密服务密钥首要因子
     */
    private static final byte[] FIRST_BTINITFACTOR = new byte[8];
    
    /**
     * 通用加解密服务密钥次要因子
     */
    private static final byte[] SECOND_BTINITFACTOR = new byte[8];
    
    /**
     * 通用加解密服务次要因子长度
     */
    private static final int SECONDFACTOR_LENGTH = 8;

    
    /**
     * 缺省密钥因子初始化
     */
    static
    {
        // The first factor is fixed and is always the leading 8 characters of the default key that
        // getKey builds.
        FIRST_BTINITFACTOR[0] = 'C';
        FIRST_BTINITFACTOR[1] = 'H';
        FIRST_BTINITFACTOR[2] = 'A';
        FIRST_BTINITFACTOR[3] = 'N';
        FIRST_BTINITFACTOR[4] = 'G';
        FIRST_BTINITFACTOR[5] = 'E';
        FIRST_BTINITFACTOR[6] = 'M';
        FIRST_BTINITFACTOR[7] = 'E';
        
        // Used as the second factor only when encryption.second.factor is missing, empty or not 8
        // characters long.
        SECOND_BTINITFACTOR[0] = 'P';
        SECOND_BTINITFACTOR[1] = 'L';
        SECOND_BTINITFACTOR[2] = 'A';
        SECOND_BTINITFACTOR[3] = 'C';
        SECOND_BTINITFACTOR[4] = 'E';
        SECOND_BTINITFACTOR[5] = 'H';
        SECOND_BTINITFACTOR[6] = 'L';
        SECOND_BTINITFACTOR[7] = 'D';
        
        // Both properties are read once, at class load, so changing them later does not change the
        // providers held here.
        String providerName = System.getProperty(KEY_PROVIDER);
        String providerNameStandard = System.getProperty(KEY_STANDARD_PROVIDER);
        
        try
        {
            // A blank or whitespace-only value leaves the provider null, which makes getKeyStr
            // return null and getKey use the default factors.
            if (null != providerName && providerName.trim().length() > 0)
            {
                // The class is loaded by name and its no-argument constructor is called. It must
                // implement EncryptKeyProvider, or the cast throws ClassCastException, which is
                // caught below.
                keyProvider = (EncryptKeyProvider) ClassUtils.getClass(providerName.trim())
                    .newInstance();
            }
            if (null != providerNameStandard && providerNameStandard.trim().length() > 0)
            {
                keyStandardProvider = (EncryptKeyStandardProvider) ClassUtils
                    .getClass(providerNameStandard.trim()).newInstance();
            }
            
        }
        catch (Exception e)
        {
            DEBUGGER.error("Failed to initialize the configured encryption key provider.");
            // Any failure, such as an unknown class, no usable constructor or a wrong type, is
            // rethrown so class initialization fails. Later uses of KeyHolder in the same class
            // loader then get NoClassDefFoundError.
            throw new IllegalStateException("Failed to initialize the configured encryption key provider.", e);
        }
    }
    
    /**
     * @param algorithm String
     * @return String，优先返回密钥提供者提供的密钥，未提供时返回由首要因子与次要因子组成的缺省密钥
     */
    public static String getKey(String algorithm)
    {
        // A provider key wins even when a second factor is configured.
        String result = getKeyStr(algorithm);
        if (null != result)
        {
            return result;
        }
        
        String firstFactor = new String(FIRST_BTINITFACTOR);
        String secondFactor = UConfigHelper.getDefaultPropertyConfiguration("encrypt").getString("encryption.second.factor");
        // Example: an 8-character configured value is used as is, giving a 16-character key. A
        // 5-character value logs an error and the fixed factor is used, so the key is still 16
        // characters, the length EncryptionImpl.encode(String, String) requires.
        if (null == secondFactor || 0 == secondFactor.length())
        {
            DEBUGGER.warn("The second factor for encrytion is not be configured, so use the default value for encryption.");
            secondFactor = new String(SECOND_BTINITFACTOR);
        }
        else if (secondFactor.length() != SECONDFACTOR_LENGTH)
        {
            DEBUGGER.error("The length of second factor for encrytion is not " + SECONDFACTOR_LENGTH + ",and use the default value for encryption.");
            secondFactor = new String(SECOND_BTINITFACTOR);
        }
        return firstFactor + secondFactor;
    }
    
    /**
     * @param algorithm String
     * @return 密钥提供者提供的密钥，未配置密钥提供者时返回null
     */
    public static String getKeyStr(String algorithm)
    {
        // The provider's result is passed on unchanged, so a provider that returns null also sends
        // getKey to the default factors.
        return (null != keyProvider) ? keyProvider.getSecurityKey(algorithm)
            : null;
    }
    
    /**
     * @param algorithm String
     * @return 以字节码形式提供密钥，未配置标准密钥提供者时返回null
     */
    public static byte[] getKeyBytes(String algorithm)
    {
        // Only the standard provider supplies bytes and Key objects. Whether keyProvider is set
        // has no effect here.
        return (null != keyStandardProvider) ? keyStandardProvider
            .getSecurityKeyBytes(algorithm)
            : null;
    }
    
    /**
     * @param algorithm String
     * @return 以密钥对象形式提供密钥，未配置标准密钥提供者时返回null
     */
    public static Key getKeyObj(String algorithm)
    {
        return (null != keyStandardProvider) ? keyStandardProvider
            .getSecurityKeyObj(algorithm)
            : null;
    }
    
    /**
     * 从encrypt配置中获取可逆加密的填充算法，未配置时默认为AES
     * @return String
     */
    public static String getFillingAlgorithm()
    {
        String fillingAlgorithm = UConfigHelper.getDefaultPropertyConfiguration("encrypt")
                .getString("encryption.reversible.filling.algorithm");
        // An empty string counts as unset, so the result is never null or empty.
        if (null == fillingAlgorithm || 0 == fillingAlgorithm.length())
        {
            return "AES";
        }
        return fillingAlgorithm;
    }
}
