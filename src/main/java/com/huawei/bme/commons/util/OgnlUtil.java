package com.huawei.bme.commons.util;

import ognl.Ognl;
import ognl.OgnlException;

/**
 * Reads a value from an object by an OGNL expression.
 */
public final class OgnlUtil
{
    private OgnlUtil()
    {
    }

    public static Object getValue(String expression, Object root) throws OgnlException
    {
        return Ognl.getValue(expression, root);
    }
}
