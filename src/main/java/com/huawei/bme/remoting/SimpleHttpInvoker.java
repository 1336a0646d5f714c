package com.huawei.bme.remoting;

/**
 * Httpinvoker客户端(命令行工具使用)：getRemoteService(beanID, url, serviceInterface) 即
 * HttpInvokerClientFactoryBean 的同名方法，返回 url/beanID 上导出的服务代理。
 */
public class SimpleHttpInvoker extends HttpInvokerClientFactoryBean
{
}
