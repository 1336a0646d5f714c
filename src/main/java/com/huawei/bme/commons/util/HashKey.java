package com.huawei.bme.commons.util;

import java.util.Arrays;

/**
 * A map key made of several values, equal when all of them are equal.
 */
public final class HashKey
{
    private final Object[] values;

    private HashKey(Object[] values)
    {
        this.values = values;
    }

    public static HashKey valueOf(Object... values)
    {
        return new HashKey(values);
    }

    public boolean equals(Object obj)
    {
        return obj instanceof HashKey && Arrays.equals(values, ((HashKey) obj).values);
    }

    public int hashCode()
    {
        return Arrays.hashCode(values);
    }

    public String toString()
    {
        return Arrays.toString(values);
    }
}
