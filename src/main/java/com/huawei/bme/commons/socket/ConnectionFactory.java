package com.huawei.bme.commons.socket;

/**
 * 客户端连接工厂，生成连接。
 */
public interface ConnectionFactory
{
    /**
     * 连接服务器(同步)。
     * 
     * @param toHost
     *            待连接的主机(ip或主机名)
     * @param toPort
     *            待连接的端口
     * @param fromHost
     *            连接自的主机(ip), 可以用null
     * @param fromPort
     *            连接自的端口, 可以用0
     * @param param
     *            连接配置
     * @return 连接
     */
    Connection openConnection(String toHost, int toPort, String fromHost, int fromPort, ConnectionParam param);
    
    /**
     * 重连服务器(同步)。此功能是为了在断连之后，连接到指定的服务器。
     * 
     * @param conn
     *            要重连的Connection实例
     * @param receiver
     *            接收端，用来替换Channel
     * @param sender
     *            发送端，用来替换Channel
     * @param toHost
     *            待连接的主机(ip或主机名)
     * @param toPort
     *            待连接的端口
     * @param fromHost
     *            连接自的主机(ip), 可以用null
     * @param fromPort
     *            连接自的端口, 可以用0
     * @return 连接
     */
    Connection reConnect(Connection conn, MessageReceiver receiver, MessageSender sender, String toHost, int toPort,
            String fromHost, int fromPort);
    
}
