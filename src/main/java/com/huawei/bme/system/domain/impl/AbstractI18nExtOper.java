/*
 * Adds a name-keyed map of extended attributes on top of AbstractI18nOperation, which supplies the
 * default name, the per-locale names and the audit fields. AreaImpl and ButtonImpl build on it and
 * fill both maps from query rows.
 */
package com.huawei.bme.system.domain.impl;

import com.huawei.bme.system.domain.ExtAttribute;
import com.huawei.bme.system.domain.ExtAttributeCommon;

import java.util.HashMap;
import java.util.Map;

/**
 * 带I18n和Extended attribute的通用抽象实现类
 */
public abstract class AbstractI18nExtOper extends AbstractI18nOperation implements ExtAttributeCommon 
{
    /**
     * 扩展属性
     */
    protected Map<String, ExtAttribute> extAttributes;

    /**
     * gets
     */
    public Map<String, ExtAttribute> getExtAttributes()
    {
        return extAttributes;
    }

    /**
     * 
     * sets
     */
    public void setExtAttributes(Map<String, ExtAttribute> extAttrs)
    {
        extAttributes = extAttrs;
    }

    /**
     * 
     * 向内存中添加1个扩展属性
     * @param name  键名
     * @param value  值
     * 
     * @see com.huawei.bme.system.domain.ExtAttributeCommon#addExtAttribute(java.lang.String,
     *      java.lang.String)
     */
    public void addExtAttribute(String name, String value)
    {
        if (null == extAttributes)
        {
            // Created on first use, so an object whose rows never held an attribute keeps a null
            // map.
            extAttributes = new HashMap<String, ExtAttribute>();
        }
        extAttributes.put(name, new ExtAttributeImpl(name, value));
    }

}
