/*
 * Answers metadata questions about objects by combining repository types with OGNL reads. A type
 * is found by name or by the object's class, its properties decide which expressions are allowed,
 * and OgnlUtil evaluates them against the object. The repository is created on first use through
 * InstanceLoader unless one was set; both accessors are synchronized so every thread sees the same
 * instance. startUp delegates to the repository's startup, which for MetaRepositoryImpl is what
 * fills its type maps.
 */
package com.huawei.bme.meta.impl;

import com.huawei.bme.commons.util.OgnlUtil;
import com.huawei.bme.meta.IMetaContext;
import com.huawei.bme.meta.IMetaRepository;
import com.huawei.bme.meta.MetaException;
import com.huawei.bme.meta.MetaExceptionCode;
import com.huawei.bme.meta.Property;
import com.huawei.bme.meta.Type;
import com.huawei.csc.kernel.api.InstanceLoader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 元数据上下文：通过元数据仓库查找类型，按类型的属性用OGNL从对象取值。
 * 缺省的仓库是InstanceLoader给出的IMetaRepository实现（与MetaRepository共用）。
 */
public class MetaContextImpl implements IMetaContext {

    private IMetaRepository repository;

    public void startUp() {
        // Creates the repository first if none has been set.
        getMetaRepository().startup();
    }

    /**
     * @param root 类型名或对象
     */
    public Type getType(Object root) {
        // A String is always taken as a type name, so a string value is never looked up by its
        // class.
        return (root instanceof String) ? getMetaRepository().getMetaType((String) root)
                : getMetaRepository().getMetaType(root);
    }

    /**
     * @param exps 属性表达式（OGNL），首段须是类型的属性
     * @param context 对象
     * @param root 类型名，为null时按对象的类查找
     * @return 属性值的文本；类型不含该属性或值为null时返回null
     */
    public String getValue(String exps, Object context, String root) {
        Type type = getType(null != root ? root : context);
        // Only the first segment is checked, for example "address" for "address.city"; a missing
        // type or property gives null without evaluating anything.
        if (null == type || null == type.getProperty(exps.split("\\.")[0])) {
            return null;
        }
        Object value = read(exps, context);
        return (null == value) ? null : String.valueOf(value);
    }

    /**
     * @param context 对象
     * @param expression 类型名，为null时按对象的类查找
     * @return 类型各属性名及其在对象上的值；未找到类型时返回空Map
     */
    public Map<String, Object> getValue(Object context, String expression) {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        Type type = getType(null != expression ? expression : context);
        if (null != type) {
            // Keys follow the order of the type's property map, and each name is read as an OGNL
            // expression; one failing read throws, and no partial map is returned.
            for (String name : type.getProperties().keySet()) {
                values.put(name, read(name, context));
            }
        }
        return values;
    }

    /**
     * @param context 类型名
     * @param attrName 属性名
     * @param value 元数据属性名
     * @return 类型中该属性的元数据属性值；不存在时返回null
     */
    public String getString(String context, Object attrName, String value) {
        // attrName goes through String.valueOf, so a null attrName looks up the property "null".
        Property property = getMetaRepository().getProperty(context, String.valueOf(attrName));
        Object meta = (null == property) ? null : property.getMetaAttribute(value);
        return (null == meta) ? null : String.valueOf(meta);
    }

    public synchronized IMetaRepository getMetaRepository() {
        if (null == repository) {
            // Loaded only when nothing has been set; a later setMetaRepository replaces it.
            repository = (IMetaRepository) InstanceLoader.loader(IMetaRepository.class);
        }
        return repository;
    }

    public synchronized void setMetaRepository(IMetaRepository repository) {
        this.repository = repository;
    }

    private Object read(String exps, Object context) {
        try {
            return OgnlUtil.getValue(exps, context);
        } catch (Exception e) {
            // Any failure from OGNL is wrapped with the conversion code and the expression.
            throw new MetaException(MetaExceptionCode.BME_FAILED_CONVERT_METADATA, exps, e);
        }
    }
}
