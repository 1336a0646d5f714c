package com.huawei.bme.remoting;

import com.huawei.bme.commons.exception.BMEException;
import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.remoting.security.webservice.ClientSoapHeaderHandler;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;

/***************************************************************************************************
 * 
 * WebServiceClientFactoryBean.java [工具类 - 获取webService远程服务的调用]
 * 
 */
public class WebServiceClientFactoryBean
{
    /** 日志对象 */
    private static final DebugLog debugLogger = LogFactory.getDebugLog(WebServiceClientFactoryBean.class);
    
    /***************************************************************************************************************
     * 获取WebService的Client对象
     * 1、如果本地有值则直接返回本地
     * 2、如果没有，则从远程调用
     * @param beanID web服务的对外发布的服务名字
     * @param url 接口URL
     * @param serviceInterface 接口类
     * @param isSupportMTOM 是否支持MTOM协议，如果接收参数有类似Byte[]的参数，需要设置为true
     * @return WebService使用的Client对象
     **************************************************************************************************************/
    public static Object getWebService(String beanID, String url, Class serviceInterface, boolean isSupportMTOM)
    {
        // No client properties and no credentials, so no header handler is added.
        return getService(beanID, url, serviceInterface, isSupportMTOM, null, null, null);
    }
    
    /***************************************************************************************************************
     * 获取WebService的Client对象
     * 1、如果本地有值则直接返回本地
     * 2、如果没有，则从远程调用，如果userName和password有值则设置Client的认证信息
     * @param beanID web服务的对外发布的服务名字
     * @param url 接口URL
     * @param serviceInterface 接口类
     * @param isSupportMTOM 是否支持MTOM协议，如果接收参数有类似Byte[]的参数，需要设置为true
     * @param clientPropertyMap Client客户端产生需要定制客户端的其他属性值
     * @param userName 用户名
     * @param password 密码
     * @return WebService使用的Client对象
     **************************************************************************************************************/
    public static Object getWebService(String beanID, String url, Class serviceInterface, boolean isSupportMTOM, Map<String, Object> clientPropertyMap, String userName, String password)
    {
        return getService(beanID, url, serviceInterface, isSupportMTOM, clientPropertyMap, userName, password);
    }

    /***************************************************************************************************************
     * 获取WebService服务的Client客户端
     * 非本地url从远程获取，否则从本地获取<br>
     * @param beanID  web服务的对外发布的服务名字
     * @param url 接口URL
     * @param serviceInterface 接口类
     * @param isSupportMTOM 是否支持MTOM协议，如果接收参数有类似Byte[]的参数，需要设置为true
     * @param clientPropertyMap Client客户端产生需要定制客户端的其他属性值
     * @param userName 用户名
     * @param password 密码
     * @return WebService使用的Client对象
     **************************************************************************************************************/
    private static Object getService(String beanID, String url, Class serviceInterface, boolean isSupportMTOM, Map<String,Object> clientPropertyMap, String userName, String password)
    {
        Object obj = null;
        // A null url counts as local and goes to the bean lookup in this process.
        if (url != null && !checkIsLocalUrl(url))
        {
            obj = getRemoteService(beanID, url, serviceInterface, isSupportMTOM, clientPropertyMap, userName, password);
        }
        else {
            if (debugLogger.isDebugEnable()) {
                debugLogger.debug("get beanID=" + beanID + " from localhost");
            }
            try
            {
                // On failure the code 405410501 is thrown with paras {url, beanID}, and url may be
                // null here.
                obj = ContextHolder.getService(beanID);
            }
            catch (BMEException e)
            {
                if (debugLogger.isDebugEnable()) {
                    debugLogger.debug("can't get beanID=" + beanID + " from localhost");
                }
                // 远程访问接口失败的错误码
                String[] paras = { url, beanID };
                throw new GeneralBMEException("405410501", paras, e);
            }
        }
        return obj;
    }

    /***************************************************************************************************************
     * 获取WebService的Client对象
     * 1、如果本地有值则直接返回本地
     * 2、如果没有，则从远程调用
     * @param beanID web服务的对外发布的服务名字
     * @param url 接口URL
     * @param serviceInterface 接口类
     * @return WebService使用的Client对象
     **************************************************************************************************************/
    public static Object getWebService(String beanID, String url, Class serviceInterface)
    {
        // MTOM is off for this overload.
        return getWebService(beanID, url, serviceInterface, false);
    }

    /***************************************************************************************************************
     * 得到WebService对象
     * 根据远程服务器的地址和对应的beanID来调用响应的服务
     * @param beanID web服务的对外发布的服务名字
     * @param url 服务器url
     * @param serviceInterface 服务的接口类
     * @param isSupportMTOM 是否支持MTOM协议
     * @return WebService使用的Client对象
     **************************************************************************************************************/
    public static Object getRemoteService(String beanID, String url, Class serviceInterface, boolean isSupportMTOM)
    {
        // The getRemoteService overloads skip the local check and always build a remote client
        // proxy.
        return getRetWebService(beanID, url, serviceInterface, isSupportMTOM, null, null, null);
    }
    
    /***************************************************************************************************************
     * 得到WebService对象
     * 根据远程服务器的地址和对应的beanID来调用响应的服务
     * @param beanID web服务的对外发布的服务名字
     * @param url 服务器url
     * @param serviceInterface 服务的接口类
     * @param isSupportMTOM 是否支持MTOM协议，如果接收参数有类似Byte[]的参数，需要设置为true
     * @param clientPropertyMap Client客户端产生需要定制客户端的其他属性值
     * @param userName 用户名
     * @param password 密码
     * @return WebService使用的Client对象
     **************************************************************************************************************/
    public static Object getRemoteService(String beanID, String url, Class serviceInterface,
        boolean isSupportMTOM, Map<String,Object> clientPropertyMap, String userName, String password)
    {
        return getRetWebService(beanID, url, serviceInterface, isSupportMTOM, clientPropertyMap, userName, password);
    }
    
    /***************************************************************************************************************
     * 得到WebService对象，不带beanID，直接使用url作为服务地址
     * @param url 服务器url
     * @param serviceInterface 服务的接口类
     * @param isSupportMTOM 是否支持MTOM协议
     * @param clientPropertyMap Client客户端产生需要定制客户端的其他属性值
     * @param userName 用户名
     * @param password 密码
     * @return web服务
     **************************************************************************************************************/
    public static Object getRemoteService(String url, Class serviceInterface, boolean isSupportMTOM, Map<String,Object> clientPropertyMap, String userName, String password)
    {
        // A null beanID makes url the endpoint as given. Failures are then reported under code
        // 405410503 with only the url.
        return getRetWebService(null, url, serviceInterface, isSupportMTOM, clientPropertyMap, userName, password);
    }
    
    /***************************************************************************************************************
     * 获取远程WebService对象 <br>
     * @param beanID 服务名/beanID
     * @param url 远程地址
     * @param serviceInterface 业务接口
     * @param isSupportMTOM 是否支持MTOM传输
     * @param clientPropertyMap Client客户端产生需要定制客户端的其他属性值
     * @param userName 用户名
     * @param password 密码
     * @return 远程访问对象
     **************************************************************************************************************/
    private static Object getRetWebService(String beanID, String url, Class serviceInterface, boolean isSupportMTOM,
        Map<String,Object> clientPropertyMap, String userName, String password)
    {
        Object obj = null;
        // A null url or interface returns null instead of throwing.
        if (url == null)
        {
            if (debugLogger.isDebugEnable()) {
                debugLogger.debug("The url is null, so can't get remote service");
            }
            return obj;
        }
        if (serviceInterface == null)
        {
            if (debugLogger.isDebugEnable()) {
                debugLogger.debug("The serviceInterface is null,so can't get remote service");
            }
            return obj;
        }
        try
        {
            // The service model is built from the interface class, so the proxy exposes exactly
            // that interface's methods.
            Service srvcModel = new ObjectServiceFactory().create(serviceInterface);
            if (beanID != null) {
                obj = new XFireProxyFactory().create(srvcModel, url + "/" + beanID);
            } else {
                obj = new XFireProxyFactory().create(srvcModel, url);
            }
            // This is the client behind this one proxy, so the properties set below affect only
            // this proxy.
            Client client = Client.getInstance(obj);
            // 设置Client为MTOM传输模式
            if (isSupportMTOM) {
                // MTOM and HTTP chunking are switched on together.
                client.setProperty("mtom-enabled", "true");
                client.setProperty("urn:xfire:transport:http:chunking-enabled", "true");
            }
            // Both userName and password must be non-null. If only one is given, no handler is
            // added and no error is raised.
            if (userName != null && password != null) {
                client.addOutHandler(new ClientSoapHeaderHandler(userName, password));
            }
            // 设置其他属性值
            if (clientPropertyMap != null && clientPropertyMap.size() > 0) {
                Set<String> keySet = clientPropertyMap.keySet();
                for (Iterator it = keySet.iterator(); it.hasNext();) {
                    // Keys are cast to String, which the Map<String,Object> parameter type already
                    // declares.
                    String key = (String)it.next();
                    client.setProperty(key, clientPropertyMap.get(key));
                }
            }
        }
        catch (Exception ex)
        {
            // The error code depends on beanID. With a beanID it is 405410501 with {url, beanID};
            // without one it is 405410503 with {url}.
            if (beanID != null) {
                if (debugLogger.isErrorEnable()) {
                    debugLogger.error("Can't get beanID=" + beanID + " from " + url, ex);
                }
                // 远程访问接口失败的错误码
                String[] paras = { url, beanID };
                throw new GeneralBMEException("405410501", paras, ex);
            } else {
                if (debugLogger.isErrorEnable()) {
                    debugLogger.error("Can't get webservice from " + url, ex);
                }
                // 远程访问{0}的接口失败。
                String[] paras = { url };
                throw new GeneralBMEException("405410503", paras, ex);
            }
        }
        return obj;
    }
    
    /***************************************************************************************************************
     * 获取WebService服务的Client客户端
     * 根据远程服务器的地址和对应的beanID从远程调用，不支持MTOM
     * @param beanID web服务的对外发布的服务名字
     * @param url 接口URL
     * @param serviceInterface 接口类
     * @return WebService使用的Client对象
     **************************************************************************************************************/
    public static Object getRemoteService(String beanID, String url, Class serviceInterface)
    {
        // MTOM is off and the local check is skipped.
        return getRemoteService(beanID, url, serviceInterface, false);
    }
    
    /***************************************************************************************************************
     * checkIsLocalUrl<br>
     * @param url 在同一台物理机器中是否
     * @return boolean
     **************************************************************************************************************/
    private static boolean checkIsLocalUrl(String url)
    {
        // A null url is treated as local.
        boolean result = true;
        if (url != null)
        {
          // Local means the url contains this host's IP string with no digit directly before or
          // after it. Any port or path on that
          // IP therefore counts as local, unlike the exact match in HttpInvokerClientFactoryBean.
          if (containsIp(url, SystemUtil.getIPAddr())) {
              result = true;
          } else {
              result = false;
          }
        }
        return result;
    }

    private static boolean containsIp(String url, String ip)
    {
        int idx = url.indexOf(ip);
        while (idx >= 0) {
            int end = idx + ip.length();
            boolean before = idx == 0 || !Character.isDigit(url.charAt(idx - 1));
            boolean after = end >= url.length() || !Character.isDigit(url.charAt(end));
            if (before && after) {
                return true;
            }
            idx = url.indexOf(ip, idx + 1);
        }
        return false;
    }
}
