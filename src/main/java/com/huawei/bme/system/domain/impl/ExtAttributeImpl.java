/*
 * Serializable holder of one extension attribute: a name and value pair plus the ID and type of
 * the object it belongs to. The fields change only through the constructors and setters, with no
 * checks. The two-argument constructor leaves refID and refType null until their setters are
 * called.
 */
package com.huawei.bme.system.domain.impl;

import com.huawei.bme.system.domain.ExtAttribute;

/**
 * 扩展属性实现：属于refID、refType所指对象的一个属性名/值
 * @see ExtAttribute
 *
 */
public class ExtAttributeImpl implements ExtAttribute
{
    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable for as long as it stays
     * unchanged.
     */
    private static final long serialVersionUID = 4920417623718062125L;

    /**
     * 所属对象的唯一标识
     */
    private String refID;

    /**
     * 所属对象的类型
     */
    private String refType;

    /**
     * 属性名
     */
    private String attrName;

    /**
     * 属性值
     */
    private String attrValue;

    public ExtAttributeImpl()
    {
        // Default Constructor
    }

    public ExtAttributeImpl(String attrName, String attrValue)
    {
        this.attrName = attrName;
        this.attrValue = attrValue;
    }

    public String getRefID()
    {
        return this.refID;
    }

    public void setRefID(String id)
    {
        this.refID = id;
    }

    public String getRefType()
    {
        return this.refType;
    }

    public void setRefType(String type)
    {
        this.refType = type;
    }

    public String getAttrName()
    {
        return this.attrName;
    }

    public void setAttrName(String attrName)
    {
        this.attrName = attrName;
    }

    public String getAttrValue()
    {
        return this.attrValue;
    }

    public void setAttrValue(String attrValue)
    {
        this.attrValue = attrValue;
    }

}
