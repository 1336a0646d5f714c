/*
 * Turns an AlarmEvent into a TAlarmAttr and sends it through UOAAccessFacade. An event is dropped
 * when it has no parameter, when alarm sending is off in GlobalConfig, or when the filter rejects
 * it. If no module code can be resolved from the event or parameter, the alarm is logged and
 * dropped. Alarms that cannot be sent now are handed to SendAlarmByQueue for later replay.
 */
package com.huawei.bme.commons.om.alarm.cbb.impl;

import com.huawei.ans.uoa.oamlib.struct.TAlarmAttr;
import com.huawei.bme.commons.om.alarm.cbb.AlarmFilterManager;
import com.huawei.bme.commons.om.alarm.cbb.AlarmParam;
import com.huawei.bme.commons.om.alarm.event.AlarmEvent;
import com.huawei.bme.commons.om.alarm.event.AlarmListener;
import com.huawei.bme.commons.om.log.cbb.GlobalConfig;
import com.huawei.bme.commons.om.util.OMPreprocess;
import com.huawei.bme.commons.om.util.UOAAccessFacade;
import com.huawei.bme.commons.util.DateUtils;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

/**
 * 告警监听器: 告警经过滤器后转为TAlarmAttr发送给Agent, Agent未连接或发送失败时放入SendAlarmByQueue
 */
public class UOAAlarmListener implements AlarmListener
{
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(UOAAlarmListener.class);

    public void onEvent(final AlarmEvent event)
    {
        AlarmParam param = event.getAlarmParam();
        if (null == param || !GlobalConfig.isSendAlarm() || !AlarmFilterManager.getInstance().accept(param))
        {
            return;
        }
        UOAAccessFacade uoa = UOAAccessFacade.getInstance();
        // Module name priority is the event, then the parameter, then a name derived from the
        // event's class.
        String moduleName = null != event.getModuleName() ? event.getModuleName() : param.getModuleName();
        if (null == moduleName && null != event.getClazz())
        {
            moduleName = OMPreprocess.getInstance().package2ModuleName(event.getClazz());
        }
        // An explicit uniagent module code on the parameter skips the lookup by module name.
        String moduleCode = null != param.getUniagentModuleCode() ? param.getUniagentModuleCode() : uoa
                .getModuleCodeByModuleName(moduleName);
        if (null == moduleCode)
        {
            DEBUGGER.error("Send alarm failed. Cause:no module code for module[" + moduleName + "]. " + param);
            return;
        }
        // 告警文件中配置了告警码对应的告警ID时使用该ID
        String alarmID = uoa.getAlarmID(String.valueOf(param.getAlarmID()));

        TAlarmAttr alarmAttr = new TAlarmAttr();
        // Example: alarm code 1001 mapped to "2002" in the alarm file is sent as 2002, and without
        // a mapping 1001 is sent. A mapped value that is not a number throws
        // NumberFormatException.
        alarmAttr.setAlarmID(null == alarmID ? param.getAlarmID() : Long.parseLong(alarmID.trim()));
        alarmAttr.setModuleCode(moduleCode.toCharArray());
        // FAULT 1, RESUME 2, EVENT 3
        alarmAttr.setAlarmKind(null == param.getAlarmKind() ? 0 : param.getAlarmKind().ordinal() + 1);
        // A missing time is filled with the current UTC time at the moment of sending.
        alarmAttr.setAlarmTime(null == param.getAlarmTime() ? DateUtils.getUTCDateTime() : param.getAlarmTime());
        alarmAttr.setLocationInfo(null == param.getLocationInfo() ? "" : param.getLocationInfo());
        alarmAttr.setAdditionalInfo(param.getAdditionalInfo());
        alarmAttr.setServiceUser(param.getServiceUser());
        alarmAttr.setServiceProvider(param.getServiceProvider());
        alarmAttr.setSecurityAlarmDetector(param.getSecurityAlarmDetector());

        // When the agent is down, sendAlarm is not called at all. A send that returns false is
        // queued as well.
        if (!uoa.getUOAStatus() || !uoa.sendAlarm(alarmAttr))
        {
            DEBUGGER.info("Agent is not connected, the alarm is queued. " + param);
            SendAlarmByQueue.add(alarmAttr);
        }
    }
}
