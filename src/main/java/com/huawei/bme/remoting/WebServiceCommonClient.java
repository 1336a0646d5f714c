/*
 * Holds one XFire client for a fixed url and service interface. getClient builds a service model
 * from the interface and creates a proxy bound to the url as given, with no bean id appended. It
 * stores that proxy and its Client in fields, and getWebService calls getClient only while no
 * Client is stored, then returns the stored proxy. Each direct getClient call builds a fresh proxy
 * and replaces both fields. A null url or interface yields null, and a creation failure becomes
 * GeneralBMEException.
 */
package com.huawei.bme.remoting;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;

/***************************************************************************************************
 * 
 * WebServiceCommonClient [公共工具类，根据url和服务类获取对应的web服务的Client实例] <br>
 * 注意:如果再需要获取原有的代理类，则可以调用getWebService方法<br>
 * 
 * 
 */
public class WebServiceCommonClient
{
    /** 日志对象 */
    private static final DebugLog debugLogger = LogFactory.getDebugLog(WebServiceCommonClient.class);

    /** 接口的地址 */
    private String url = null;

    /** 接口的类 */
    private Class serviceInterface = null;

    /** 接口对象 */
    private Object obj = null;

    /** 接口的客户端 */
    private Client client = null;

    /***************************************************************************************************************
     * <默认构造函数>
     * 
     * @param url 接口的地址
     * @param serviceInterface 接口的类 <br>
     **************************************************************************************************************/
    public WebServiceCommonClient(String url, Class serviceInterface)
    {
        this.url = url;
        this.serviceInterface = serviceInterface;
    }

    /***************************************************************************************************************
     * 获取接口的对象 <br>
     * 
     * @return 接口对象
     **************************************************************************************************************/
    public Object getWebService()
    {
        // If url or serviceInterface is null, getClient leaves both fields unset, so this returns
        // null, and the next call tries again.
        if (client == null)
        {
            getClient();
        }
        return obj;
    }

    /***************************************************************************************************************
     * 获取WebService服务的Client客户端
     * 
     * @return WebService使用的Client对象
     **************************************************************************************************************/
    public Client getClient()
    {
        if (url == null)
        {
            if (debugLogger.isDebugEnable()) {
                debugLogger.debug("The url is null, so can't get remote service");
            }
            return null;
        }
        if (serviceInterface == null)
        {
            if (debugLogger.isDebugEnable()) {
                debugLogger.debug("The serviceInterface is null,so can't get remote service");
            }
            return null;
        }
        try
        {
            Service srvcModel = new ObjectServiceFactory().create(serviceInterface);
            obj = new XFireProxyFactory().create(srvcModel, url);
            // The XFire Client behind the proxy is what callers configure, for example with
            // properties or handlers, and those settings apply to calls made through obj.
            client = Client.getInstance(obj);
        }
        catch (Exception ex)
        {
            if (debugLogger.isErrorEnable()) {
                debugLogger.error("Can't get webservice from " + url, ex);
            }
            // 远程访问{0}的接口失败。
            String[] paras = { url };
            // Only the url is passed as a parameter, since this class has no bean id.
            throw new GeneralBMEException("405410503", paras, ex);
        }
        return client;

    }
}
