package com.huawei.bme.meta;

import com.huawei.bme.meta.util.ClassUtils;
import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;

/**
 * 元数据属性
 * 
 */
public class Property extends MetaAttributableAdapter {

    /**
     * Logger
     */
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(Property.class);

    private static final long serialVersionUID = -714087445691069735L;

    /**
     * 数据类型
     */
    private String type = String.class.getName();

    /**
     * 对象真实类型
     */
    private Class<?> classType;

    /**
     * 是否是主键
     */
    private boolean identity;

    /**
     * 属性类型
     */
    private String typeRef;

    /**
     * 关联关系
     */
    private AssociationType associationType;

    /**
     * 验证
     */
    private Map<String, Validator> validators = new LinkedHashMap<String, Validator>();

    /**
     * 属性关联关系
     */
    private String refRelation = Type.ONG2ONE;

    /**
     * 属性名字
     */
    private String name = null;
    
    /**
     * 属性全名
     */
    private String fullName = null;

    /**
     * Get Class Type.
     * 
     * @return the target class
     */
    public Class<?> getClassType() {
        // The loaded class is cached. Once it is set or loaded, it takes precedence over type, and
        // setType leaves it unchanged.
        if (null != classType) {
            return classType;
        }

        // An empty or null type returns null. Nothing is cached in that case, so every call checks
        // again.
        if (StringUtils.isEmpty(type)) {
            return null;
        }

        try {
            // This tries several class loaders in turn. See ClassUtils.loadClass for the order.
            classType = ClassUtils.loadClass(type);
        } catch (ClassNotFoundException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("It's so crazy, ClassNotFoundException. type = " + type, e);
            }
            // The method declares no checked exception, so MetaException must be unchecked. The
            // type name is passed as the message argument.
            throw new MetaException(MetaExceptionCode.BME_FAILED_GET_METADATA, type, e);
        }
        return classType;

    }

    /**
     * Set target class.
     * 
     * @param classType
     *            the classType to set
     */
    public void setClassType(Class<?> classType) {
        this.classType = classType;
    }

    /**
     * Checks if is identity.
     * 
     * @return the identity
     */
    public boolean isIdentity() {
        return identity;
    }

    /**
     * Sets the identity.
     * 
     * @param identity
     *            the identity to set
     */
    public void setIdentity(boolean identity) {
        this.identity = identity;
    }

    /**
     * Gets the type ref.
     * 
     * @return the typeRef
     */
    public String getTypeRef() {
        return typeRef;
    }

    /**
     * Sets the type ref.
     * 
     * @param typeRef
     *            the typeRef to set
     */
    public void setTypeRef(String typeRef) {
        this.typeRef = typeRef;
    }

    /**
     * Gets the association type.
     * 
     * @return the associationType
     */
    public AssociationType getAssociationType() {
        return associationType;
    }

    /**
     * Sets the association type.
     * 
     * @param associationType
     *            the associationType to set
     */
    public void setAssociationType(AssociationType associationType) {
        this.associationType = associationType;
    }

    /**
     * Gets the ref relation.
     * 
     * @return the refRelation
     */
    public String getRefRelation() {
        return refRelation;
    }

    /**
     * Sets the ref relation.
     * 
     * @param refRelation
     *            the refRelation to set
     */
    public void setRefRelation(String refRelation) {
        this.refRelation = refRelation;
    }

    /**
     * Get the name.
     * 
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name.
     * 
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get the type.
     * 
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the type.
     * 
     * @param type
     *            the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Get the validators.
     * 
     * @return the validators
     */
    public Map<String, Validator> getValidators() {
        return validators;
    }

    /**
     * Sets the validators.
     * 
     * @param validators
     *            the validators to set
     */
    public void setValidators(Map<String, Validator> validators) {
        this.validators = validators;
    }

    /**
     * set meta attribute
     * 
     * @param metas
     *            metas
     */
    public void setMetaAttributes(Map<String, Object> metas) {
        // Maps that are not Serializable are copied into a ConcurrentHashMap. That copy throws
        // NullPointerException on null keys or values. A Serializable map, or null, is stored as
        // given.
        if (!(metas instanceof Serializable) && null != metas) {
            Map<String, Object> tempMap = new ConcurrentHashMap<String, Object>();
            tempMap.putAll(metas);
            metaAttributes = tempMap;
        } else {
            metaAttributes = metas;
        }
    }

    /**
     * 
     * Function: addAllMetaAttributes
     * 
     * @param metas
     *            metas
     */
    public void addAllMetaAttributes(Map<String, Object> metas) {
        // A null argument is ignored. If the attribute map itself was set to null, putAll throws
        // NullPointerException.
        if (null != metas) {
            metaAttributes.putAll(metas);
        }
    }

    /**
     * Get full name
     * 
     * @return the full name
     */
    public String getFullName() {
        return fullName;
    }

    /**
     * set full name
     * 
     * @param fullName
     *            the full name
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
    
    /**
     * This class's own fields are written first, then the attribute map. A null map is written as
     * null.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(metaAttributes);
    }

    /**
     * This must read exactly what writeObject wrote. A null read leaves the current map in place.
     */
    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        Object obj = in.readObject();
        if (null != obj) {
            metaAttributes = (Map<String, Object>) obj;
        }
    }

}
