package com.huawei.bme.system.domain;

import java.util.Map;

/**
 * Attributes are kept in a map keyed by name; addExtAttribute takes plain strings rather than an
 * ExtAttribute.
 */
public interface ExtAttributeCommon
{
    /**
     * 获得属性列表，Map<name, ExtAttribute>
     * 
     * @return Map<name, ExtAttribute>
     */
    Map<String, ExtAttribute> getExtAttributes();
    
    /**
     * 设置属性集合，Map<name, ExtAttribute>
     * @param extAttributes
     * @see
     */
    void setExtAttributes(Map<String, ExtAttribute> extAttributes);
    
    /**
     * 增加属性。
     * @param attrName
     * @param attrValue
     * @see
     */
    void addExtAttribute(String attrName, String attrValue);
}
