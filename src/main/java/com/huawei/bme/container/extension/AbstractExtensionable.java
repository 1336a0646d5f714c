/*
 * Gives subclasses a lazily created extension proxy and a proxy ID, and sends map and list merging
 * to the shared ExtensionManager singleton under that ID. Setting the ID is what makes
 * isExtensionEffect report true. The merge methods go through the manager's own proxy, not the one
 * held here.
 */
package com.huawei.bme.container.extension;

import com.huawei.bme.container.extension.impl.ExtensionProxyImpl;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 该抽象类接口主要是向实现类提供一个基本的包含代理对象的类，方便方法调用外部扩展点对象，获取外部扩展点发布的 List 或者 Map
 * 
 */
public abstract class AbstractExtensionable implements MapExtension, ListExtension {

    private ExtensionProxy proxy = null;

    private String proxyId = null;

    /**
     * 返回一个默认的代理
     * 
     * @return
     */
    public ExtensionProxy getExtensionProxy() {
        // The proxy is created on first access, so a proxy injected through setExtensionProxy
        // beforehand is kept instead.
        if (null == proxy) {
            proxy = new ExtensionProxyImpl();
        }
        return proxy;
    }

    /**
     * 获取代理 ID
     * 
     * @return
     */
    public String getRefProxyId() {
        return proxyId;
    }

    /**
     * 设置代理
     * 
     * @param proxy
     */
    public void setExtensionProxy(ExtensionProxy proxy) {
        this.proxy = proxy;
    }

    /**
     * 设置代理ID
     * 
     * @param proxyId
     */
    public void setRefProxyId(String proxyId) {
        this.proxyId = proxyId;
    }

    /**
     * 判断当前代理是否有效
     * 
     * @return
     */
    public boolean isExtensionEffect() {
        return null != proxyId ? true : false;
    }

    /**
     * 合并当前代理中的MAP
     */
    public <K, V> Map<K, V> mergerExtensionMap(Map<K, V> map, boolean force) {
        // Passing force as true skips the cached merge result and rebuilds it from the current
        // fragments.
        return ExtensionManager.getInstance().mergerExtensionMap(proxyId, map, force);
    }

    /**
     * 合并当前代理中的List
     */
    public <T> List<T> mergetExtensionList(List<T> list, boolean force) {
        return ExtensionManager.getInstance().mergetExtensionList(proxyId, list, force);
    }

}
