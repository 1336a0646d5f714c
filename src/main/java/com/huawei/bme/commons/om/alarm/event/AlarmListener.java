package com.huawei.bme.commons.om.alarm.event;

/**
 * Single-method callback, so it can be given as a lambda.
 */
public interface AlarmListener {

    /**
     * 事件上报接口
     * @param event 事件参数
     */
    void onEvent(final AlarmEvent event);
}
