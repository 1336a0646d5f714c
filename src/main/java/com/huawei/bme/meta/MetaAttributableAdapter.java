/*
 * Keeps named metadata attributes in a concurrent map that subclasses such as Type and Property
 * inherit and may replace. getMetaAttributes returns the live map, so changes made through it are
 * seen by setMetaAttribute and getMetaAttribute.
 */
package com.huawei.bme.meta;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 元数据属性访问的默认实现
 * 
 * 
 */

public class MetaAttributableAdapter implements MetaAttributable, Serializable {
    private static final long serialVersionUID = -7685801972378575589L;

    /**
     * meta对象属性
     */
    protected Map<String, Object> metaAttributes = new ConcurrentHashMap<String, Object>();

    /**
     * 设置元属性
     * 
     * @param name
     *            名称
     * @param value
     *            对象值
     */
    @Override
    public void setMetaAttribute(String name, Object value) {
        // While the default ConcurrentHashMap is in place, a null name or null value throws
        // NullPointerException here.
        metaAttributes.put(name, value);
    }

    /**
     * 获取元属性
     */
    @Override
    public Object getMetaAttribute(String name) {
        return metaAttributes.get(name);
    }

    /**
     * 获取所有属性
     */
    @Override
    public Map<String, Object> getMetaAttributes() {
        return metaAttributes;
    }
}
