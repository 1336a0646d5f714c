/*
 * Holds the state a connection shares with its subclasses: a channel, a receiver and a sender,
 * remote and local addresses, a closed flag, a state code and close listeners. close() tears these
 * down in a fixed order: it marks the connection closed, stops and closes the sender, then does
 * the same for the receiver, closes the socket channel, and only then notifies each listener. The
 * listeners live in a copy-on-write list, so a listener that adds or removes listeners inside
 * onClosed does not disturb the loop in progress.
 */
package com.huawei.bme.commons.socket;

import com.huawei.bme.commons.socket.impl.SocketChannel;

import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 连接基类：保存通道、收发器、两端地址、状态与连接监听器。子类实现收发与重连。
 */
public abstract class AbstractConnection implements Connection
{
    protected Channel channel = null;
    
    protected MessageReceiver receiver = null;
    
    protected MessageSender sender = null;
    
    protected boolean isClosed = false;
    
    protected int state = NORMAL;
    
    private String host;
    
    private int port;
    
    private String localHost;
    
    private int localPort;
    
    private int createSocketTimeout;
    
    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<ConnectionListener>();
    
    /**
     * 标记为已关闭，停止并关闭收发器，关闭通道，然后通知监听器onClosed。
     */
    @Override
    public void close()
    {
        // Set before anything is stopped, so isClosed() already returns true while the teardown
        // below runs.
        setClosed(true);
        // Sender and receiver may each be null, and each one present is stopped before it is
        // closed.
        if (null != sender)
        {
            sender.stop();
            sender.close();
        }
        if (null != receiver)
        {
            receiver.stop();
            receiver.close();
        }
        closeChannel();
        EventObject event = new EventObject(this);
        for (ConnectionListener listener : listeners)
        {
            listener.onClosed(event);
        }
    }
    
    /**
     * 关闭Socket通道，阻塞在读写上的线程因此返回
     */
    public void closeChannel()
    {
        // Only a SocketChannel is closed; a null channel or any other Channel type is left
        // untouched.
        if (channel instanceof SocketChannel)
        {
            ((SocketChannel) channel).close();
        }
    }
    
    @Override
    public boolean isBusy()
    {
        // False when no receiver is set; the sender is not consulted.
        return null != receiver && receiver.isBusy();
    }
    
    @Override
    public boolean isClosed()
    {
        return isClosed;
    }
    
    @Override
    public void setClosed(boolean isClosed)
    {
        this.isClosed = isClosed;
    }
    
    @Override
    public int getState()
    {
        return state;
    }
    
    public void setState(int state)
    {
        this.state = state;
    }
    
    @Override
    public void addConnectionEventListener(ConnectionListener listener)
    {
        listeners.add(listener);
    }
    
    @Override
    public void removeConnectionEventListener(ConnectionListener listener)
    {
        listeners.remove(listener);
    }
    
    /**
     * Returns the live listener list, not a copy, so changes made through it affect later close()
     * notifications.
     */
    public List<ConnectionListener> getListeners()
    {
        return listeners;
    }
    
    public String getHost()
    {
        return host;
    }
    
    public void setHost(String host)
    {
        this.host = host;
    }
    
    public int getPort()
    {
        return port;
    }
    
    public void setPort(int port)
    {
        this.port = port;
    }
    
    public String getLocalHost()
    {
        return localHost;
    }
    
    public void setLocalHost(String localHost)
    {
        this.localHost = localHost;
    }
    
    public int getLocalPort()
    {
        return localPort;
    }
    
    public void setLocalPort(int localPort)
    {
        this.localPort = localPort;
    }
    
    public void setCreateSocketTimeout(int createSocketTimeout)
    {
        this.createSocketTimeout = createSocketTimeout;
    }
}
