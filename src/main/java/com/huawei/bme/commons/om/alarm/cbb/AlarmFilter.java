package com.huawei.bme.commons.om.alarm.cbb;

/**
 * 告警过滤器接口.用户告警的过滤器。只有告警过滤方法accpet的返回值为true的告警才会上报。<br/>
 * 如果不希望某些告警上报，可以实现AlarmFilter接口。
 */
public interface AlarmFilter {
    /**
     * 告警过滤方法。alarmParam为被已注册了的所有告警过滤器过滤的告警。<br/>
     * 当本方法返回false时，该告警不会被上报;返回true时，才会上报。
     * @param alarmParam 告警参数
     * @return 是否上报告警，返回false则告警不会被上报
     */
    boolean accpet(final AlarmParam alarmParam);
}
