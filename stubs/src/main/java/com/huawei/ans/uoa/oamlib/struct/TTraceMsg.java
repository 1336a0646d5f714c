/*
 * Stand-in for the OAM agent client library com.huawei.ans.uoa.oamlib (not served by any registry): only the members
 * the OM code calls.
 */
package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

/**
 * A traced message reported to the agent for a trace task.
 */
public class TTraceMsg implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long traceCode;

    private char[] moduleCode;

    private int sender;

    private long timeSec;

    private long timeMs;

    private int traceProtocol;

    private int msgLen;

    private byte[] message;

    private int extInfoLen;

    private byte[] extInfo;

    private TGeneralID peerGeneralID;

    public long getTraceCode()
    {
        return traceCode;
    }

    public void setTraceCode(long traceCode)
    {
        this.traceCode = traceCode;
    }

    public char[] getModuleCode()
    {
        return moduleCode;
    }

    public void setModuleCode(char[] moduleCode)
    {
        this.moduleCode = moduleCode;
    }

    public int getSender()
    {
        return sender;
    }

    public void setSender(int sender)
    {
        this.sender = sender;
    }

    public long getTimeSec()
    {
        return timeSec;
    }

    public void setTimeSec(long timeSec)
    {
        this.timeSec = timeSec;
    }

    public long getTimeMs()
    {
        return timeMs;
    }

    public void setTimeMs(long timeMs)
    {
        this.timeMs = timeMs;
    }

    public int getTraceProtocol()
    {
        return traceProtocol;
    }

    public void setTraceProtocol(int traceProtocol)
    {
        this.traceProtocol = traceProtocol;
    }

    public int getMsgLen()
    {
        return msgLen;
    }

    public void setMsgLen(int msgLen)
    {
        this.msgLen = msgLen;
    }

    public byte[] getMessage()
    {
        return message;
    }

    public void setMessage(byte[] message)
    {
        this.message = message;
    }

    public int getExtInfoLen()
    {
        return extInfoLen;
    }

    public void setExtInfoLen(int extInfoLen)
    {
        this.extInfoLen = extInfoLen;
    }

    public byte[] getExtInfo()
    {
        return extInfo;
    }

    public void setExtInfo(byte[] extInfo)
    {
        this.extInfo = extInfo;
    }

    public TGeneralID getPeerGeneralID()
    {
        return peerGeneralID;
    }

    public void setPeerGeneralID(TGeneralID peerGeneralID)
    {
        this.peerGeneralID = peerGeneralID;
    }

    @Override
    public String toString()
    {
        return "TTraceMsg[" + "traceCode=" + traceCode + ", "
                + "moduleCode=" + (null == moduleCode ? null : String.valueOf(moduleCode)) + ", "
                + "sender=" + sender + ", "
                + "timeSec=" + timeSec + ", "
                + "timeMs=" + timeMs + ", "
                + "traceProtocol=" + traceProtocol + ", "
                + "msgLen=" + msgLen + ", "
                + "message=" + (null == message ? null : new String(message)) + ", "
                + "extInfoLen=" + extInfoLen + ", "
                + "extInfo=" + (null == extInfo ? null : new String(extInfo)) + ", "
                + "peerGeneralID=" + peerGeneralID + "]";
    }
}
