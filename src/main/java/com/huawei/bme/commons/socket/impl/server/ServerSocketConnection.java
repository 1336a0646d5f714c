/*
 * Server-side connection that records the peer and local addresses given when it is built and
 * supports only one-way, asynchronous sending. sendNoWait accepts an object only while the
 * connection is open and in state 0, and then hands it to the sender held by AbstractConnection.
 * Synchronous send offers no reply and returns null.
 */
package com.huawei.bme.commons.socket.impl.server;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.socket.AbstractConnection;
import com.huawei.bme.commons.socket.AbstractMessageReceiver;
import com.huawei.bme.commons.socket.Channel;
import com.huawei.bme.commons.socket.MessageResponse;
import com.huawei.bme.commons.util.proxy.OmProxyUtil;
import com.huawei.bme.commons.util.proxy.log.StateLog;

/**
 * 服务器端Socket连接实现
 * <p>
 * 
 */
public abstract class ServerSocketConnection extends AbstractConnection {

    private static final StateLog STATE_LOG = OmProxyUtil.getOmProxy(AbstractMessageReceiver.class).getStateLog();

    /**
     * @param channel
     *            Socket通道的封装类
     * @param host
     *            本连接的远端主机地址
     * @param port
     *            本连接的远端主机端口
     * @param localHost
     *            本连接的本地主机地址
     * @param localPort
     *            本连接的本地主机端口
     */
    public ServerSocketConnection(Channel channel, String host, int port, String localHost, int localPort) {
        super();
        this.channel = channel;
        this.setHost(host);
        this.setPort(port);
        this.setLocalHost(localHost);
        this.setLocalPort(localPort);
    }

    /**
     * 同步发送，不支持，直接返回null
     * <p>
     */
    @Override
    public MessageResponse send(Object object) {
        return null;
    }

    /**
     * 异步发送
     * <p>
     * 
     * @param object
     *            需要发送的对象
     */
    @Override
    public void sendNoWait(Object object) {
        // ServSocketMsgSender.send repeats this check. This one fails earlier, with code
        // 405410902, before the sender is reached.
        if (isClosed() || (getState() != 0)) {
            STATE_LOG.error("Failed to send the request. The Connector does not start or disconnected.");
            throw new GeneralBMEException("405410902");
        }
        this.sender.send(object);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The hash code tells instances apart in logs, and the state is printed as its raw number.
        sb.append("SocketConnection:").append(hashCode() + ", ");
        sb.append("isClosed=").append(this.isClosed + ", ");
        sb.append("localHost=").append(this.getLocalHost() + ", ");
        sb.append("localPort=").append(this.getLocalPort() + ", ");
        sb.append("clientHost=").append(this.getHost() + ", ");
        sb.append("clientPort=").append(this.getPort() + ", ");
        sb.append("state=").append(this.state);

        return sb.toString();
    }
}
