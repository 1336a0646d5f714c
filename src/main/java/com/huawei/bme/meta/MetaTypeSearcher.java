package com.huawei.bme.meta;

import java.util.Map;

/**
 * 元模型查询接口
 */
public interface MetaTypeSearcher {
    /**
     * Function: getMetaType
     * 
     * @param pojo
     *            Object
     * @param types
     *            类别
     * @return MetaType
     */
    Type getMetaType(Object pojo, Map<Object, Type> types);
}
