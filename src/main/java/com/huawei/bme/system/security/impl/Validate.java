package com.huawei.bme.system.security.impl;

/**
 * 用于系统管理数据校验<br/>
 */
public class Validate {

    /**
     * 校验自动锁定时长,0~1440
     * @param period 锁定时长
     * @return true:合法,false:非法
     */
    public static boolean checkAutoLockPeriod(int period) {
        return (period >= 0 && period <= 24 * 60);
    }   

    /**
     * 校验支持的最大非法访问次数,1~10
     * @param times 最大非法访问次数
     * @return true:合法,false:非法
     */
    public static boolean checkMaxAuthFailedTimes(int times) {
        return (times >= 1 && times <= 10);
    }

    /**
     * 校验自动锁定模式,1~3
     * @param mode 自动锁定模式
     * @return true:合法,false:非法
     */
    public static boolean checkAutoLockMode(int mode) {
        return (mode >= 1 && mode <= 3);
    }
}
