/*
 * Derives key bytes from a configured key factor with an iterated HMAC-SHA256 construction.
 * getKeyFactor reads the Base64 value of encryption.key.factor from the keyfactor configuration
 * and decodes it. deriveKey keys an HMAC with those bytes, has doUpdate fill consecutive blocks,
 * and trims the output to the requested length. Each block is the XOR of iterationCount chained
 * HMAC outputs, seeded with the salt followed by the block index.
 */
package com.huawei.bme.commons.encryption;

import com.huawei.bme.commons.encryption.util.Base64Transfer;
import com.huawei.bme.commons.uconfig.UConfigHelper;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class DeriveKey {


    /**
     * 读取配置中的KeyFactor并做Base64解码
     * @return 解码后的KeyFactor字节
     */
    public static byte[] getKeyFactor(){
        String keyfactor = UConfigHelper.getDefaultPropertyConfiguration("keyfactor").getString("encryption.key.factor");
        return Base64Transfer.decode(keyfactor);
    }

    /**
     * 用 PBKDF2 算法生成密钥
     * @param password 口令转换的字节数据
     * @param salt 盐
     * @param iterationCount 迭代次数
     * @param derivekeyLength 密钥长度
     * @return 生成的字节密钥
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     */
    public static byte[] deriveKey(byte[] password, byte[] salt, int iterationCount, int derivekeyLength)
            throws NoSuchAlgorithmException, InvalidKeyException {
        SecretKeySpec keyspec = new SecretKeySpec(password, "HmacSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(keyspec);
        // For HmacSHA256 this is 32 bytes.
        int hLen = mac.getMacLength();
        int l = Math.max(derivekeyLength, hLen);
        // Worked case from Constants: derivekeyLength 16 and hLen 32 give l = 32, so T holds 32
        // blocks (1024 bytes) and r = 16 - 31 * 32 = -976.
        int r = derivekeyLength - (l - 1) * hLen;
        byte T[] = new byte[l * hLen];
        int ti_offset = 0;
        for (int i = 1; i <= l; i++) {
            // doFinal returns the Mac to its keyed state, so one instance serves every block.
            doUpdate( T, ti_offset, mac, salt, iterationCount, i);
            ti_offset += hLen;
        }

        // With r below hLen, as in the -976 case, only the first derivekeyLength bytes of T are
        // returned; otherwise the whole of T is returned.
        if(r < hLen) {
            // Incomplete last block
            byte DK[] = new byte[derivekeyLength];
            System.arraycopy(T, 0, DK, 0, derivekeyLength);
            return DK;
        }
        return T;
    }

    private static void doUpdate(byte[] dest, int offset, Mac mac,
                                    byte []s, int c, int i)  {
        int hLen = mac.getMacLength();
        byte ui[] = new byte[hLen];
        byte ui_1[] = new byte[s.length + 4];
        System.arraycopy(s, 0, ui_1, 0, s.length);
        // The block index is appended as four big-endian bytes; each cast keeps the low eight bits
        // of the quotient, so i = 1 gives 0, 0, 0, 1.
        ui_1[s.length + 0] = (byte)(i / (256 * 256 *256));
        ui_1[s.length + 1] = (byte)(i / (256 * 256));
        ui_1[s.length + 2] = (byte)(i / 256);
        ui_1[s.length + 3] = (byte)i;
        for (int j = 0; j < c; j++) {
            // Each pass feeds the previous HMAC output back in. The first pass hashes salt plus
            // index, and later passes hash 32-byte outputs; ui keeps their running XOR, and it
            // stays all zero when c is 0.
            ui_1 = mac.doFinal(ui_1);
            for (int k = 0; k < ui.length; k++)
                ui[k] ^= ui_1[k];
        }
        // The caller advances offset by hLen after each call, so the blocks sit end to end in
        // dest.
        System.arraycopy(ui, 0, dest, offset, hLen);
    }
}
