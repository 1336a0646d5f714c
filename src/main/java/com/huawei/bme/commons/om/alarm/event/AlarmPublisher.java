package com.huawei.bme.commons.om.alarm.event;

import com.huawei.bme.commons.om.alarm.cbb.AlarmKind;
import com.huawei.bme.commons.om.alarm.cbb.AlarmParam;

/**
 * 
 * 告警发布接口
 * 
 */
public interface AlarmPublisher {

    /**
     * 发布告警
     * 
     * @param moduleName
     *            告警模块名称
     * @param alarmID
     *            告警ID
     * @param alarmKind
     *            告警级别
     * @param locationInfo
     *            位置信息
     */
    void publishEvent(final String moduleName, final long alarmID, final AlarmKind alarmKind, final String locationInfo);

    /**
     * 发布告警
     * 
     * @param moduleName
     *            告警模块名称
     * @param alarmParam
     *            告警参数
     */
    void publishEvent(final String moduleName, final AlarmParam alarmParam);

    /**
     * 发布告警
     * 
     * @param moduleName
     *            告警模块名称
     * @param alarmID
     *            告警ID
     * @param alarmKind
     *            告警级别
     * @param locationInfo
     *            位置信息
     * @param additionalInfo
     *            附加信息
     */
    void publishEvent(final String moduleName, final long alarmID,
            final AlarmKind alarmKind, final String locationInfo,
            final String additionalInfo);

    /**
     * 发布告警
     * 
     * @param obj
     *            告警发布类
     * @param alarmParam
     *            告警参数
     */
    void publishEvent(final Class<?> obj, final AlarmParam alarmParam);

    /**
     * Like the Class and AlarmParam form, but built from an ID, a kind and a location, without
     * additional information.
     */
    void publishEvent(final Class<?> obj, final long alarmID,
            final AlarmKind alarmKind, final String locationInfo);

    /**
     * Same as the previous form, with additional information added.
     */
    void publishEvent(final Class<?> obj, final long alarmID,
            final AlarmKind alarmKind, final String locationInfo,
            final String additionalInfo);

    /**
     * Takes both the publishing class and an explicit module name, along with additional
     * information.
     */
    void publishEvent(final Class<?> obj, final String moduleName,
            final long alarmID, final AlarmKind alarmKind, final String locationInfo,
            final String additionalInfo);

    /**
     * Same as the previous form, without additional information.
     */
    void publishEvent(final Class<?> obj, final String moduleName,
            final long alarmID, final AlarmKind alarmKind, final String locationInfo);

}
