package com.huawei.bme.commons.socket;

/**
 * Socket服务端服务，负责监听端口的启动与停止。
 */
public interface ServerSocketService
{
    /**
     *  监听localhost。
     * 
     * @param port
     *            本地侦听端口
     */
    void startSocketService(int port);
    
    /**
     *  监听指定主机（对应本机的IP或主机名）。
     * 
     * @param host
     *            主机名
     * @param port
     *            本地侦听端口
     */
    void startSocketService(String host, int port);
    
    /**
     * 停止服务。
     */
    void stopSocketService();
}
