/*
 * Supplies one lazily created BMEEncryption shared by every caller of getInstance.
 */
package com.huawei.bme.commons.encryption.impl;

public class BMEEncryptionFactory
{

    private static BMEEncryption encryption = null;

    private static Object lock = new Object();

    /**
     * 获取对象
     * 
     * @return BMEEncryption
     */
    public static BMEEncryption getInstance()
    {
        //double check locking

        if (encryption == null)
        {
            synchronized (lock)
            {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (encryption == null)
                {
                    encryption = new BMEEncryption();
                }
            }

        }
        return encryption;
    }

   

}
