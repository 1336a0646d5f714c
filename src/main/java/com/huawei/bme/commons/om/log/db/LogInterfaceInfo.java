/*
 * Holds one interface-call log entry and turns it into a single text record through toString. The
 * getters and setters only store and return values, except that the Date is copied on the way in
 * and on the way out, so callers can't change a stored time. toString joins the fields with the
 * separator from SystemUtil.getRowSeparator. It starts with a category code when
 * LogUtils.isClassMode is true, and it adds appendInfo and message only when they hold non-blank
 * text.
 */
package com.huawei.bme.commons.om.log.db;

import com.huawei.bme.commons.om.log.cbb.LogType;
import com.huawei.bme.commons.om.log.cbb.impl.LogUtils;
import com.huawei.bme.commons.util.SystemUtil;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.time.FastDateFormat;

/**
 * <p>
 * 功能描述：用于接口日志信息 内容详细说明
 * </p>
 * 
 */
public class LogInterfaceInfo implements Serializable
{
    /**
     * Default serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default size.
     */
    private static final Integer DEFAULT_SIZE = 100;

    // 定义静态的格式类型
    private static final FastDateFormat DEFAULT_ACCURATE_DATETIME_FORMAT = FastDateFormat
            .getInstance("yyyy-MM-dd HH:mm:ss.SSS");

    private int level = -1;

    //日志产生的时间
    private Date logTime = null;

    //模块名称
    private String moduleName = "";

    private String interfaceType = "";

    private String interfaceName = "";

    private String source = "";

    private String dest = "";

    private String uniqueID = "";

    private String transID = "";

    private String returnCode = "";

    private String message = "";

    private String appendInfo = "";

    public LogInterfaceInfo()
    {
        // The log time defaults to the moment of construction, so an entry built without
        // setLogTime still has a non-null time for getLogTime and toString.
        this.logTime = new Date();
    }

    public String getInterfaceType()
    {
        return interfaceType;
    }

    public void setInterfaceType(String interfaceType)
    {
        this.interfaceType = interfaceType;
    }

    /**
     * @return Returns the interfaceName.
     */
    public String getInterfaceName()
    {
        return interfaceName;
    }

    /**
     * @param interfaceName
     */
    public void setInterfaceName(String interfaceName)
    {
        this.interfaceName = interfaceName;
    }

    /**
     * @return Returns the source.
     */
    public String getSource()
    {
        return source;
    }

    /**
     * @param source
     */
    public void setSource(String source)
    {
        this.source = source;
    }

    /**
     * @return Returns the dest.
     */
    public String getDest()
    {
        return dest;
    }

    /**
     * @param dest
     */
    public void setDest(String dest)
    {
        this.dest = dest;
    }

    /**
     * @return Returns the uniqueID.
     */
    public String getUniqueID()
    {
        return uniqueID;
    }

    /**
     * @param uniqueID
     */
    public void setUniqueID(String uniqueID)
    {
        this.uniqueID = uniqueID;
    }

    /**
     * @return Returns the transID.
     */
    public String getTransID()
    {
        return transID;
    }

    /**
     * @param transID
     */
    public void setTransID(String transID)
    {
        this.transID = transID;
    }

    /**
     * @return Returns the returnCode.
     */
    public String getReturnCode()
    {
        return returnCode;
    }

    /**
     * @param returnCode
     */
    public void setReturnCode(String returnCode)
    {
        this.returnCode = returnCode;
    }

    /**
     * @return Returns the message.
     */
    public String getMessage()
    {
        return message;
    }

    /**
     * @param message
     */
    public void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * @return Returns the level.
     */
    public int getLevel()
    {
        return level;
    }

    /**
     * @param level
     */
    public void setLevel(int level)
    {
        this.level = level;
    }

    /**
     * @return Returns the logTime.
     */
    public Date getLogTime()
    {
        // Returns a copy, so a caller who changes the returned Date leaves the stored time
        // untouched.
        return (Date) logTime.clone();
    }

    /**
     * @param logTime
     */
    public void setLogTime(Date logTime)
    {
        // Stores a copy of the argument rather than the caller's object; a null argument throws
        // NullPointerException from clone before the field is changed.
        this.logTime = (Date) logTime.clone();
    }

    /**
     * @return Returns the moduleName.
     */
    public String getModuleName()
    {
        return moduleName;
    }

    /**
     * @param moduleName
     */
    public void setModuleName(String moduleName)
    {
        this.moduleName = moduleName;
    }

    /**
     * @return Returns the appendInfo.
     */
    public String getAppendInfo()
    {
        return appendInfo;
    }

    /**
     * @param appendInfo
     */
    public void setAppendInfo(String appendInfo)
    {
        this.appendInfo = appendInfo;
    }

    @Override
    public String toString()
    {
        // The same separator goes between every pair of fields, including the optional category
        // code, so a reader can split the record on it.
        String logSeparator = SystemUtil.getRowSeparator();
        // 使用StringBuilder
        StringBuilder sb = new StringBuilder(DEFAULT_SIZE.intValue());
        // In class mode the record opens with the code of LogType.RUNTIME followed by a separator;
        // otherwise it begins directly with the time.
        if (LogUtils.isClassMode())
        {
            // 打印日志分类标志位
            sb.append(LogType.RUNTIME.getCode());
            sb.append(logSeparator);
        }
        // Log time.
        sb.append(DEFAULT_ACCURATE_DATETIME_FORMAT.format(logTime));
        // The time is written by the shared static FastDateFormat, which Commons Lang allows to be
        // used from many threads, down to milliseconds.
        sb.append(logSeparator);
        // LogUtils.convertLevel turns the numeric level into an object whose toString text is
        // appended.
        sb.append(LogUtils.convertLevel(level).toString());
        sb.append(logSeparator);
        // The fields from moduleName through returnCode are always written, even when empty. An
        // empty value leaves two separators side by side, and StringBuilder writes a null one as
        // the text null, so each field keeps its position.
        sb.append(moduleName);
        sb.append(logSeparator);
        sb.append(this.interfaceType);
        sb.append(logSeparator);
        sb.append(interfaceName);
        sb.append(logSeparator);
        sb.append(this.source);
        sb.append(logSeparator);
        sb.append(this.dest);
        sb.append(logSeparator);
        sb.append(this.uniqueID);
        sb.append(logSeparator);
        sb.append(this.transID);
        sb.append(logSeparator);
        sb.append(this.returnCode);

        // appendInfo is written only when it holds something other than whitespace. A null value,
        // an empty string or a value such as three spaces (trim length 0) is skipped along with
        // its separator.
        if (null != this.appendInfo && 0 != this.appendInfo.trim().length())
        {
            // Append Info.
            sb.append(logSeparator);
            sb.append(this.appendInfo);
        }

        // message is checked the same way and always comes last. A record with both optional parts
        // ends with appendInfo and then message; with neither, it ends at returnCode.
        if (null != this.message && 0 != this.message.trim().length())
        {
            // Message.
            sb.append(logSeparator);
            sb.append(this.message);
        }

        return sb.toString();
    }
}
