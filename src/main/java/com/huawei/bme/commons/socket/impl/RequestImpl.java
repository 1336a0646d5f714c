package com.huawei.bme.commons.socket.impl;

import com.huawei.bme.commons.socket.MessageRequest;
import com.huawei.bme.commons.socket.SerialID;

/**
 * Holds a message, its session ID and a timeout; any field not set stays null, or -1 for the
 * timeout.
 */
public class RequestImpl implements MessageRequest
{

    /**
     * Message object.
     */
    private Object message = null;

    /**
     * The session ID of the message.
     */
    private SerialID sessionID = null;

    /**
     * The message timeout, defaut is -1.
     */
    private long timeout = -1 ;

    /**
     * Default constructor.
     */
    public RequestImpl()
    {
    }

    /**
     * Constructor.
     * 
     * @param message
     *            Message object.
     */
    public RequestImpl(Object message)
    {
        this.message = message;
    }

    /**
     * Constructor.
     * 
     * @param sessionID
     *            Session ID.
     */
    public RequestImpl(SerialID sessionID)
    {
        // The message stays null until setMessage is called.
        this.sessionID = sessionID;
    }

    /**
     * Constructor.
     * 
     * @param sessionID
     *            The message's internal session ID.
     * @param message
     *            The message's body.
     */
    public RequestImpl(SerialID sessionID, Object message)
    {
        // The timeout keeps its default of -1.
        this.message = message;
        this.sessionID = sessionID;
    }
    
    /**
     * Constructor.
     * 
     * @param sessionID
     *            The message's internal session ID.
     * @param message
     *            The message's body.
     * @param timeout
     *            Current message timeout
     */
    public RequestImpl(SerialID sessionID, Object message, long timeout)
    {
        this.message = message;
        this.sessionID = sessionID;
        this.timeout = timeout;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.socket.MessageRequest#getMessage()
     */
    @Override
    public Object getMessage()
    {
        return this.message;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.socket.MessageRequest#getSessionID()
     */
    @Override
    public SerialID getSessionID()
    {
        return this.sessionID;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.socket.MessageRequest#setSessionID(com.huawei.bme.commons.socket.SerialID)
     */
    @Override
    public void setSessionID(SerialID sessionID)
    {
        this.sessionID = sessionID;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.socket.MessageRequest#setMessage(java.lang.Object)
     */
    @Override
    public void setMessage(Object msg)
    {
        this.message = msg;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        // hashCode is not overridden, so this prints the identity hash of the instance.
        sb.append("RequestImpl:").append(hashCode() + ", ");
        // Null session ID or message values print as "null", and the output always ends with ", ".
        sb.append("sessionID=").append(this.sessionID + ", ");
        sb.append("message=").append(this.message + ", ");

        return sb.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.socket.MessageRequest#getTimeout()
     */
    @Override
    public long getTimeout()
    {
        return this.timeout;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.socket.MessageRequest#setTimeout(long)
     */
    @Override
    public void setTimeout(long timeout)
    {
        this.timeout = timeout;
    }
}
