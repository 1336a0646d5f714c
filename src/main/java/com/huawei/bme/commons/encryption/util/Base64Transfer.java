package com.huawei.bme.commons.encryption.util;

import java.util.Base64;

/**
 * Base64 编码与解码
 */
public class Base64Transfer
{
    /**
     * @param bytes 原始字节
     * @return Base64 文本，输入为null时返回null
     */
    public static String encode(byte[] bytes)
    {
        return (null == bytes) ? null : Base64.getEncoder().encodeToString(bytes);
    }
    
    /**
     * @param text Base64 文本
     * @return 解码后的字节，输入为null时返回null
     */
    public static byte[] decode(String text)
    {
        return (null == text) ? null : Base64.getDecoder().decode(text.trim());
    }
}
