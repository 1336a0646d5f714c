/*
 * Stand-in for the PMessage class of the uniportal device library (not served by any registry):
 * a protocol message with its command ID and the sequence ID the connection gives it.
 */
package com.huawei.uniportal.comm.base;

public class PMessage
{
    private final int commandID;

    private int sequenceID;

    public PMessage(int commandID)
    {
        this.commandID = commandID;
    }

    public int getCommandID()
    {
        return commandID;
    }

    public int getSequenceID()
    {
        return sequenceID;
    }

    public void setSequenceID(int sequenceID)
    {
        this.sequenceID = sequenceID;
    }
}
