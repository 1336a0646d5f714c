/*
 * Client connection that sends requests through its sender and collects replies through its
 * receiver, with each request's session ID as the key. A blocking send opens a reply queue for the
 * session, passes the request to the sender, then waits in the receiver until the reply is
 * complete or times out; sendNoWait skips the reply side. Both refuse to send while the connection
 * is closed or its state is anything other than 0. Reconnecting first overwrites the stored host,
 * ports and socket-creation timeout, then calls the inherited no-argument reConnect.
 */
package com.huawei.bme.commons.socket.impl.client;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.socket.AbstractConnection;
import com.huawei.bme.commons.socket.Channel;
import com.huawei.bme.commons.socket.ConnectionParam;
import com.huawei.bme.commons.socket.MessageRequest;
import com.huawei.bme.commons.socket.MessageResponse;
import com.huawei.bme.commons.socket.SerialID;

public abstract class SocketConnection extends AbstractConnection
{

    public SocketConnection(Channel channel, String host, int port, String localhost, int localPort)
    {
        super();
        this.channel = channel;
        setHost(host);
        setPort(port);
        setLocalHost(localhost);
        setLocalPort(localPort);
    }

    @Override
    public MessageResponse send(Object message)
    {
        MessageRequest request = (MessageRequest) message;
        if (isClosed() || getState() != 0)
        {
            throw new GeneralBMEException("405410902");
        }
        SerialID sessionID = request.getSessionID();
        // The reply queue is created before the request goes out, so a reply that arrives at once
        // already has a queue under its session ID.
        this.receiver.createReplyQueue(sessionID);
        this.sender.send(request);
        //需要得到一个返回
        return this.receiver.receive(sessionID, request.getTimeout());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendNoWait(Object message)
    {
        MessageRequest request = (MessageRequest) message;
        if (isClosed() || getState() != 0)
        {
            throw new GeneralBMEException("405410902");
        }
        this.sender.send(request);
    }

    public void reConnect(String host, int port, String localhost, int localPort, ConnectionParam params)
    {
        // Uses 0 as the socket-creation timeout.
        reConnect(host, port, localhost, localPort, 0, params);
    }

    public void reConnect(String host, int port, String localhost, int localPort, int createSocketTimeout,
        ConnectionParam params)
    {
        resetConnParams(host, port, localhost, localPort, createSocketTimeout, params);
        reConnect();
    }

    /**
     * 重置连接相关参数
     *
     * @param host
     * @param port
     * @param localhost
     * @param localPort
     * @param createSocketTimeout
     * @param params
     */
    protected void resetConnParams(String host, int port, String localhost, int localPort, int createSocketTimeout,
        ConnectionParam params)
    {
        setHost(host);
        setPort(port);
        setLocalHost(localhost);
        setLocalPort(localPort);
        setCreateSocketTimeout(createSocketTimeout);
    }

    /**
     * Reads the isClosed and state fields directly, alongside host and port, to describe the
     * connection in log messages.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("SocketConnection:").append(hashCode());
        buf.append(", ").append("host=").append(getHost());
        buf.append(", ").append("port=").append(getPort());
        buf.append(", ").append("isClosed=").append(isClosed);
        buf.append(", ").append("state=").append(state);
        return buf.toString();
    }

}
