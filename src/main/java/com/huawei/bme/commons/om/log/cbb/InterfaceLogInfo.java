/*
 * Mutable holder for one interface-call record: each setter stores its argument unchecked and each
 * getter returns it. InterfaceLogImpl.logInterface copies every field into the thread's MDC,
 * writing null strings as empty ones.
 */
package com.huawei.bme.commons.om.log.cbb;

/**
 * 接口日志信息
 */
public class InterfaceLogInfo
{
    private String interfaceType;

    private String interfaceName;

    private String source;

    private String dest;

    private String uniqueID;

    private String transID;

    /**
     * A returnCode of "0" makes InterfaceLogImpl drop the message unless Global.messageSwitch is
     * "true"; any other value, null included, keeps it.
     */
    private String returnCode;

    /**
     * When kept, the message is cut to Global.messageMaxSize characters, so a 5000-character
     * message keeps its first 4000 at that size.
     */
    private String message;

    private String[][] appendInfo;

    public String getInterfaceType()
    {
        return interfaceType;
    }

    public void setInterfaceType(String interfaceType)
    {
        this.interfaceType = interfaceType;
    }

    public String getInterfaceName()
    {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName)
    {
        this.interfaceName = interfaceName;
    }

    public String getSource()
    {
        return source;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public String getDest()
    {
        return dest;
    }

    public void setDest(String dest)
    {
        this.dest = dest;
    }

    public String getUniqueID()
    {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID)
    {
        this.uniqueID = uniqueID;
    }

    public String getTransID()
    {
        return transID;
    }

    public void setTransID(String transID)
    {
        this.transID = transID;
    }

    public String getReturnCode()
    {
        return returnCode;
    }

    public void setReturnCode(String returnCode)
    {
        this.returnCode = returnCode;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String[][] getAppendInfo()
    {
        return appendInfo;
    }

    /**
     * The array itself is stored, not a copy, so the caller's later edits reach the log.
     */
    public void setAppendInfo(String[][] appendInfo)
    {
        this.appendInfo = appendInfo;
    }
}
