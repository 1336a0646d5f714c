/*
 * Supplies the wrapped key that EncryptionImpl.decode unwraps when the security switch is on.
 */
package com.huawei.bme.commons.encryption.inif;

/**
 * 获取加密后的密钥
 *
 */
public interface EncryptionKeyObtainer {
    String getEncryptedKey();
}
