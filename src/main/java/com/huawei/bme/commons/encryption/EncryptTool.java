package com.huawei.bme.commons.encryption;

import com.huawei.bme.commons.encryption.util.Base64Transfer;

/**
 * EncryptionMgr 使用的加解密工具：加解密取自命令行工具 {@link com.huawei.bme.tool.EncryptTool}，
 * 另提供 Base64 编码与解码
 */
public class EncryptTool extends com.huawei.bme.tool.EncryptTool
{
    /**
     * @param bytes 需要编码的字节
     * @return Base64 文本
     */
    public String encode(byte[] bytes)
    {
        return Base64Transfer.encode(bytes);
    }
    
    /**
     * @param text Base64 文本
     * @return 解码后的字节
     */
    public byte[] decode(String text)
    {
        return Base64Transfer.decode(text);
    }
}
