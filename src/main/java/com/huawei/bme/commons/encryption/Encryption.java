package com.huawei.bme.commons.encryption;

/**
 * 通用加解密接口，提供所有加解密的操作
 * <li>加密;
 * <li>解密；
 */
public interface Encryption
{
    /**
     * 掩码信息
     */
    String CHECK_STARS = "********";
    
    /**
     * 对原文进行加密
     * 
     * @param origText 要加密的信息
     * @return 加密后的信息
     */
    String encode(String origText);
    
    /**
     * 使用指定的密钥算法对原文进行加密
     * 
     * @param origText 要加密的信息
     * @param algorithm 表示密钥算法
     * @return CipherInfo 密文信息
     * @see EncryptionMgr#getSecrctKey(String)
     */
    CipherInfo encode(String origText, String algorithm);
    
    /**
     * 获取指定字节长度的随机盐
     * 
     * @param bytesLenght int
     * @return 盐
     */
    String getSalt(int bytesLenght);
    
    /**
     * 根据算法进行加密
     * 
     * @param origText String 原始文本
     * @param encodeType EncodeType 加密方式
     * @return 密文
     * 
     */
    String encode(String origText, EncryptionEnum.EncodeType encodeType);
    
    /**
     * 在原文中加入(salt)作为加密因子进行散列
     * 
     * @param origText String 原始文本
     * @param salt String 加密因子
     * @return 密文
     * @deprecated use {@link #encode(String, EncryptionEnum.EncodeType)} and
     *             {@link #getSalt(int)} replace
     */
    @Deprecated
    String encodeWithSalt(String origText, String salt);
    
    /**
     * 
     * @param password 明文密码
     * @param salt 盐,安全随机数
     * @param iterations 迭代次数
     * @return 生成的密钥密文
     * @see #getSalt(int)
     */
    String genPBKDF2(String password, byte[] salt, int iterations);
    
    /**
     * 
     * @param password 明文密码
     * @param salt 盐,安全随机数
     * @param iterations 迭代次数
     * @param algorithm 表示密钥算法
     * @return 生成的密钥密文
     * @see #getSalt(int)
     */
    String genPBKDF2(String password, byte[] salt, int iterations, String algorithm);
    
    /**
     * 
     * @param password 明文密码
     * @param salt 盐,安全随机数
     * @param iterations 迭代次数
     * @param algorithm 表示密钥算法
     * @param keyLength 密钥生成的长度
     * @return 生成的密钥密文
     * @see #getSalt(int)
     */
    String genPBKDF2(String password, byte[] salt, int iterations, String algorithm, int keyLength);
    
    /**
     * hmacSHA256算法加密原文，返回加密密文
     * 
     * @param origText 原始文本
     * @param key hmac算法密钥
     * @return 密文,key== null 或 key.length <8，则返回null
     * @see #getSalt(int)
     */
    public String hmacSHA256(String origText, String key);
    
    /**
     * 解密
     * 
     * @param cipherText String 密文,含掩码字段
     * @return 明文
     */
    String decode(String cipherText);
    
    /**
     * 获取IV 向量
     * @param cipherIvText String Iv的密文
     * @return String Iv向量的明文
     */
    String getIv(String cipherIvText);
    
    /**
     * AES加密算法CBC一次加密
     * @param plainText String 明文,需要加密的文本
     * @param iv String 随机IV向量
     * @return String 密文
     */
    String encryptData(String plainText, String iv);
    
    /**
     * AES加密算法CBC一次解密
     * @param cipherText String 密文,需要解密的文本
     * @param iv String 随机IV向量
     * @return String 明文
     */
    String decryptData(String cipherText, String iv);
}
