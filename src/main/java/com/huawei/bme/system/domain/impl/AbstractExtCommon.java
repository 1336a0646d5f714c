/*
 * Base for objects that carry a map of extended attributes keyed by attribute name, with no audit
 * or localization fields. The map starts null and is created on the first addExtAttribute call.
 * Adding a name that is already present replaces the earlier ExtAttributeImpl, so each name maps
 * to one attribute.
 */
package com.huawei.bme.system.domain.impl;

import com.huawei.bme.system.domain.ExtAttribute;
import com.huawei.bme.system.domain.ExtAttributeCommon;

import java.util.HashMap;
import java.util.Map;

/**
 * 能自定义扩展属性的通用抽象实现类
 * 各个有自定义扩展属性实现类的基类
 * add某一键名的extAttr会替换掉以前同名的extAttr。
 *
 */
public abstract class AbstractExtCommon implements ExtAttributeCommon
{
    /**
     * 该对象的扩展属性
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
            extAttributes = new HashMap<String, ExtAttribute>();
        }
        // HashMap.put replaces any earlier attribute stored under the same name, and a null name
        // is accepted as a key.
        extAttributes.put(name, new ExtAttributeImpl(name, value));
    }

}
