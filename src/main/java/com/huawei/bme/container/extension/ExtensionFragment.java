/*
 * Stores one proxy ID, null until set, which names the extension proxy a fragment's content is
 * published to.
 */
package com.huawei.bme.container.extension;

/**
 * <p>
 * 此类被List和MAP两个类继承
 * 
 * <pre>
 * 	主要声明一个代理ID,由继承此类的List和MAP将具体内容发布到代理中去
 * </pre>
 * 
 */
public class ExtensionFragment {

    /**
     * 代表一个外部扩展代理ID
     */
    private String proxyId = null;

    public String getExtensionProxyId() {
        return proxyId;
    }

    public void setExtensionProxyId(String proxyId) {
        this.proxyId = proxyId;
    }
}
