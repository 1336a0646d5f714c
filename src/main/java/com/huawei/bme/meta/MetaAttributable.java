package com.huawei.bme.meta;

import java.util.Map;

/**
 * 元数据属性访问接口
 * 
 * 
 */
public interface MetaAttributable {
    /**
     * 设置元数据属性
     * 
     * @param name
     *            名称
     * @param value
     *            对象值
     */
    void setMetaAttribute(String name, Object value);

    /**
     * 获取元数据属性
     * 
     * @param attributeName
     *            属性名
     * @return 元数据属性
     */
    Object getMetaAttribute(String attributeName);

    /**
     * 获取元数据属性Map
     * 
     * @return 元数据属性Map
     */
    Map<String, Object> getMetaAttributes();
}
