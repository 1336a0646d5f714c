package com.huawei.bme.system.domain;

import java.io.Serializable;

// CHECKSTYLE:OFF
public interface Method extends Serializable, Privilege, I18nCommon, OperationRecord, Comparable<Method>
    // CHECKSTYLE:ON
{
    /**
     * 获取方法的ID
     * 
     * @return String
     * @see
     */
    String getID();

    /**
     * 设置方法的ID
     * 
     * @param id
     * @see
     */
    void setID(String id);

    /**
     * 获取实现方法的类全名
     * 
     * @return String
     * @see
     */
    String getClassName();

    /**
     * 设置实现方法的类全名
     * 
     * @param className
     * @see
     */
    void setClassName(String className);

    /**
     * 获取方法的类型
     * 
     * @return String
     * @see
     */
    String getType();

    /**
     * 设置方法的类型
     * 
     * @param type
     * @see
     */
    void setType(String type);

    /**
     * 获取方法所属的模块
     * 
     * @return String
     * @see
     */
    String getModule();

    /**
     * 设置方法所属的模块
     * 
     * @param module
     * @see
     */
    void setModule(String module);

    /**
     * 获取顺序
     * 
     * @return int
     * @see
     */
    int getOrder();

    /**
     * 设置顺序
     * 
     * @param order
     * @see
     */
    void setOrder(int order);
}
