package com.huawei.bme.commons.socket;

import java.net.Socket;

/**
 * ServerSocket连接管理，监听客户端连接，连接后，生成连接。
 */
public interface ServerConnectionFactory
{
    /**
     * 客户端连接，服务端则进行接收先前所连接的客户端的信息。
     * 
     * @param sock
     *            由客户端连接生成的Socket句柄。
     * @param timeout
     *            客户端连接超时时间，单位：ms。
     * @return 生成连接。
     */
    Connection openConnection(Socket sock, int timeout);
    
    /**
     * 重连服务器(同步)。此功能是为了在断连之后，连接到指定的服务器。
     * 
     * @param conn
     *            要重连的Connection实例
     * @param sock
     *            由客户端连接生成的Socket句柄。
     * @param timeout
     *            客户端连接超时时间，单位：ms。
     * @return 生成连接。
     */
    Connection reConnect(Connection conn, Socket sock, int timeout);
}
