/*
 * Turns operation, runtime, security and user log events from the Spring context into LogInfo
 * records and writes each one to the log4j logger named NMSLog. The event's class picks the
 * LogInfo subtype, the branch sets the fields only that type has, and fill sets the shared ones on
 * the same object. The record's numeric level is mapped to a log4j level through
 * LogUtils.convertLevel.
 */
package com.huawei.bme.commons.om.log.event;

import com.huawei.bme.commons.om.log.cbb.impl.LogUtils;
import com.huawei.bme.commons.om.log.db.LogInfo;
import com.huawei.bme.commons.om.log.db.LogOperInfo;
import com.huawei.bme.commons.om.log.db.LogRunTimeInfo;
import com.huawei.bme.commons.om.log.db.LogSecInfo;
import com.huawei.bme.commons.om.log.db.LogUserInfo;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;

/**
 * 日志上报监听器: 把操作, 运行, 安全, 用户日志事件转为LogInfo, 写到日志NMSLog, 由log4j.xml中的NMSAppender上报Agent
 */
public class LogReportListener implements ApplicationListener<ApplicationEvent>
{
    private static final Logger NMS_LOGGER = Logger.getLogger("NMSLog");

    public void onApplicationEvent(ApplicationEvent event)
    {
        LogInfo info;
        // Only the first matching branch runs, so an event that extends two of these classes is
        // handled by the earlier check.
        if (event instanceof OperationLogEvent)
        {
            OperationLogEvent e = (OperationLogEvent) event;
            LogOperInfo oper = new LogOperInfo();
            // Operation events turn a null operator ID or client IP into an empty string, while
            // the security and user branches pass IDs through unchanged.
            oper.setUserID(null == e.getOperID() ? "" : e.getOperID());
            oper.setClientIP(null == e.getClientIP() ? "" : e.getClientIP());
            oper.setResult(e.getOperationRes());
            info = fill(oper, e.getLevel(), e.getResourceID(), e.getAppInfo(), e.isEncrypt(), e.getModuleName());
        }
        else if (event instanceof RuntimeLogEvent)
        {
            RuntimeLogEvent e = (RuntimeLogEvent) event;
            info = fill(new LogRunTimeInfo(), e.getLevel(), e.getResourceID(), e.getAppInfo(), e.isEncrypt(),
                    e.getModuleName());
        }
        else if (event instanceof SecurityLogEvent)
        {
            SecurityLogEvent e = (SecurityLogEvent) event;
            LogSecInfo sec = new LogSecInfo();
            sec.setUserID(e.getOperID());
            sec.setResult(e.getOperationRes());
            info = fill(sec, e.getLevel(), e.getResourceID(), e.getAppInfo(), e.isEncrypt(), e.getModuleName());
        }
        else if (event instanceof UserLogEvent)
        {
            UserLogEvent e = (UserLogEvent) event;
            LogUserInfo user = new LogUserInfo();
            user.setUserID(e.getUserID());
            info = fill(user, e.getLevel(), e.getResourceID(), e.getAppInfo(), e.isEncrypt(), e.getModuleName());
        }
        else
        {
            // Any other event, including Spring's own context events, writes no record.
            return;
        }
        // The level is read back from the record that fill set, so the log4j level always matches
        // the stored level.
        NMS_LOGGER.log(LogUtils.convertLevel(info.getLevel()), info);
    }

    /**
     * Changes and returns the given record. The resource ID is stored as a decimal string, so 42
     * becomes "42".
     */
    private static LogInfo fill(LogInfo info, int level, long resourceID, String[][] appInfo, boolean isEncrypt,
            String moduleName)
    {
        info.setLevel(level);
        info.setResourceID(String.valueOf(resourceID));
        info.setAppendInfo(LogUtils.formAppendInfo(appInfo, isEncrypt));
        info.setModuleName(moduleName);
        return info;
    }
}
