package com.huawei.bme.meta;

import java.util.List;

/**
 * 
 * MetaType仓库
 * 
 */
public interface IMetaRepository {

    /**
     * 根据命名空间获取对象MetaType
     * 
     * @param nameSpace
     *            命名空间
     * @return type
     */
    Type getMetaType(String nameSpace);

    /**
     * 获取对象的属性名对应属性
     * 
     * @param constant
     *            短名
     * @param name
     *            属性名
     * @return Property
     */
    Property getProperty(Object constant, String name);

    /**
     * 直接通过对象找到对应的类型定义
     * 
     * @param pojo
     *            对象
     * @return META-INFO里定义的类型
     */
    Type getMetaType(Object pojo);

    /**
     * 通过对象类型对应的元类型
     * 
     * @param clazz
     *            对象的class类型
     * @return META-INFO里定义的类型
     */
    Type getMetaTypeByClass(Class<?> clazz);

    /**
     * 获取基本的metatype
     * 
     * @param name
     *            名称
     * @return Type
     */
    Type getMetaTypeByIdentity(String name);

    /**
     * 添加type
     * 
     * @param identifyName
     *            identifyName
     * @param type
     *            type
     */
    void putMetaType(String identifyName, Type type);

    /**
     * 刷新元数据仓库
     */
    void startup();

    /**
     * 
     * Function: shutdown
     */
    void shutdown();

    /**
     * 
     * Function: reload
     */
    void reload();

    /**
     * 
     * Function: getProviders
     * 
     * @return list
     */
    List<MetaProvider> getProviders();

    /**
     * 
     * Function: setProviders
     * 
     * @param providers
     *            providers
     */
    void setProviders(List<MetaProvider> providers);

    /**
     * 添加MetaProvider对象
     * 
     * @param provider
     *            MetaProvider对象
     */
    void addMetaProvider(MetaProvider provider);

    /**
     * 移除MetaProvider对象
     * 
     * @param provider
     *            MetaProvider对象
     */
    void removeMetaProvider(MetaProvider provider);

    /**
     * 
     * Function: getMaxLoopCount
     * 
     * @return 最大迭代次数
     */
    int getMaxLoopCount();

    /**
     * 
     * Function: setMaxLoopCount
     * 
     * @param maxLoopCount
     *            最大迭代数
     */
    void setMaxLoopCount(int maxLoopCount);

    /**
     * 
     * Function: getTypeSearcher
     * 
     * @return MetaTypeSearcher
     */
    MetaTypeSearcher getMetaTypeSearcher();

}
