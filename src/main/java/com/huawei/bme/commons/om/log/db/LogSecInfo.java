/*
 * Holds a security log entry: LogInfo's fields plus a user ID and a result. toString passes these
 * to formInfo, which builds one line. The line starts with the LogUtils.formPredix prefix for
 * LogType.SECURITY, followed by the user, the result, the resource ID and its message, and any
 * non-blank extra info, all separated by SystemUtil.getRowSeparator.
 */
package com.huawei.bme.commons.om.log.db;

import com.huawei.bme.commons.om.log.cbb.LogType;
import com.huawei.bme.commons.om.log.cbb.impl.LogUtils;
import com.huawei.bme.commons.util.SystemUtil;

public class LogSecInfo extends LogInfo
{

    /**
     * Default serial version id.
     */
    private static final long serialVersionUID = -3650709037531319452L;

    //结果描述
    private String result = "";

    private String userID = "";

    /**
     * @return Returns the result.
     */
    public String getResult()
    {
        return result;
    }

    /**
     * @param result The result to set.
     */
    public void setResult(String result)
    {
        this.result = result;
    }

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
     * 根据提供的信息，组装安全日志内容。
     * @param level 日志级别
     * @param moduleName 模块名称
     * @param resourceID 日志资源ID
     * @param operID 操作者ID
     * @param operationRes 操作结果
     * @param appInfo 附属信息
     */
    private String formInfo(int level, String moduleName, String resourceID, String operID, String operationRes,
            String appInfo)
    {
        final String prefix = LogUtils.formPredix(LogType.SECURITY, level, moduleName);
        final String logSeparator = SystemUtil.getRowSeparator();
        final String resource = resourceID + logSeparator + LogUtils.getI18NMessage(resourceID, "");

        StringBuilder sb = new StringBuilder(100);
        sb.append(prefix);
        sb.append(logSeparator);
        sb.append(operID);
        sb.append(logSeparator);
        // The result is passed to getI18NMessage as both the first and the second argument, and
        // the returned text is written.
        sb.append(LogUtils.getI18NMessage(operationRes, operationRes));
        sb.append(logSeparator);
        sb.append(resource);
        // Extra info is added only when it holds non-whitespace text, so a blank or null value
        // leaves the line ending at the resource message.
        if (null != appInfo && 0 != appInfo.trim().length())
        {
            sb.append(logSeparator);
            sb.append(appInfo);
        }
        return sb.toString();
    }

    @Override
    public String toString()
    {
        // Passes the inherited level, module, resource ID and extra info along with this class's
        // user ID and result, in the order formInfo expects.
        return formInfo(getLevel(), getModuleName(), getResourceID(), userID, this.result, getAppendInfo());
    }
}
