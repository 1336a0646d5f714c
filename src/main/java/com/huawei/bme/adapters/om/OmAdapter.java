/*
 * Routes the OmProxy calls onto OM loggers and an alarm publisher. setAlarmFactory stores either a
 * class or a module name as the default alarm source. setLogFactory builds all five loggers for
 * one class or module, and the log methods and getters then use those loggers. sendAlarm copies an
 * AlarmInfo into an AlarmParam and publishes it through the alarmPublisher bean, which it fetches
 * from the context registry on each call. Call setLogFactory before any log method: until then the
 * logger fields are null, and each log call throws NullPointerException.
 */
package com.huawei.bme.adapters.om;

import com.huawei.bme.commons.om.alarm.cbb.AlarmKind;
import com.huawei.bme.commons.om.alarm.cbb.AlarmParam;
import com.huawei.bme.commons.om.alarm.event.AlarmPublisher;
import com.huawei.bme.commons.om.log.LogFactory;
import com.huawei.bme.commons.util.proxy.OmProxy;
import com.huawei.bme.commons.util.proxy.alarm.AlarmInfo;
import com.huawei.bme.commons.util.proxy.log.OperationLog;
import com.huawei.bme.commons.util.proxy.log.RuntimeLog;
import com.huawei.bme.commons.util.proxy.log.SecurityLog;
import com.huawei.bme.commons.util.proxy.log.StateLog;
import com.huawei.bme.commons.util.proxy.log.UserLog;
import com.huawei.bme.container.control.ContextRegistry;

/**
 * OmProxy的OM实现(om.proxy的默认类): 日志写入OM日志, 告警经Spring中的alarmPublisher发布
 */
public class OmAdapter implements OmProxy
{
    /**
     * Alarm source that sendAlarm uses only when neither the AlarmInfo nor alarmModule supplies a
     * module name.
     */
    private Class<?> alarmClass;

    /**
     * Fallback module name for alarms whose AlarmInfo carries none. When set, it takes precedence
     * over alarmClass.
     */
    private String alarmModule;

    /**
     * Each logger below is null until one of the setLogFactory overloads runs. Every later call
     * replaces all five together.
     */
    private com.huawei.bme.commons.om.log.OperationLog operationLog;

    private com.huawei.bme.commons.om.log.RuntimeLog runtimeLog;

    private com.huawei.bme.commons.om.log.SecurityLog securityLog;

    private com.huawei.bme.commons.om.log.UserLog userLog;

    private com.huawei.bme.commons.om.log.StateLog stateLog;

    /**
     * The two overloads write different fields and neither clears the other, so both sources can
     * be set at once.
     */
    public void setAlarmFactory(Class classType)
    {
        this.alarmClass = classType;
    }

    public void setAlarmFactory(String model)
    {
        this.alarmModule = model;
    }

    public void sendAlarm(AlarmInfo info)
    {
        AlarmParam param = new AlarmParam();
        // The module name in the AlarmInfo wins. alarmModule fills in only when that name is null,
        // and the result can still be null.
        param.setModuleName(null != info.getModuleName() ? info.getModuleName() : alarmModule);
        param.setAlarmID(info.getAlarmID());
        // The alarm type maps to the AlarmKind constant with the same name. A null type leaves the
        // kind null.
        param.setAlarmKind(null == info.getAlarmType() ? null : AlarmKind.valueOf(info.getAlarmType().name()));
        param.setLocationInfo(info.getLocationInfo());
        param.setAdditionalInfo(info.getAdditionalInfo());
        // The publisher is looked up by bean name on every call and is not cached, so the bean
        // must be registered before the first alarm is sent.
        AlarmPublisher publisher = (AlarmPublisher) ContextRegistry.getContextHolder().getBean("alarmPublisher");
        // Example: the info has no module name, alarmModule is null and alarmClass is set, so the
        // alarm is published by class. If alarmModule were set, the module branch would run
        // instead, even with alarmClass set.
        if (null != alarmClass && null == param.getModuleName())
        {
            publisher.publishEvent(alarmClass, param);
        }
        else
        {
            // This branch also runs when the module name and alarmClass are both null, and then it
            // publishes with a null module name.
            publisher.publishEvent(param.getModuleName(), param);
        }
    }

    /**
     * Builds all five loggers from the same class. This overwrites any loggers made by an earlier
     * call of either overload.
     */
    public void setLogFactory(Class classType)
    {
        operationLog = LogFactory.getOperationLog(classType);
        runtimeLog = LogFactory.getRuntimeLog(classType);
        securityLog = LogFactory.getSecurityLog(classType);
        userLog = LogFactory.getUserLog(classType);
        stateLog = LogFactory.getStateLog(classType);
    }

    public void setLogFactory(String model)
    {
        operationLog = LogFactory.getOperationLog(model);
        runtimeLog = LogFactory.getRuntimeLog(model);
        securityLog = LogFactory.getSecurityLog(model);
        userLog = LogFactory.getUserLog(model);
        stateLog = LogFactory.getStateLog(model);
    }

    /**
     * Each log method passes every argument unchanged, including level and the encryption flag, to
     * the matching OM logger.
     */
    public void logRuntime(int level, long resourceID, String[][] appInfo)
    {
        runtimeLog.logRuntime(level, resourceID, appInfo);
    }

    public void logRuntime(int level, long resourceID, String[][] appInfo, boolean isEncrypt)
    {
        runtimeLog.logRuntime(level, resourceID, appInfo, isEncrypt);
    }

    public void logRuntime(int level, long resourceID, String[][] appInfo, Throwable e, boolean isEncrypt)
    {
        runtimeLog.logRuntime(level, resourceID, appInfo, e, isEncrypt);
    }

    public void logOperation(int level, long resourceID, String operationRes, String[][] appInfo)
    {
        operationLog.logOperation(level, resourceID, operationRes, appInfo);
    }

    public void logOperation(int level, long resourceID, String operationRes, String[][] appInfo, boolean isEncrypt)
    {
        operationLog.logOperation(level, resourceID, operationRes, appInfo, isEncrypt);
    }

    public void logOperation(int level, long resourceID, String operationRes, String[][] appInfo, Throwable e,
            boolean isEncrypt)
    {
        operationLog.logOperation(level, resourceID, operationRes, appInfo, e, isEncrypt);
    }

    public void logSecurity(int level, long resourceID, String operationRes, String[][] appInfo)
    {
        securityLog.logSecurity(level, resourceID, operationRes, appInfo);
    }

    public void logSecurity(int level, long resourceID, String operationRes, String[][] appInfo, boolean isEncrypt)
    {
        securityLog.logSecurity(level, resourceID, operationRes, appInfo, isEncrypt);
    }

    public void logSecurity(int level, long resourceID, String operationRes, String[][] appInfo, Throwable e,
            boolean isEncrypt)
    {
        securityLog.logSecurity(level, resourceID, operationRes, appInfo, e, isEncrypt);
    }

    public void logUser(int level, long resourceID, String userID, String[][] appInfo)
    {
        userLog.logUser(level, resourceID, userID, appInfo);
    }

    public void logUser(int level, long resourceID, String userID, String[][] appInfo, boolean isEncrypt)
    {
        userLog.logUser(level, resourceID, userID, appInfo, isEncrypt);
    }

    public void logUser(int level, long resourceID, String userID, String[][] appInfo, Throwable e,
            boolean isEncrypt)
    {
        userLog.logUser(level, resourceID, userID, appInfo, e, isEncrypt);
    }

    /**
     * Each getter returns the OM logger object itself, typed as the proxy log interface, or null
     * before setLogFactory has run.
     */
    public OperationLog getOperationLog()
    {
        return operationLog;
    }

    public RuntimeLog getRuntimeLog()
    {
        return runtimeLog;
    }

    public SecurityLog getSecurityLog()
    {
        return securityLog;
    }

    public UserLog getUserLog()
    {
        return userLog;
    }

    public StateLog getStateLog()
    {
        return stateLog;
    }
}
