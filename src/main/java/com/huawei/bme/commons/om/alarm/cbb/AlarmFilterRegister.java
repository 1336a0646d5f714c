/*
 * Holds a list of alarm filters given through setAlarmFilterList. doRegister adds each one to the
 * AlarmFilterManager singleton and doUntegister removes each one from it. The list must be set
 * before either call. It is kept by reference, so later changes to the caller's list affect what
 * gets registered.
 */
package com.huawei.bme.commons.om.alarm.cbb;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.List;

/**
 * 告警过滤器注册类。<br/>
 * 将配置的告警过滤器列表注册到AlarmFilterManager
 * 
 */
public class AlarmFilterRegister {
    /**
     * 告警过滤器注册日志类
     */
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(AlarmFilterRegister.class);

    /**
     * Null until the setter runs. Both methods log a warning and do nothing when it is null or
     * empty.
     */
    private List<AlarmFilter> alarmFilterList = null;

    /**
     * 构造函数
     */
    public AlarmFilterRegister() {
    }

    /**
     * 设置alarmFilterList
     * 
     * @param alarmFilters
     *            List<AlarmFilter>
     */

    public void setAlarmFilterList(List<AlarmFilter> alarmFilters) {
        this.alarmFilterList = alarmFilters;
    }

    /**
     * 告警过滤器注册方法
     */
    public void doRegister() {

        if (null == alarmFilterList || alarmFilterList.isEmpty()) {

            DEBUGGER.warn("The alarm filter list is empty.");
            return;
        }

        // The manager skips filters already present, so calling doRegister twice does not register
        // one twice.
        for (AlarmFilter alarmFilter : alarmFilterList) {
            AlarmFilterManager.getInstance().add(alarmFilter);
        }
    }

    /**
     * 告警过滤器去注册方法
     */
    public void doUntegister() {

        if (null == alarmFilterList || alarmFilterList.isEmpty()) {

            DEBUGGER.warn("The alarm filter list is empty.");
            return;
        }

        // Removal goes by equals, so an equal filter registered elsewhere is removed too.
        for (AlarmFilter alarmFilter : alarmFilterList) {
            AlarmFilterManager.getInstance().remove(alarmFilter);
        }
    }
}
