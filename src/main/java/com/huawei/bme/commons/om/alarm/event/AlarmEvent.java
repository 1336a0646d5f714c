/*
 * Carries one alarm's parameter, fixed at construction, plus an optional clazz and moduleName set
 * afterwards. UOAAlarmListener prefers moduleName, then the parameter's module name, and then
 * derives a name from clazz.
 */
package com.huawei.bme.commons.om.alarm.event;

import com.huawei.bme.commons.om.alarm.cbb.AlarmParam;

/**
 * 告警事件: 告警参数, 以及发出告警的类或模块名
 */
public class AlarmEvent
{
    private final AlarmParam alarmParam;

    private Class<?> clazz;

    private String moduleName;

    public AlarmEvent(AlarmParam alarmParam)
    {
        this.alarmParam = alarmParam;
    }

    public AlarmParam getAlarmParam()
    {
        return alarmParam;
    }

    public Class<?> getClazz()
    {
        return clazz;
    }

    public void setClazz(Class<?> clazz)
    {
        this.clazz = clazz;
    }

    public String getModuleName()
    {
        return moduleName;
    }

    public void setModuleName(String moduleName)
    {
        this.moduleName = moduleName;
    }
}
