package com.huawei.bme.meta;

import java.util.Map;

/**
 * 元数据上下文接口
 * 
 * 
 */
public interface IMetaContext {

    /**
     * 元数据上下文启动
     */
    void startUp();

    /**
     * 获取对象元数据信息
     * 
     * @param root
     *            对象实例
     * @return 对象的元数据信息
     */
    Type getType(Object root);

    /**
     * 获取对象元数据中某个属性的数值
     * 
     * @param exps
     *            表达式
     * @param context
     *            short name
     * @param root
     *            对象实例
     * @return 对象属性值
     */
    String getValue(String exps, Object context, String root);

    /**
     * 获取对象元数据中属性对应数值信息
     * 
     * @param context
     *            short name
     * @param Expression
     *            表达式
     * @return 对象数据信息
     */
    Map<String, Object> getValue(Object context, String Expression);

    /**
     * 获取对象元数据中某个属性的数值
     * 
     * @param context
     *            short name
     * @param attrName
     *            属性名称
     * @param value
     *            对象信息
     * @return 对象属性值
     */
    String getString(String context, Object attrName, String value);

    /**
     * 获取元数据仓库
     * 
     * @return repository
     */
    IMetaRepository getMetaRepository();

    /**
     * 设置元数据仓库
     * 
     * @param repository
     *            元数据仓库
     */
    void setMetaRepository(IMetaRepository repository);

}
