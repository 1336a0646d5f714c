/*
 * Holds an ordered list of response messages tagged with a SerialID, so a reply can be built one
 * message at a time with addResponse and read back as a list or a count. getResponseList hands out
 * the list field itself, so changes made through it show up in this object.
 */
package com.huawei.bme.commons.socket.impl;

import com.huawei.bme.commons.socket.MessageResponse;
import com.huawei.bme.commons.socket.SerialID;

import java.util.ArrayList;
import java.util.List;

public class ResponseImpl implements MessageResponse
{
    /**
     * Message list.
     */
    private List<Object> responseList = new ArrayList<Object>();

    private SerialID serialID = null;

    /**
     * Default constructor.
     */
    public ResponseImpl()
    {
    }

    public ResponseImpl(SerialID sessionID)
    {
        this.serialID = sessionID;
    }
    
    public ResponseImpl(SerialID serialID,Object message)
    {
        this.serialID = serialID;
        // The given message becomes the first entry even when it is null, so the count starts at
        // 1.
        this.responseList.add(message);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.socket.MessageResponse#getResponseList()
     */
    @Override
    public List<Object> getResponseList()
    {
        return this.responseList;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.socket.MessageResponse#addResponse(java.lang.Object)
     */
    @Override
    public void addResponse(Object response)
    {
        this.responseList.add(response);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.socket.MessageResponse#removeResponse(java.lang.Object)
     */
    @Override
    public void removeResponse(Object response)
    {
        // List.remove(Object) drops only the first element equal to the argument. It does nothing
        // when no element matches.
        this.responseList.remove(response);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.socket.MessageResponse#getResponseCount()
     */
    @Override
    public int getResponseCount()
    {
        // This counts null entries too, since the list accepts them.
        return this.responseList.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.socket.MessageResponse#setSerialID(com.huawei.bme.commons.socket.SerialID)
     */
    @Override
    public void setSerialID(SerialID serialID)
    {
        this.serialID = serialID;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.commons.socket.MessageResponse#getSerialID()
     */
    @Override
    public SerialID getSerialID()
    {
        return this.serialID;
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

        sb.append("RequestImpl:").append(hashCode() + ", ");
        sb.append("serialID=").append(this.serialID + ", ");

        if (null == this.responseList)
        {
            sb.append("responseList=").append(this.responseList + ", ");
        }
        else
        {
            // The platform line separator puts each entry on its own line.
            String seperator = System.getProperty("line.separator");
            // With two responses, this yields "responseListSize=2, ", then a line break, then
            // "responseList[0]=..." and "responseList[1]=...", each ending with a line break.
            sb.append("responseListSize=").append(this.responseList.size() + ", ")
                .append(seperator);
            for (int i = 0; i < this.responseList.size(); i++ )
            {
                // Each element is printed via its own toString, or as "null" for a null entry.
                sb.append("responseList[" + i + "]=").append(this.responseList.get(i)).append(
                    seperator);
            }
        }

        return sb.toString();
    }
}
