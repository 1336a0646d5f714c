/*
 * Mutable holder that pairs an encrypted key string with an encrypted password string; the
 * no-argument constructor leaves both null until the setters fill them, while the two-argument
 * constructor sets both at once.
 */
package com.huawei.bme.commons.encryption;

public class CipherInfo {
    private String encryptedKey;
    private String encryptedPassword;

    public CipherInfo() {
    }

    public CipherInfo(String encryptedKey, String encryptedPassword) {
        this.encryptedKey = encryptedKey;
        this.encryptedPassword = encryptedPassword;
    }

    public String getEncryptedKey() {
        return encryptedKey;
    }

    public void setEncryptedKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
    }

    public String getEncryptedPassword() {
        return encryptedPassword;
    }

    public void setEncryptedPassword(String encryptedPassword) {
        this.encryptedPassword = encryptedPassword;
    }
}
