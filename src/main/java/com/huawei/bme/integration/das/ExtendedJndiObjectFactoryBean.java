/*
 * Spring JNDI factory bean that can wrap the looked-up object in a JNDIObjectHolder, together with
 * a map of external attributes. Wrapping is on by default. The getObject and getObjectType methods
 * both branch on useHolder, so the type reported to the container matches what is returned.
 * SimpleDataSourceManager finds these factories by their class.
 */
package com.huawei.bme.integration.das;

import java.util.Map;

import org.springframework.jndi.JndiObjectFactoryBean;

/**
 * 
 * 封装JndiObjectFactoryBean，增加external attributes机制
 * 
 */
public class ExtendedJndiObjectFactoryBean extends JndiObjectFactoryBean {

    private Map<String, Object> externalAttributes;

    // 是否使用holder对象
    private boolean useHolder = true;

    public void setExternalAttributes(Map<String, Object> eAttributes) {
        this.externalAttributes = eAttributes;
    }

    public boolean isUseHolder() {
        return useHolder;
    }

    public void setUseHolder(boolean useHolder) {
        this.useHolder = useHolder;
    }

    public Map<String, Object> getExternalAttributes() {
        return this.externalAttributes;
    }

    @Override
    public Object getObject() {
        if (useHolder) {
            // The holder records the JNDI object's type as reported by the parent, because this
            // class's own getObjectType reports the holder class.
            Object jndiObject = super.getObject();
            // The external attributes map is shared with the holder, so later changes to the map
            // are visible there.
            return new JNDIObjectHolder(jndiObject, this.externalAttributes,
                    super.getObjectType());
        }
        return super.getObject();
    }

    @Override
    public Class getObjectType() {
        if (useHolder) {
            // This must stay in step with getObject. Otherwise type-based lookups in the container
            // would see the raw JNDI type.
            return JNDIObjectHolder.class;
        }
        return super.getObjectType();
    }

}
