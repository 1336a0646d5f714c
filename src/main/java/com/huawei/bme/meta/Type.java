/*
 * Describes one metadata type through its name, data type, identity properties, an
 * insertion-ordered map of Property entries keyed by property name, the inherited attribute map
 * and an opaque original-data object. Properties come in one at a time through addProperty or in
 * bulk through addOrReplace. Both key by name, so a later property with the same name overwrites
 * the earlier one. The setters for the attribute map and the identity list copy a non-serializable
 * argument into a serializable collection so the Type can still be serialized, and they store
 * serializable or null arguments as given.
 */
package com.huawei.bme.meta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 元数据
 * 
 */
public class Type extends MetaAttributableAdapter {

    public static final long serialVersionUID = 4737382690899782347L;

    /**
     * One to Many
     */
    public static final String ONE2MANY = "oneToMany";

    /**
     * One to One
     */
    public static final String ONG2ONE = "oneToOne";

    /**
     * 元类型名称
     */
    private String name = null;

    /**
     * 数据类型
     */
    private String dataType = null;

    /**
     * 主键属性
     */
    private List<Property> identity = new ArrayList<Property>(1);

    /**
     * 元属性集合
     */
    private LinkedHashMap<String, Property> properties = new LinkedHashMap<String, Property>();

    /**
     * 原始元数据信息
     */
    private Object originalData;

    /**
     * 普通构造方法
     */
    public Type() {
        super();
    }

    /**
     * 获取元属性
     * 
     * @param fieldName
     *            属性名称
     * @return 元属性信息
     */
    public Property getProperty(String fieldName) {
        // Returns null when no property was registered under fieldName.
        return properties.get(fieldName);
    }

    /**
     * 获取当前元数据的所有属性
     * 
     * @return 所有属性
     */
    public LinkedHashMap<String, Property> getProperties() {
        // This is the live map, so edits through it change this Type directly.
        return properties;
    }

    /**
     * 设置当前元数据的所有属性
     * 
     * @param aProperties
     *            所有属性
     */
    public void setProperties(LinkedHashMap<String, Property> aProperties) {
        this.properties = aProperties;
    }

    /**
     * 添加属性
     * 
     * @param property
     *            属性
     */
    public void addProperty(Property property) {
        // A property whose name is already present replaces the old entry but keeps that entry's
        // original position in iteration order, because LinkedHashMap does not reorder on re-put.
        this.properties.put(property.getName(), property);
    }

    /**
     * 设置元属性集合
     * 
     * @param metaAttributes
     *            元属性集合
     */
    public void setMetaAttributes(Map<String, Object> metaAttributes) {
        // A non-serializable map is copied into a ConcurrentHashMap so the field stays
        // serializable. That copy throws NullPointerException if the source holds a null key or
        // value. A serializable map or null is stored by reference.
        if (!(metaAttributes instanceof Serializable) && null != metaAttributes) {
            Map<String, Object> tempMap = new ConcurrentHashMap<String, Object>();
            tempMap.putAll(metaAttributes);
            this.metaAttributes = tempMap;
        } else {
            this.metaAttributes = metaAttributes;
        }

    }

    /**
     * 获取命名空间
     * 
     * @return 命名空间
     */
    public String getName() {
        return name;
    }

    /**
     * 设置命名空间
     * 
     * @param aName
     *            命名空间
     */
    public void setName(String aName) {
        this.name = aName;
    }

    /**
     * 当前类型加入属性 属性名称和属性值
     * 
     * @param diffProperty
     *            属性名称:属性值
     */
    public void addOrReplace(LinkedHashMap<String, Property> diffProperty) {
        // Names already present are overwritten in place, and new names are appended in the
        // argument's iteration order. For example, existing {a, b} merged with {b, c} iterates as
        // a, b, c with the new b.
        this.properties.putAll(diffProperty);
    }

    /**
     * 获取原始类型数据
     * 
     * @return obj
     */
    public Object getOriginalData() {
        return originalData;
    }

    /**
     * 设置原始数据
     * 
     * @param originalData
     *            originalData
     */
    public void setOriginalData(Object originalData) {
        this.originalData = originalData;
    }

    /**
     * get type
     * 
     * @return the type
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * set type
     * 
     * @param dataType
     *            the type
     */
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * get identity
     */
    public List<Property> getIdentity() {
        return identity;
    }

    /**
     * set identity
     * 
     * @param identity
     *            identity
     */
    public void setIdentity(List<Property> identity) {
        // The copy into an ArrayList keeps the element order, so the first identity property stays
        // first.
        if (!(identity instanceof Serializable) && null != identity) {
            List<Property> tempList = new ArrayList<Property>(1);
            tempList.addAll(identity);
            this.identity = tempList;
        } else {
            this.identity = identity;
        }
    }

    /**
     * 转换为String对象
     */
    @Override
    public String toString() {
        // Only name, attributes and properties are printed; dataType, identity and originalData
        // are left out.
        ToStringBuilder builder = new ToStringBuilder(this);
        builder.append("name", name);
        builder.append("metaAttributes", metaAttributes);
        builder.append("properties", properties);
        return builder.toString();
    }

}
