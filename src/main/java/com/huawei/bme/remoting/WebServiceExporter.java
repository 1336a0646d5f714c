/*
 * Extends XFire's Spring XFireExporter so that bean definitions can use the property names service
 * and serviceInterface. setService and getService map onto the parent's serviceBean.
 * getServiceInterface returns the parent's getServiceClass value, and setServiceInterface only
 * passes its argument to the parent.
 */
package com.huawei.bme.remoting;

import org.codehaus.xfire.spring.remoting.XFireExporter;

/***************************************************************************************************
 * 
 * WebServiceExporter [Web Service的服务导出类]
 * 
 */
public class WebServiceExporter extends XFireExporter
{
    
    /***************************************************************************************************************
     * 设置接口的实体类<br>
     * @param service Object
     **************************************************************************************************************/
    public void setService(Object service)
    {
        // The given object becomes the exporter's service bean, the target of exported calls.
        super.setServiceBean(service);
    }
    
    /***************************************************************************************************************
     * 获取接口的实体类<br>
     * @return Object
     **************************************************************************************************************/
    public Object getService()
    {
        return super.getServiceBean();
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
    public Class getServiceInterface()
    {
        // Reads getServiceClass, not a getServiceInterface getter of the parent, so the value
        // comes from the parent's service class property.
        return super.getServiceClass();
    }
}
