package com.huawei.bme.commons.uconfig.resource.extension;

/**
 * 资源解析接口，负责具体的资源扩展实现
 *各个子系统实现这个接口，把资源的解析交给各个对应的子系统实现
 *
 */

public interface ResourceResolver {
    /**
     * 进行资源扩展的接口
     * @param resourceType 资源类型。如表图、扩展点、业务对象等，由调用方定义。
     * @param labels 扩展标签信息
     * @param originalResource 所要获取的原型资源
     * @return  扩展后的资源。可能是原型，也可能是代理，由getExtendResource的实际实现方决定
     */
    public Object getExtendResource(String resourceType, String[] labels, Object originalResource);
    
}
