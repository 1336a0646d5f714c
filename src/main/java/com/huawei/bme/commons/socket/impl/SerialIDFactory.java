package com.huawei.bme.commons.socket.impl;

import com.huawei.bme.commons.socket.SerialID;

/**
 * A default factory of <code>SerialID</code>. It provides an
 * increased integer number for a created <code>SerialID</code> instance.
 * 
 * <p>
 * Note: a shared instance is available through {@link #getInstance()}.
 */
public class SerialIDFactory
{
    /**
     * Singleton instance.
     * */
    private static SerialIDFactory serialIDFactory = new SerialIDFactory();
    
    /**
     * Number of global id.
     */
    private int globalIdNumber = 0;
    
    /**
     * Get instance.
     * 
     * @return Instance of <code>SerialIDFactory</code>.
     */
    public static SerialIDFactory getInstance()
    {
        return serialIDFactory;
    }

    /**
     * Create a default serial ID instance.
     */
    
    public SerialID createSerialID(Object obj)
    {
        // The argument is not used; every call just takes the next number.
        return new DefaultSerialID(getNextId());
    }

    /**
     * Synchronized so concurrent callers never get the same number. The first ID is 1, and after
     * Integer.MAX_VALUE the counter wraps to negative values.
     */
    private synchronized int getNextId()
    {
        return ++globalIdNumber;
    }

}
