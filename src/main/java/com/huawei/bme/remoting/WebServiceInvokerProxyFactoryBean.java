/*
 * Extends XFire's Spring XFireClientFactoryBean so that configurations can set the endpoint
 * through a serviceUrl property. setServiceUrl and getServiceUrl pass through to the parent's
 * setUrl and getUrl. The serviceInterface overrides only delegate to the parent.
 */
package com.huawei.bme.remoting;

import org.codehaus.xfire.spring.remoting.XFireClientFactoryBean;

/***************************************************************************************************
 * 
 * WebServiceInvokerProxyFactoryBean.java [WebService代理接口工厂类]
 * 
 */
public class WebServiceInvokerProxyFactoryBean extends XFireClientFactoryBean
{
    
    /***************************************************************************************************************
     * 设置接口的url类<br>
     * @param serviceUrl String
     **************************************************************************************************************/
    public void setServiceUrl(String serviceUrl)
    {
        // serviceUrl and url write the same parent property, so whichever is set last decides the
        // endpoint.
        super.setUrl(serviceUrl);
    }
    
    /***************************************************************************************************************
     * 获取接口的Url类型<br>
     * @return String
     **************************************************************************************************************/
    public String getServiceUrl()
    {
        // Returns whatever the parent holds as url, including a value set through setUrl directly.
        return getUrl();
    }
    
    /***************************************************************************************************************
     * 设置接口的类<br>
     * @param serviceClass Class
     **************************************************************************************************************/
    @Override
    public void setServiceInterface(Class serviceClass)
    {
        super.setServiceInterface(serviceClass);
    }
    
    /***************************************************************************************************************
     * 获取接口的类类型<br>
     * @return Class
     **************************************************************************************************************/
    @Override
    public Class getServiceInterface()
    {
        return super.getServiceInterface();
    }

}
