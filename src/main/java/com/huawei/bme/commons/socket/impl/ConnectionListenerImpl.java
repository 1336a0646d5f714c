package com.huawei.bme.commons.socket.impl;

import com.huawei.bme.commons.socket.ConnectionListener;

import java.util.EventObject;

/**
 * Connection listener that wakes up all threads waiting on the given locker
 * when the connection is re-established. Other events are ignored.
 */
public class ConnectionListenerImpl implements ConnectionListener
{
    private Object locker = null;
    
    /**
     * locker must not be null, because onReconnect synchronizes on it.
     */
    public ConnectionListenerImpl(Object locker)
    {
        this.locker = locker;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.socket.ConnectionListener#onConnect(java.util.EventObject)
     */

    @Override
    public void onConnect(EventObject event)
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.socket.ConnectionListener#onClosed(java.util.EventObject)
     */

    @Override
    public void onClosed(EventObject event)
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.socket.ConnectionListener#onReconnect(java.util.EventObject)
     */

    @Override
    public void onReconnect(EventObject event)
    {
        // notifyAll requires holding locker's monitor; calling it without the lock throws
        // IllegalMonitorStateException.
        synchronized(locker)
        {
            // Wakes every thread waiting on locker. onReconnect is the only event that has any
            // effect.
            locker.notifyAll();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.socket.ConnectionListener#onDisconnect(java.util.EventObject)
     */

    @Override
    public void onDisconnect(EventObject event)
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.socket.ConnectionListener#onSendEventAlarm(java.util.EventObject)
     */

    @Override
    public void onSendEventAlarm(EventObject event)
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.socket.ConnectionListener#onSendFaultAlarm(java.util.EventObject)
     */

    @Override
    public void onSendFaultAlarm(EventObject event)
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.socket.ConnectionListener#onSendResumeAlarm(java.util.EventObject)
     */
    @Override
    public void onSendResumeAlarm(EventObject event)
    {

    }
}
