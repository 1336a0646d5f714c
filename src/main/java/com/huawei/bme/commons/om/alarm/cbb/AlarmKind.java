/*
 * Three alarm kinds (fault, resume and event), each with a fixed description string returned by
 * description().
 */
package com.huawei.bme.commons.om.alarm.cbb;

/**
 * 告警等级枚举类型<br/>
 */
public enum AlarmKind {

    /**
     * 故障告警
     */
    FAULT("故障告警"),

    /**
     * 恢复告警
     */
    RESUME("恢复告警"),

    /**
     * 事件告警
     */
    EVENT("事件告警");

    private String description;

    private AlarmKind(String d) {
        this.description = d;
    }

    public String description() {
        return description;
    }
}
