package com.huawei.bme.commons.encryption;

/**
 * 安全密钥提供者，在初始化时，系统会尝试从配置中获取外挂的安全密钥提供者，<br>
 * 如果配置了安全密钥提供者，则调用该提供者接口对通用加解密服务的加解密操作进
 * 行加密，否则使用固定的密钥进行加解密操作（该固定密钥硬编码在代码中，存在安
 * 全隐患）。
 */
@Deprecated
public interface EncryptKeyProvider
{
    /**
     * 返回以arithmeticType命名的密钥算法所对应的密钥
     */
    String getSecurityKey(String arithmeticType);
}
