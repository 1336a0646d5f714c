/*
 * Wraps one int serial number as a SerialID. Equality and hash code both depend only on that
 * number, so two instances built from the same int count as the same key. The number can be
 * changed after construction, so it must not be changed while the instance sits as a key in a
 * hashed collection.
 */
package com.huawei.bme.commons.socket.impl;

import com.huawei.bme.commons.socket.SerialID;

import java.io.Serializable;

public class DefaultSerialID implements SerialID, Serializable
{
    private static final long serialVersionUID = -7100802125829709671L;

    private int serialNo = 0;

    /**
     * Constructor.
     * 
     * @param serialID
     *            Default ID.
     */
    public DefaultSerialID(int serialID)
    {
        this.serialNo = serialID;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (obj instanceof DefaultSerialID)
        {
            DefaultSerialID other = (DefaultSerialID)obj;
            // Any DefaultSerialID with the same number is equal. Subclasses pass the instanceof
            // test as well.
            return this.serialNo == other.getSerialNo();
        }
        return false;
    }

    public int getSerialNo()
    {
        return this.serialNo;
    }

    public void setSerialNo(int serialNo)
    {
        this.serialNo = serialNo;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // The hash is the number itself. For example, serial 7 hashes to 7, which stays consistent
        // with equals.
        return getSerialNo();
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

        // Because hashCode returns the serial number, the number is printed twice, e.g.
        // "DefaultSessionID:7, serialID=7".
        sb.append("DefaultSessionID:").append(hashCode() + ", ");
        sb.append("serialID=").append(this.serialNo);

        return sb.toString();
    }
}
