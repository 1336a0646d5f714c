package com.huawei.bme.system.domain;

import java.io.Serializable;

/**
 * A single name/value pair, keyed by its name in the ExtAttributeCommon map.
 */
public interface ExtAttribute extends Serializable
{
    /**
     * 获得属性名
     * 
     * @return String
     * @see
     */
    String getAttrName();
    
    /**
     * 设置属性名
     * 
     * @param attrName
     * @see
     */
    void setAttrName(String attrName);

    /**
     * 获得属性值
     * 
     * @return String
     * @see
     */
    String getAttrValue();
    
    /**
     * 设置属性值
     * 
     * @param attrValue
     * @see
     */
    void setAttrValue(String attrValue);

}
