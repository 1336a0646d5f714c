package com.huawei.bme.commons.uconfig;

/**
 * 层次结构配置的转换器：按元素的开始与结束逐个通知子类
 */
abstract class HierarchicalConfigurationConverter {

    /**
     * 元素开始
     * 
     * @param name 元素名
     * @param value 元素值，可为null
     */
    protected abstract void elementStart(String name, Object value);

    /**
     * 元素结束
     * 
     * @param name 元素名
     */
    protected abstract void elementEnd(String name);
}
