/*
 * Orders ConfigItems by an integer index read through a named no-argument method called
 * reflectively. A null, non-String or empty result counts as -1, so such items sort before index
 * 0.
 */
package com.huawei.bme.container.control.config;

import com.huawei.bme.commons.util.ReflectionUtils;

import java.util.Comparator;

import org.apache.commons.lang.StringUtils;

/**
 * 配置条目比较器
 * 
 */
public class ConfigItemComparator implements Comparator<ConfigItem>
{
    private static final int DEFAULT_VALUE = -1;

    private String indexMethod;

    /**
     * 构造函数
     * 
     * @param indexMethodName
     */
    public ConfigItemComparator(String indexMethodName)
    {
        this.indexMethod = indexMethodName;
    }

    @Override
    public int compare(ConfigItem o1, ConfigItem o2)
    {
        int i1 = getIndex(o1);
        int i2 = getIndex(o2);
        // Returns -1, 1 or 0; for example, indexes "3" and "7" give -1, and an empty index against
        // "0" gives -1 against 0, so -1.
        return i1 < i2 ? DEFAULT_VALUE : (i1 > i2 ? 1 : 0);
    }

    /**
     * @param item
     * @return
     */
    protected int getIndex(ConfigItem item)
    {
        Object obj = ReflectionUtils.invokeMethod(indexMethod, item, null, null);
        if (obj != null && obj instanceof String)
        {
            String s = (String) obj;
            if(StringUtils.isNotEmpty(s))
            {
                // A non-numeric string such as "a1" makes Integer.valueOf throw
                // NumberFormatException, which ends the sort.
                return Integer.valueOf((String) obj);
            }
        }
        return DEFAULT_VALUE;
    }

}
