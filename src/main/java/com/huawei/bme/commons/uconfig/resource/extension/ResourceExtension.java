/*
 * Keeps one shared ResourceResolver in a static field and forwards every getExtendResource call to
 * it; the string constants name resource types for the resourceType argument.
 */
package com.huawei.bme.commons.uconfig.resource.extension;

/**
 * <p>
 * 资源扩展类
 * 本身不对资源扩展进行支持
 *
 */

public class ResourceExtension {
    /**
     * Null until setResourceResolver runs, and getExtendResource dereferences it without a check,
     * so a resolver must be set before the first lookup.
     */
    private static ResourceResolver resourceResolver = null;
    /**
     * These are only labels for callers; nothing in this class compares resourceType against them.
     */
    public static final String RESOURCE_TYPE_BUSINESS = "business";
    public static final String RESOURCE_TYPE_DOSPSERVICE = "dospservice";
    public static final String RESOURCE_TYPE_LOGICFLOW = "logicflow";
    public static final String RESOURCE_TYPE_ORM = "orm";
    public static final String RESOURCE_TYPE_DAS = "das";
    public static final String RESOURCE_TYPE_DATADICT = "datadict";
    public static final String RESOURCE_TYPE_METADATA = "metadata";
    
    /**
     * 得到资源解析对象
     * 
     * @return 资源解析对象
     */
    public static ResourceResolver getResourceResolver() {
        return resourceResolver;
    }
    
    /**
     * 设置资源解析对象
     * 
     * @param resourceResolver 资源解析对象
     */
    public static void setResourceResolver(ResourceResolver resourceResolver)
    {
        ResourceExtension.resourceResolver = resourceResolver;
    }
    
    /**
     * 进行资源的扩展工作，把原有的资源，根据信息，进行个性化的裁剪操作。传链需要用到的是原型。<br>
     * 本接口不进行资源的缓存工作，缓存由调用者负责。对于传链，每个请求都要做一次这个调用。
     * 所有的客户化资源寻址操作，都必须通过本方法。本动作将在每个请求中都被执行。
     * @param  resourceType 资源类型，由具体的需要按照各自的规则进行区分,外部常量定义。
     * @param  labels  扩展标签
     * @param  originalResource 原始资源，
     * @return  返回客户化后的资源。可能是原型，也可能是代理之后的对象。
     */
    public static Object getExtendResource(String resourceType, String[] labels, Object originalResource)
    {
        // The arguments go to the resolver unchanged, and its return value is passed back as is.
        return resourceResolver.getExtendResource(resourceType, labels, originalResource);
    }
}
