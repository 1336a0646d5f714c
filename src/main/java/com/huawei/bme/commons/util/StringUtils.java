package com.huawei.bme.commons.util;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 
 * @ClassName: StringUtils
 * @Description: 字符串工具类
 * 
 */
public class StringUtils
{
    private static final String HEX_CHARACTERS = "0123456789abcdef";
    /**
     * Only 0-9 and a-f are converted, so the default locale cannot change the result.
     */
    private static final String HEX_CHARACTERS_UC = HEX_CHARACTERS.toUpperCase(Locale.getDefault());
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(StringUtils.class);
    
    /**
     * 按字节数截取字符串
     * 
     * @param source
     *            待截取字符串
     * @param bytesLimit
     *            最大字节数
     * @return 截取后的字符串
     */
    public static String truncateToBytesLimit(String source, int bytesLimit)
    {
        // 获得UTF-8编码的字节数组
        byte[] utf8 = null;
        try
        {
            utf8 = source.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            if (DEBUGGER.isErrorEnable())
            {
                DEBUGGER.error("Failed to getbytes for string: " + source, e);
            }
        }
        // n16 counts UTF-16 chars for substring, while i walks UTF-8 bytes.
        if (null != utf8 && utf8.length > bytesLimit)
        {
            int n16 = 0, i = 0;
            boolean extraLong = false; // 是否为四字节UTF-8字符
            while (i < bytesLimit)
            {
                // 四字节UTF-8字符的第一个字节为1111 xxxx
                extraLong = (utf8[i] & 0xF0) == 0xF0;

                if ((utf8[i] & 0x80) == 0)
                {
                    // 0xxx xxxx - 1 byte
                    i++;
                }
                else
                {
                    // 多字节字符
                    // 1111 xxxx - 4 byte
                    // 1110 xxxx - 3 byte
                    // 110x xxxx - 2 byte
                    for (int b = utf8[i]; (b & 0x80) > 0; b <<= 1)
                    {
                        i++;
                    }
                }

                // A character that crosses the limit is not counted, and the loop then ends.
                if (i <= bytesLimit)
                {
                    // utf8编码的4字节字符相当于utf16的2个字符。
                    n16 += extraLong ? 2 : 1;
                }
            }

            return source.substring(0, n16);
        }
        return source;
    }
    
    /**
     * Convert a byte array to a string containing the numeric value of each
     * byte. Each byte is separated by a space (' '). For example, the byte
     * array <tt>{0x0a, 0x4b, 0x4c}</tt> would become the string
     * <tt>"0A 4B 4C"</tt>.
     * 
     * @param bytes
     *            the byte array.
     * 
     * @return A string containing hex characters representing the numeric
     *         values of the bytes.
     */
    public static String toHexString(byte[] bytes)
    {
        return toHexString(bytes, true);
    }
    
    /**
     * Convert a byte array to a string containing the numeric value of each
     * byte. Each byte is separated by a space (' '). For example, the byte
     * array <tt>{0x0a, 0x4b, 0x4c}</tt> would become the string
     * <tt>"0A 4B 4C"</tt>.
     * 
     * @param bytes
     *            the byte array.
     * 
     * @param uppercase
     *            if true, use uppercase for the hex characters. Otherwise use
     *            lowercase.
     * 
     * @return A string containing hex characters representing the numeric
     *         values of the bytes.
     */
    public static String toHexString(byte[] bytes, boolean uppercase)
    {
        return toHexString(bytes, uppercase, true);
    }
    
    /**
     * Convert a byte array to a string containing the numeric value of each
     * byte. For example, the byte array <tt>{0x0a, 0x4b, 0x4c}</tt> would
     * become the string <tt>"0A4B4C"</tt> or <tt>"0A 4B 4C"</tt> if separators
     * are needed.
     * 
     * @param bytes
     *            the byte array.
     * 
     * @param uppercase
     *            if true, use uppercase for the hex characters. Otherwise use
     *            lowercase.
     * 
     * @param separatorFlag
     *            if true, use ' ' as separator for the hex characters
     * 
     * @return A string containing hex characters representing the numeric
     *         values of the bytes.
     */
    public static String toHexString(byte[] bytes,
            boolean uppercase, boolean separatorFlag)
    {
        // The separator follows every byte, the last included; without separators {0x0a, 0x4b}
        // gives "0a4b" in lowercase.
        if (bytes == null) return null;
        
        final int numBytes = bytes.length;
        StringBuffer str = new StringBuffer(numBytes * 2);
        
        final String table = uppercase ? HEX_CHARACTERS_UC : HEX_CHARACTERS;
        final String separator = separatorFlag ? " " : "";
        for (int i = 0; i < numBytes; i++)
        {
            // The mask undoes sign extension, so a byte 0xF0 gives index 15, not a negative one.
            str.append(table.charAt((bytes[i] >>> 4) & 0x0f));
            str.append(table.charAt(bytes[i] & 0x0f));
            str.append(separator);
        }
        
        return str.toString();
    }
    
    /**
     * <p>
     * Title: byte2Int
     * </p>
     * <p>
     * Description: 将byte数组转为整型数据
     * </p>
     * 
     * @param b
     * @param offset
     * @param len
     * @return
     */
    public static int byte2Int(byte[] b, int offset, int len)
    {
        int total = 0;
        switch (len)
        {
            case 4:
                {
                    total = (b[offset++] & 0xFF) << 24
                            | (b[offset++] & 0xFF) << 16
                            | (b[offset++] & 0xFF) << 8 | b[offset++] & 0xFF;
                }
                break;
            case 3:
                total = (b[offset++] & 0xFF) << 16 | (b[offset++] & 0xFF) << 8
                        | b[offset++] & 0xFF;
                break;
            case 2:
                total = (b[offset++] & 0xFF) << 8 | b[offset++] & 0xFF;
                break;
            case 1:
                total = b[offset++] & 0xFF;
                break;
            default:
                break;
        }
        return total;
    }
    
    /**
     * <p>
     * Title: byte2String
     * </p>
     * <p>
     * Description: 将byte数组转为String
     * </p>
     * 
     * @param b
     * @return
     */
    public static String byte2String(byte[] b)
    {
        String value = null;
        try
        {
            // Null input throws inside the try and yields null; undecodable input falls back to a
            // list of numbers.
            value = new String(b, "UTF-8").trim();
        }
        catch (Exception e)
        {
            if (b != null && b.length > 0)
            {
                value = Arrays.toString(b);
            }
        }
        return value;
    }
    
    /**
     * 读客户端请求参数中的格式为【key1,value1;key2,value2;】转换为Map
     * 
     * @param expression
     * @return
     */
    public static Map<String, String> stringToMap(String expression, String firstDelimiter, String secondDelimiter)
    {
        Map<String, String> argMap = new HashMap<String, String>();
        if (null != expression)
        {
            String[] pairs = expression.split(firstDelimiter);
            for (String pair : pairs)
            {
                String[] kv = pair.trim().split(secondDelimiter, 2);
                if (kv.length == 1)
                {
                    argMap.put(kv[0].trim(), "");
                }
                else if (kv.length == 2)
                {
                    argMap.put(kv[0].trim(), kv[1].trim());
                }
            }
        }
        return argMap;
    }
    
    /**
     * 读客户端请求参数中的格式为【key1,value1;key2,value2;】转换为二维数组
     * 
     * @param expression
     * @return
     */
    public static String[][] stringToArray(String expression, String firstDelimiter, String secondDelimiter)
    {
        String[][] results = (String[][]) null;
        if (null != expression)
        {
            String[] pairs = expression.split(firstDelimiter);
            results = new String[pairs.length][2];
            for (int i = 0; i < pairs.length; i++)
            {
                String pair = pairs[i];
                String[] kv = pair.trim().split(secondDelimiter, 2);
                if (kv.length == 1)
                {
                    results[i] = new String[] { kv[0].trim(), "" };
                }
                else if (kv.length == 2)
                {
                    results[i] = new String[] { kv[0].trim(), kv[1].trim() };
                }
            }
        }
        return results;
    }
    
    /**
     * <p>
     * Title: shortToBytes
     * </p>
     * <p>
     * Description: short转为byte数组
     * </p>
     * 
     * @param num
     * @return
     */
    public static byte[] shortToBytes(short num)
    {
        byte[] bs = new byte[2];
        // 最低位
        bs[1] = (byte) num;
        bs[0] = (byte) (num >>> 8);
        return bs;
    }
    
    /**
     * <p>
     * Title: intToBytes
     * </p>
     * <p>
     * Description: int转为byte数组
     * </p>
     * 
     * @param num
     * @return
     */
    public static byte[] intToBytes(int num)
    {
        byte[] bs = new byte[4];
        for (int i = 3; i >= 0; i--)
        {
            bs[i] = (byte) num;
            num = num >>> 8;
        }
        return bs;
    }
    
    /**
     * <p>
     * Title: longToBytes
     * </p>
     * <p>
     * Description: long转为byte数组
     * </p>
     * 
     * @param num
     * @return
     */
    public static byte[] longToBytes(long num)
    {
        byte[] bs = new byte[8];
        for (int i = 7; i >= 0; i--)
        {
            bs[i] = (byte) num;
            num = num >>> 8;
        }
        return bs;
    }
    
    /**
     * <p>
     * Title: doubleToByte
     * </p>
     * <p>
     * Description: double转为byte数据
     * </p>
     * 
     * @param d
     * @return
     */
    public static byte[] doubleToByte(double d)
    {
        long longValue = Double.doubleToLongBits(d);
        return longToBytes(longValue);
    }
    
    /**
     * <p>
     * Title: XMLEncNA
     * </p>
     * <p>
     * Description: 将双引号、&amp;、小于号、大于号转义为XML实体，防止XSS攻击
     * </p>
     * 
     * @param s
     * @return
     */
    public static String XMLEncNA(String s)
    {
        if (null == s) return null;
        int ln = s.length();
        int i = 0;
        while (i < ln)
        {
            char c = s.charAt(i);
            if (c == '<' || c == '>' || c == '&' || c == '"')
            {
                // Starts copying only at the first special character; earlier text is taken as one
                // piece.
                StringBuffer b = new StringBuffer(s.substring(0, i));
                switch (c)
                {
                    case '"':
                        b.append("&quot;");
                        break;
                    case '&':
                        b.append("&amp;");
                        break;
                    case '<':
                        b.append("&lt;");
                        break;
                    case '>':
                        b.append("&gt;");
                        break;
                }
                i++;
                int next = i;
                // loop, substituting special characters as needed.
                for (; i < ln; i++)
                {
                    c = s.charAt(i);
                    if (c == '<' || c == '>' || c == '&' || c == '"')
                    {
                        b.append(s.substring(next, i));
                        switch (c)
                        {
                            case '"':
                                b.append("&quot;");
                                break;
                            case '&':
                                b.append("&amp;");
                                break;
                            case '<':
                                b.append("&lt;");
                                break;
                            case '>':
                                b.append("&gt;");
                                break;
                        }
                        next = i + 1;
                    }
                }
                if (next < ln)
                {
                    b.append(s.substring(next));
                }
                s = b.toString();
                break;
            }
            i++;
        }
        
        return s;
    }
}
