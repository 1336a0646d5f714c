/*
 * Copies the readable properties of a Spring BeanDefinition, plus the bean name it was registered
 * under, into a Serializable holder so the data can travel without the definition itself. All
 * values are captured once in the constructor and exposed through getters, so later changes to the
 * definition are not seen here.
 */
package com.huawei.bme.container.register;

import com.huawei.bme.commons.util.Assert;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.springframework.beans.factory.config.BeanDefinition;

public class BeanDefValueHolder implements Serializable {

    private static final long serialVersionUID = 1L;
    private String beanName;
    private String beanClassName;
    private String resourceDescription;
    private int role;
    private String scope;
    private boolean isAbstract;
    private boolean isLazyInit;
    private boolean isSingleton;
    private String[] attributeNames;
    private Map<String,Object> attributeMap;

    public BeanDefValueHolder(BeanDefinition def,String beanName){
        Assert.notNull(def);
        this.beanClassName = def.getBeanClassName();
        this.resourceDescription =def.getResourceDescription();
        this.role = def.getRole();
        this.scope = def.getScope();
        this.isAbstract =def.isAbstract();
        this.isLazyInit = def.isLazyInit();
        this.isSingleton = def.isSingleton();
        this.attributeNames = def.attributeNames();
        this.attributeMap = new HashMap<String, Object>();
        // Every attribute name is kept in attributeNames, but only String-valued attributes go
        // into attributeMap; e.g. attributes type and order holding "rpc" and an Integer leave the
        // map holding only type.
        for(String attributeName:attributeNames){
            Object obj = def.getAttribute(attributeName);
            if(obj != null && obj instanceof String){
                attributeMap.put(attributeName,obj);
            }
        }
        this.beanName = beanName;
    }
    public String getResourceDescription() {
        return resourceDescription;
    }

    public Map<String, Object> getAttributeMap() {
        return attributeMap;
    }

    public String[] getAttributeNames(){
        // Hands out a copy so callers cannot alter the stored name array, whereas getAttributeMap
        // returns the stored map itself.
        return (String[]) ArrayUtils.clone(attributeNames);
    }
    public String getBeanClassName() {
        return beanClassName;
    }

    public boolean isAbstract() {
        return isAbstract;
    }

    public boolean isLazyInit() {
        return isLazyInit;
    }

    public boolean isSingleton() {
        return isSingleton;
    }

    public int getRole() {
        return role;
    }

    public String getScope() {
        return scope;
    }

    public String getBeanName() {
        return beanName;
    }
}
