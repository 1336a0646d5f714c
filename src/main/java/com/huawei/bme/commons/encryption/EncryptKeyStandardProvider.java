package com.huawei.bme.commons.encryption;

import java.security.Key;

/**
 * 安全密钥提供者，在初始化时，系统会尝试从配置中获取外挂的安全密钥提供者，<br>
 * 如果配置了安全密钥提供者，则调用该提供者接口对通用加解密服务的加解密操作进
 * 行加密，否则使用固定的密钥进行加解密操作（该固定密钥硬编码在代码中，存在安
 * 全隐患）。<br>
 * 该接口是标准的密钥提供者（{@link EncryptKeyProvider} 已废弃），可以在
 * getSecurityKeyObj中提供密钥对象，也可以在getSecurityKeyBytes中提供密钥字节。
 */
public interface EncryptKeyStandardProvider
{
    /**
     * 返回以arithmeticType命名的密钥算法所对应的密钥对象，
     * 如果不提供返回空。
     * @param arithmeticType 以字符串提供的密钥算法
     */
    Key getSecurityKeyObj(String arithmeticType);
    
    /**
     * 返回以arithmeticType命名的密钥算法所对应的密钥。
     * 为便于兼容不同算法的密钥，以字节形式提供。
     * @param arithmeticType 以字符串提供的密钥算法
     */
    byte[] getSecurityKeyBytes(String arithmeticType);
}
