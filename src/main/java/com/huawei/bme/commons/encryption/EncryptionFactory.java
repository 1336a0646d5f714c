/*
 * Lazily builds one shared Encryption instance on the first call and returns that cached instance
 * on later calls. The implementation class name comes from the encryption.provider key of the
 * encrypt configuration and defaults to EncryptionImpl.
 */
package com.huawei.bme.commons.encryption;

import com.huawei.bme.commons.encryption.impl.EncryptionImpl;
import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.util.ClassUtils;

/**
 * 加密工厂类
 */
public class EncryptionFactory
{
    /**
     * Volatile so that a thread skipping the lock still sees a fully published instance.
     */
    private static volatile Encryption encryption = null;
    
    private static Object lock = new Object();
    
    /**
     * 工厂
     * 
     * @return Encryption 加密实现
     */
    public static Encryption getEncyption()
    {
        if (encryption == null)
        {
            synchronized (lock)
            {
                // Checked again under the lock so that two threads racing past the first check
                // create only one instance.
                if (encryption == null)
                {
                    
                    String className = UConfigHelper.getDefaultPropertyConfiguration("encrypt")
                        .getString("encryption.provider",
                            "com.huawei.bme.commons.encryption.impl.EncryptionImpl");
                    try
                    {
                        Object obj = ClassUtils.createClass(className);
                        // A class that loads but does not implement Encryption falls back to
                        // EncryptionImpl, and so does any exception thrown during creation.
                        if (obj instanceof Encryption)
                        {
                            encryption = (Encryption)obj;
                        }
                        else
                        {
                            encryption = new EncryptionImpl();
                        }
                    }
                    catch (final Exception ex)
                    {
                        encryption = new EncryptionImpl();
                    }
                }
                
            }
            
        }
        return encryption;
    }
}
