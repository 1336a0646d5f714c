/*
 * Holds a runtime log entry using only the fields inherited from LogInfo. toString renders it as
 * the prefix from LogUtils.formPredix for LogType.RUNTIME, then the resource ID and its message,
 * then any non-blank extra info, all joined by SystemUtil.getRowSeparator.
 */
package com.huawei.bme.commons.om.log.db;

import com.huawei.bme.commons.om.log.cbb.LogType;
import com.huawei.bme.commons.om.log.cbb.impl.LogUtils;
import com.huawei.bme.commons.util.SystemUtil;

public class LogRunTimeInfo extends LogInfo
{

    /**
     * Default serial version id.
     */
    private static final long serialVersionUID = 1855194414855191569L;

    @Override
    public String toString()
    {
        return formInfo(getLevel(), getModuleName(), getResourceID(), getAppendInfo());
    }

    /**
     * 根据提供的信息，组装运行日志内容。
     * @param level 日志级别
     * @param moduleName 模块名称
     * @param resourceID 日志资源ID
     * @param appInfo 附属信息
     */
    private String formInfo(int level, String moduleName, String resourceID, String appInfo)
    {
        final String prefix = LogUtils.formPredix(LogType.RUNTIME, level, moduleName);
        final String logSeparator = SystemUtil.getRowSeparator();
        // The raw resourceID and the text getI18NMessage returns for it, with an empty second
        // argument, sit in adjacent slots, so the ID stays visible next to its message.
        final String resource = resourceID + logSeparator + LogUtils.getI18NMessage(resourceID, "");
        StringBuilder sb = new StringBuilder(100);
        sb.append(prefix);
        sb.append(logSeparator);
        sb.append(resource);
        // Extra info that is null or only whitespace is skipped together with its separator.
        if (null != appInfo && 0 != appInfo.trim().length())
        {
            sb.append(logSeparator);
            sb.append(appInfo);
        }
        return sb.toString();
    }
}
