/*
 * Stand-in for the Args class of the uniportal device library (not served by any registry):
 * the named fields of a message, as SMPp33SenderImpl sets them.
 */
package com.huawei.uniportal.utilities;

import java.util.LinkedHashMap;
import java.util.Map;

public class Args
{
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void set(String name, Object value)
    {
        values.put(name, value);
    }

    public Object get(String name)
    {
        return values.get(name);
    }
}
