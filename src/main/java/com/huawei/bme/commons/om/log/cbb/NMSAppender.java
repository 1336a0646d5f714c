/*
 * Log4j appender that turns LogInfo messages into TLogMsg records and forwards them through the
 * UOAAccessFacade singleton. append hands each event's message to reportLog. reportLog builds the
 * common fields with createTLogMsg, stamps the type and subtype-specific fields, and finally calls
 * sendLog. Messages that are not LogInfo, or whose module name maps to no module code, are dropped
 * without notice. No layout is used, because the message object itself carries all the data.
 */
package com.huawei.bme.commons.om.log.cbb;

import com.huawei.ans.uoa.oamlib.struct.TLogMsg;
import com.huawei.bme.commons.om.log.cbb.impl.LogUtils;
import com.huawei.bme.commons.om.log.db.LogInfo;
import com.huawei.bme.commons.om.log.db.LogOperInfo;
import com.huawei.bme.commons.om.log.db.LogRunTimeInfo;
import com.huawei.bme.commons.om.log.db.LogSecInfo;
import com.huawei.bme.commons.om.log.db.LogUserInfo;
import com.huawei.bme.commons.om.util.UOAAccessFacade;
import com.huawei.bme.commons.util.DateUtils;
import com.huawei.bme.commons.util.SystemUtil;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;

/**
 * NMS应用级UOA上报接口
 */
public class NMSAppender extends AppenderSkeleton
{
    /**
     * Initial capacity of the buffer built in getAppInfo; the buffer grows past this if needed.
     */
    private static final int STRING_BUF_LENGTH = 200;

    protected void append(final LoggingEvent event)
    {
        final Object message = event.getMessage();
        reportLog(message);
    }

    private void reportLog(final Object message)
    {
        TLogMsg logMsg = null;

        if (message instanceof LogInfo)
        {
            LogInfo info = (LogInfo) message;
            logMsg = createTLogMsg(info.getLevel(), 
                    info.getModuleName(), 
                    info.getResourceID(), 
                    info.getAppendInfo());
            
            // 模块编码未找到时不上报
            if (null == logMsg)
            {
                return;
            }
            
            // The subtype checks are separate ifs rather than else-ifs, so for a message matching
            // more than one, the type set by the later check wins.
            if (message instanceof LogOperInfo)
            {
                LogOperInfo info1 = (LogOperInfo) message;
                String appInfo;
                // The type is parsed back from the enum's string code; for example, OPERATION
                // gives 16.
                logMsg.setType(Integer.valueOf(LogType.OPERATION.getCode()));
                logMsg.setOperationRes(info1.getResult());
                logMsg.setUserSig(info1.getUserID());
                logMsg.setLoginIP(info1.getClientIP().toCharArray());
                // Replaces the additional info set in createTLogMsg with the operation summary,
                // which itself ends with the append info.
                appInfo = getAppInfo(info1);
                logMsg.setAdditionalInfo(appInfo);
            }

            if (message instanceof LogSecInfo)
            {
                LogSecInfo info1 = (LogSecInfo) message;
                logMsg.setType(Integer.valueOf(LogType.SECURITY.getCode()));
                logMsg.setOperationRes(info1.getResult());
                logMsg.setUserSig(info1.getUserID());
            }

            if (message instanceof LogUserInfo)
            {
                LogUserInfo info1 = (LogUserInfo) message;
                logMsg.setType(Integer.valueOf(LogType.USER.getCode()));
                logMsg.setUserSig(info1.getUserID());
            }

            if (message instanceof LogRunTimeInfo)
            {
                logMsg.setType(Integer.valueOf(LogType.RUNTIME.getCode()));
            }
            sendLog(logMsg);

        }
    }

    protected static TLogMsg createTLogMsg(final int level,
            String moduleName,
            final String resourceID,
            final String appInfo)
    {
        TLogMsg logMsg = new TLogMsg();
        logMsg.setLevel(level);
        // Long.valueOf throws NumberFormatException unless resourceID is a decimal number, so the
        // ID must be numeric.
        logMsg.setStaticInfoID(Long.valueOf(resourceID));

        logMsg.setHostName(SystemUtil.getIPAddr());
        logMsg.setAdditionalInfo(appInfo);
        String moduleCode = "";
        UOAAccessFacade uoa = UOAAccessFacade.getInstance();
        
        // Strips any prefix up to the first '@', so "x@mod" becomes "mod"; with no '@', indexOf
        // gives -1 and substring(0) keeps the whole name.
        int pos = moduleName.indexOf('@');
        
        moduleName = moduleName.substring(pos + 1);
        moduleCode = uoa.getModuleCodeByModuleName(moduleName);
        
        if(null != moduleCode)
        {
            logMsg.setModuleCode(moduleCode.toCharArray());
        }
        else
        {
            // Returning null tells reportLog to skip reporting, which is why timestamp and tag are
            // set only on the success path.
            return null;
        }
        
        logMsg.setTimestamp(DateUtils.getUTCDateTime());
        logMsg.setTag(moduleName);
        return logMsg;
    }

    private String getAppInfo(final LogOperInfo info)
    {
        // Output looks like "OperationName=op,ObjectType=t,ObjectID1=a,ObjectID2=b,extra". Each
        // name, type and ID goes through LogUtils.getI18NMessage with itself as both arguments,
        // and a null name or type leaves its field empty.
        StringBuffer sb = new StringBuffer(STRING_BUF_LENGTH);
        String operationName = info.getOperationName();
        String[] objectIDs = info.getObjectIDs();
        String objectType = info.getObjectType();
        sb.append("OperationName");
        sb.append("=");

        if (operationName != null)
        {
            sb.append(LogUtils.getI18NMessage(operationName, operationName));
        }
        else
        {
            sb.append("");
        }
        sb.append(",");
        sb.append("ObjectType");
        sb.append("=");

        if (objectType != null)
        {
            sb.append(LogUtils.getI18NMessage(objectType, objectType));
        }
        else
        {
            sb.append(""); 
        }
        sb.append(",");
        // A null ID array counts as zero IDs, so no ObjectID entries are written.
        int length = 0;
        if (objectIDs != null)
        {
            length = objectIDs.length;
        }

        for (int i = 0; i < length; i++)
        {
            sb.append("ObjectID" + String.valueOf(i + 1));
            sb.append("=");
            sb.append(LogUtils.getI18NMessage(objectIDs[i], objectIDs[i]));
            sb.append(",");
        }

        sb.append(info.getAppendInfo());

        return sb.toString();
    }

    /**
     * 往UOA框架发送日志信息
     * @param log
     */
    private void sendLog(final TLogMsg log)
    {
        // The facade is looked up again for the send; if the log or the facade is null, nothing is
        // sent.
        if (null != log && null != UOAAccessFacade.getInstance())
        {
            UOAAccessFacade.getInstance().sendLog(log);
        }
    }

    /**
     * The appender holds no resources, so closing has nothing to release.
     */
    public void close()
    {
    	
    }

    public boolean requiresLayout()
    {
        // No layout is needed because the event's message object is read directly rather than
        // formatted.
        return false;
    }
}
