/*
 * Reads the wrapped key from the bme.encryption.key property of the "secretkey" configuration;
 * whenever this yields null, EncryptionImpl.decode logs an error and returns null.
 */
package com.huawei.bme.commons.encryption.inif;

import com.huawei.bme.commons.uconfig.UConfigHelper;

public class EncryptionKeyObtainerImpl implements EncryptionKeyObtainer{

    @Override
    public String getEncryptedKey()
    {
        return UConfigHelper.getDefaultPropertyConfiguration("secretkey").getString("bme.encryption.key");
    }

}
