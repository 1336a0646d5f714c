/*
 * Combines the creation and update audit fields inherited from AbstractOperationRecord with a
 * lazily built map of extended attributes keyed by name. setExtAttributes stores the caller's map
 * reference as given. addExtAttribute then writes into whatever map is current, creating a HashMap
 * only when none exists yet.
 */
package com.huawei.bme.system.domain.impl;

import com.huawei.bme.system.domain.ExtAttribute;
import com.huawei.bme.system.domain.ExtAttributeCommon;

import java.util.HashMap;
import java.util.Map;

/**
 * 含创建，更新操作属性，扩展属性的通用抽象类
 */
public abstract class AbstractExtOperation extends AbstractOperationRecord implements ExtAttributeCommon
{

    /**
     * 扩展属性
     */
    protected Map<String, ExtAttribute> extAttributes;

    /**
     * 获取
     * 
     * @return 返回扩展属性
     * 
     */
    public Map<String, ExtAttribute> getExtAttributes()
    {
        return extAttributes;
    }

    /**
     * 设置
     * 
     * @param extAttrs 扩展属性
     * 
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
     * @see com.huawei.bme.system.domain.ExtAttributeCommon#addExtAttribute(java.lang.String, java.lang.String)
     */
    public void addExtAttribute(String name, String value)
    {
        if (null == extAttributes)
        {
            extAttributes = new HashMap<String, ExtAttribute>();
        }
        // A second add under the same name overwrites the first.
        extAttributes.put(name, new ExtAttributeImpl(name, value));
    }

}
