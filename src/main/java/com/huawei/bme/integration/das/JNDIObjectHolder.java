/*
 * Wraps a JNDI object with its type and an optional attribute map. ExtendedJndiObjectFactoryBean
 * creates it, and callers unwrap it with getJNDIObject. Every field can be replaced after
 * construction.
 */
package com.huawei.bme.integration.das;

import java.util.Map;

/**
 * 
 * 返回holder对象
 * 
 */
public class JNDIObjectHolder {
    private Object jndiObject;

    /**
     * The type of the wrapped object, not of this holder. It is supplied separately because the
     * object itself may be null.
     */
    private Class objectType;

    private Map<String, Object> externalAttributes = null;

    public JNDIObjectHolder(Object jndiObject,
            Map<String, Object> externalAttributes, Class objectType) {
        this.jndiObject = jndiObject;
        this.externalAttributes = externalAttributes;
        this.objectType = objectType;
    }

    public void setExternalAttributes(Map<String, Object> eAttributes) {
        this.externalAttributes = eAttributes;
    }

    public void setObjectType(Class objectType) {
        this.objectType = objectType;
    }

    public Class getObjectType() {
        return this.objectType;
    }

    public Object getJNDIObject() {
        return jndiObject;
    }

    public void setJNDIObject(Object obj) {
        this.jndiObject = obj;
    }

    public Object getExternalAttribute(String key) {
        // Returns null both when no map was given and when the key is absent. Callers cannot tell
        // these two cases apart.
        if (externalAttributes != null) {
            return externalAttributes.get(key);
        } else {
            return null;
        }
    }

}
