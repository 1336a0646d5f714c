/*
 * Holds a user log entry: LogInfo's fields plus the ID of the logged-in user. toString renders it
 * as the LogUtils.formPredix prefix for LogType.USER, then the user ID, the resource ID and its
 * message, and any non-blank extra info, all joined by SystemUtil.getRowSeparator.
 */
package com.huawei.bme.commons.om.log.db;

import com.huawei.bme.commons.om.log.cbb.LogType;
import com.huawei.bme.commons.om.log.cbb.impl.LogUtils;
import com.huawei.bme.commons.util.SystemUtil;

public class LogUserInfo extends LogInfo
{
    /**
     * Default serial version id.
     */
    private static final long serialVersionUID = 3997074283967272771L;

    //登录用户id
    private String userID = "";

    /**
     * @return Returns the userID.
     */
    public String getUserID()
    {
        return userID;
    }

    /**
     * @param userID The userID to set.
     */
    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    @Override
    public String toString()
    {
        return formInfo(getLevel(), getModuleName(), getResourceID(), userID, getAppendInfo());
    }

    /**
     * 根据提供的信息，组装用户日志内容。
     * @param level 日志级别
     * @param moduleName 模块名称
     * @param resourceID 日志资源ID
     * @param userID 用户ID
     * @param appInfo 附属信息
     */
    private String formInfo(int level, String moduleName, String resourceID, String userID, String appInfo)
    {
        final String prefix = LogUtils.formPredix(LogType.USER, level, moduleName);
        final String logSeparator = SystemUtil.getRowSeparator();
        final String resource = resourceID + logSeparator + LogUtils.getI18NMessage(resourceID, "");
        StringBuilder sb = new StringBuilder(100);
        sb.append(prefix);
        sb.append(logSeparator);
        // The user ID is always written, even when empty, so it keeps its slot between the prefix
        // and the resource ID; a null value is written as the text null by StringBuilder.
        sb.append(userID);
        sb.append(logSeparator);
        sb.append(resource);

        // Extra info is added with its separator only when it holds non-whitespace text.
        if (null != appInfo && 0 != appInfo.trim().length())
        {
            sb.append(logSeparator);
            sb.append(appInfo);
        }
        return sb.toString();
    }
}
