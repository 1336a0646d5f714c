/*
 * Holds an operation log entry: the shared fields inherited from LogInfo plus user, client
 * address, result, operation name, object type and the IDs of the affected objects. toString
 * passes the inherited level, module, resource ID and extra info, together with this class's user,
 * address and result, to formInfo. formInfo also reads operationName, objectType and objectIDs
 * straight from the fields. It builds one line that starts with the prefix from
 * LogUtils.formPredix for LogType.OPERATION, with fields joined by SystemUtil.getRowSeparator.
 */
package com.huawei.bme.commons.om.log.db;

import com.huawei.bme.commons.om.log.cbb.LogType;
import com.huawei.bme.commons.om.log.cbb.impl.LogUtils;
import com.huawei.bme.commons.util.SystemUtil;

/**
 * <p>
 * 功能描述：用于存放操作日志信息 内容详细说明
 * </p>
 * 
 */
public class LogOperInfo extends LogInfo
{

    /**
     * Default serial version id.
     */
    private static final long serialVersionUID = 7375114152369348157L;

    //用于记录用户帐户名称
    private String userID = "";

    //用户的客户端地址。
    private String clientIP = "";

    //操作结果
    private String result = "";

    //操作名称
    private String operationName = null;

    //对象类型
    private String objectType = null;

    //用于记录操作对象的唯一标识
    private String[] objectIDs = new String[0];

    public String getClientIP()
    {
        return clientIP;
    }

    /**
     * @param clientIP
     */
    public void setClientIP(String clientIP)
    {
        this.clientIP = clientIP;
    }

    /**
     * @return Returns the result.
     */
    public String getResult()
    {
        return result;
    }

    /**
     * @param result
     */
    public void setResult(String result)
    {
        this.result = result;
    }

    /**
     * @return Returns the userID.
     */
    public String getUserID()
    {
        return userID;
    }

    /**
     * @param userID
     */
    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    /**
     * @return Returns the operationName.
     */
    public String getOperationName()
    {
        return operationName;
    }

    /**
     * @param operationName
     */
    public void setOperationName(String operationName)
    {
        this.operationName = operationName;
    }

    /**
     * @return Returns the objectType.
     */
    public String getObjectType()
    {
        return objectType;
    }

    /**
     * @param objectType
     */
    public void setObjectType(String objectType)
    {
        this.objectType = objectType;
    }

    /**
     * @return Returns the objectIDs.
     */
    public String[] getObjectIDs()
    {
        // Returns a copy of the array, so callers can't reorder or replace the stored IDs through
        // it.
        return this.objectIDs.clone();
    }

    /**
     * @param objectIDs
     */
    public void setObjectIDs(String[] objectIDs)
    {
        // Keeps its own copy of the caller's array; a null argument throws NullPointerException
        // and the previous IDs stay in place.
        this.objectIDs = objectIDs.clone();
    }

    @Override
    public String toString()
    {
        return formInfo(getLevel(), getModuleName(), getResourceID(), this.userID, this.clientIP, this.result,
                getAppendInfo());
    }

    /**
     * 根据提供的信息，组装操作日志内容。
     * @param operationRes 操作结果
     * @param appInfo 附属信息
     */
    private String formInfo(int level, String moduleName, String resourceID, String operID, String ip,
            String operationRes, String appInfo)
    {
        // The prefix carries the log type, level and module name as LogUtils.formPredix lays them
        // out, and it comes before every other field.
        final String prefix = LogUtils.formPredix(LogType.OPERATION, level, moduleName);
        final String logSeparator = SystemUtil.getRowSeparator();
        // The resource part is the raw ID, a separator, then the text LogUtils.getI18NMessage
        // gives for that ID with an empty second argument; it ends the line unless appInfo
        // follows.
        final String resource = resourceID + logSeparator + LogUtils.getI18NMessage(resourceID, "");
        StringBuilder sb = new StringBuilder(100);
        sb.append(prefix);
        sb.append(logSeparator);
        sb.append(operID);
        sb.append(logSeparator);
        sb.append(ip);
        sb.append(logSeparator);
        // operationName and objectType are each written, with their separator, only when non-null.
        // Each is passed to getI18NMessage with itself as the second argument, so leaving one
        // unset removes its slot instead of leaving it empty.
        if (this.operationName != null)
        {
            final String operName = LogUtils.getI18NMessage(this.operationName, this.operationName);
            sb.append(operName);
            sb.append(logSeparator);
        }
        if (this.objectType != null)
        {
            final String objetType = LogUtils.getI18NMessage(this.objectType, this.objectType);
            sb.append(objetType);
            sb.append(logSeparator);
        }
        // Each object ID takes one slot. With objectIDs {"A1", null}, the output gets "A1", a
        // separator, an empty string and another separator; the default empty array adds nothing.
        for (String objectID : this.objectIDs)
        {
            if (objectID == null)
            {
                sb.append("");
            }
            else
            {
                sb.append(objectID);
            }
            sb.append(logSeparator);
        }
        // The result also goes through getI18NMessage, with itself as the second argument, before
        // the resource part is added.
        sb.append(LogUtils.getI18NMessage(operationRes, operationRes));
        sb.append(logSeparator);
        sb.append(resource);

        // Extra info is added only when it holds non-whitespace text, so a blank value leaves no
        // trailing separator.
        if (null != appInfo && 0 != appInfo.trim().length())
        {
            sb.append(logSeparator);
            sb.append(appInfo);
        }
        return sb.toString();
    }

}
