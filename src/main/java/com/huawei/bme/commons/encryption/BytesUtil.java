/*
 * Converts between byte arrays and hex text and fills arrays from SecureRandom; bytesToHexString
 * hands the work to StringUtils, while hexStringToBytes parses two characters per byte itself.
 */
package com.huawei.bme.commons.encryption;

import com.huawei.bme.commons.util.StringUtils;

import java.security.SecureRandom;

/**
 * 字节数组与十六进制字符串的转换，安全随机字节
 */
public class BytesUtil
{
    /**
     * @param bytes 字节数组
     * @return 十六进制字符串（每字节两位，小写），输入为null时返回null
     */
    public static String bytesToHexString(byte[] bytes)
    {
        return StringUtils.toHexString(bytes, false, false);
    }
    
    /**
     * @param hex 十六进制字符串，大小写均可
     * @return 字节数组，输入为null时返回null
     * @throws IllegalArgumentException 长度为奇数或含非十六进制字符
     */
    public static byte[] hexStringToBytes(String hex)
    {
        if (null == hex)
        {
            return null;
        }
        // Checked first so the loop below can read characters in pairs without running past the
        // end; for example a three-character string is rejected.
        if (hex.length() % 2 != 0)
        {
            throw new IllegalArgumentException("The length of hex string is odd: " + hex.length());
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++)
        {
            // Character.digit returns -1 for any character that is not a hex digit, which the next
            // check turns into an exception.
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0)
            {
                throw new IllegalArgumentException("Not a hex string.");
            }
            // The high digit fills the upper four bits: for "a5", 10 << 4 is 160, OR 5 gives 165,
            // which the byte cast stores as -91.
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
    
    /**
     * @param length 字节数
     * @return 安全随机字节
     */
    public static byte[] genRandomBytes(int length)
    {
        byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }
}
