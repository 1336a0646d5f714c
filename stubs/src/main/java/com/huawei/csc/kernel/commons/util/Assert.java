/*
 * Stand-in for the outside kernel library com.huawei.csc.kernel (not served by any registry): only the
 * members 012_meta calls.
 */
package com.huawei.csc.kernel.commons.util;

/**
 * Argument checks.
 */
public final class Assert
{
    private Assert()
    {
    }

    /**
     * @throws IllegalArgumentException when the object is null
     */
    public static void notNull(Object object, String message)
    {
        if (null == object)
        {
            throw new IllegalArgumentException(message);
        }
    }
}
