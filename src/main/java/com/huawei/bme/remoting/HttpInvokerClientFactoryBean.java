/*
 * Returns a service object for a bean id, either as a Spring HTTP invoker proxy to a remote server
 * or as the bean from the local ContextHolder. A non-null url that differs from the url registered
 * for this node selects the remote path. The proxy targets url + "/" + beanID and sends through a
 * Commons HttpClient. Each HttpClient is backed by a MultiThreadedHttpConnectionManager that a
 * static map caches per service url and timeout. Timeouts are in seconds, and the shorter
 * overloads take the default from SystemUtil.getHttpInvokerTimeOut(). Lookup or proxy failures are
 * rethrown as GeneralBMEException with the url and bean id as parameters.
 */
package com.huawei.bme.remoting;

import com.huawei.bme.commons.exception.BMEException;
import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.system.devicemgr.util.DeviceUtilFacade;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.springframework.remoting.httpinvoker.CommonsHttpInvokerRequestExecutor;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

import java.util.HashMap;
import java.util.Map;

/***************************************************************************************************
 * 
 * Httpinvoker客户端的辅助工具类 <br>
 * 如果和服务端不在同一台物理机器上，则调用方提供远程的httpinvoker的服务地址来获取指定的beanID返回给调用方。<br>
 * 注意，beanID尽量用各模块唯一的名字，例如<bean
 * id="moduleA_service" class="com.xx.bb.AServiceImpl">，防止重名。<br>
 * 如果和服务端在同一台机器上，可以直接从所有配置文件中直接获取beanID对应的服务<br>
 * 
 */
public class HttpInvokerClientFactoryBean
{

    /** for record BME Debug Log */
    private static final DebugLog debugLogger = LogFactory.getDebugLog(HttpInvokerClientFactoryBean.class);

    /** connection managers shared per service url and timeout */
    private static final Map CONNECTION_MANAGERS = new HashMap();

    /**
     * Synchronized on the class because the cache is a plain HashMap. Two callers missing the same
     * key at once would otherwise each create and store a separate manager.
     */
    private static synchronized MultiThreadedHttpConnectionManager getConnectionManager(String serviceUrl, int timeOut)
    {
        String key = serviceUrl + "#" + timeOut;
        MultiThreadedHttpConnectionManager connectionManager = (MultiThreadedHttpConnectionManager) CONNECTION_MANAGERS
                .get(key);
        if (connectionManager == null)
        {
            connectionManager = new MultiThreadedHttpConnectionManager();
            // Seconds become milliseconds for both the connect and the read timeout: 30 gives
            // 30000.
            connectionManager.getParams().setConnectionTimeout(timeOut * 1000);
            connectionManager.getParams().setSoTimeout(timeOut * 1000);
            // It is shared by all proxies of this url, so their connections are not limited.
            connectionManager.getParams().setDefaultMaxConnectionsPerHost(Integer.MAX_VALUE);
            connectionManager.getParams().setMaxTotalConnections(Integer.MAX_VALUE);
            // Stored so that later proxies for the same key reuse this pool instead of opening a
            // new one.
            CONNECTION_MANAGERS.put(key, connectionManager);
        }
        return connectionManager;
    }

    /**
     * 根据远程服务器的地址和对应的beanID来调用响应的服务<br>
     * 
     * @param beanID BMESpringContext中的beanId
     * @param url 远程服务器的url
     * @param serviceInterface 服务的接口类
     * @return 服务对象
     */
    public static Object getService(String beanID, String url, Class serviceInterface)
    {
        // Same lookup as the four-argument form, using the system-wide default timeout.
        return getService(beanID, url, serviceInterface, SystemUtil.getHttpInvokerTimeOut());
    }

    /**
     * 获取http协议的service对象<br>
     * 
     * @param beanID
     * @param url
     * @param serviceInterface
     * @param timeOut 当前连接和读取的超时时间，单位为秒
     * @return 服务对象
     */
    public static Object getService(String beanID, String url, Class serviceInterface, int timeOut)
    {
        Object obj = null;
        // A null url, or one equal to this node's own url, takes the local branch, so no HTTP
        // proxy is built in either case.
        if (url != null && !checkIsLocalUrl(url))
        {
            obj = getRemoteService(beanID, url, serviceInterface, timeOut);
        }
        else
        {
            if (debugLogger.isDebugEnable()) {
                debugLogger.debug("get beanID=" + beanID + " from localhost");
            }
            try
            {
                // Local lookup failures get the same error code as remote failures; here the url
                // parameter may be null.
                obj = ContextHolder.getService(beanID);
            }
            catch (BMEException e)
            {
                if (debugLogger.isDebugEnable()) {
                    debugLogger.debug("can't get beanID=" + beanID + " from localhost");
                }
                String[] paras = {url, beanID};
                throw new GeneralBMEException("405410501", paras, e);
            }
        }

        return obj;
    }

    /**
     * 从远程服务器端获取相应的服务<br>
     * 
     * @param beanID Spring ApplicationContext中所有xml中配置的bean的名称
     * @param url 远程服务器的url
     * @param serviceInterface 服务的接口类
     * @return 服务接口的代理
     */
    public static Object getRemoteService(String beanID, String url, Class serviceInterface)
    {
        return getRemoteService(beanID, url, serviceInterface, SystemUtil.getHttpInvokerTimeOut());
    }

    /**
     * 获取http协议的远程服务对象<br>
     * 
     * @param beanID beanID
     * @param url 远程地址
     * @param serviceInterface 业务接口
     * @param timeOut 调用或超时时间 ，单位为秒
     * @return 远程服务对象
     */
    public static Object getRemoteService(String beanID, String url, Class serviceInterface, int timeOut)
    {
        Object obj = null;
        // Missing input gives null instead of an exception, so callers must check the result.
        if (url == null || serviceInterface == null)
        {
            debugLogger.debug("The url or serviceInterface is null,so can't get remote service(beanID=" + beanID
                    + ").");
            return obj;
        }
        try
        {
            HttpInvokerProxyFactoryBean proxyFactory = new HttpInvokerProxyFactoryBean();
            proxyFactory.setServiceUrl(url + "/" + beanID);
            proxyFactory.setServiceInterface(serviceInterface);

            // 设置调用的超时时间
            MultiThreadedHttpConnectionManager connectionManager = getConnectionManager(url + "/" + beanID, timeOut);

            // A new HttpClient is made per proxy, but all of them share the cached manager and so
            // its connections and timeouts.
            HttpClient httpClient = new HttpClient(connectionManager);

            CommonsHttpInvokerRequestExecutor commonsHttp = new CommonsHttpInvokerRequestExecutor();
            commonsHttp.setHttpClient(httpClient);
            proxyFactory.setHttpInvokerRequestExecutor(commonsHttp);
            // Must run after the url, interface and executor are set, because it builds the proxy
            // from them; getObject then returns that proxy.
            proxyFactory.afterPropertiesSet();
            obj = proxyFactory.getObject();
        }
        catch (Exception ex)
        {
            if (debugLogger.isErrorEnable()) {
                debugLogger.error("Can't get beanID=" + beanID + " from " + url, ex);
            }
            // 远程访问接口失败的错误码
            String[] paras = {url, beanID};
            // Any failure while building the proxy, including one from afterPropertiesSet, is
            // wrapped with the url and bean id.
            throw new GeneralBMEException("405410501", paras, ex);
        }
        return obj;
    }

    /***************************************************************************************************************
     * checkIsLocalUrl
     * 
     * @param url url
     * @return 在同一台物理机器中是否
     **************************************************************************************************************/
    private static boolean checkIsLocalUrl(String url)
    {
        // Starts as true, so a null url counts as local.
        boolean result = true;
        if (url != null)
        {
            // Exact string equality with the url registered for this node's number. A different
            // port, path or a trailing slash makes the url remote.
            if (url.equals(DeviceUtilFacade.getUrlByNodeNumber(SystemUtil.getNodeCode())))
            {
                result = true;
            }
            else
            {
                result = false;
            }
        }
        return result;
    }
}
