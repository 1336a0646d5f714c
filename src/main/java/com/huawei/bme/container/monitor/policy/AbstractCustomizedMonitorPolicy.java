/*
 * Narrows the time-window check of MonitorPolicy with a condition defined by the subclass and
 * appends that condition's description to the text form; because && short-circuits,
 * specialCondition runs only while the window is open.
 */
package com.huawei.bme.container.monitor.policy;

/**
 * 定制的监控策略抽象类
 * 
 * <p/>
 * 定制的监控策略，额外增加特定条件下满足监控的条件
 * 
 */
public abstract class AbstractCustomizedMonitorPolicy extends MonitorPolicy
{
    /**
     * 特定条件。返回true表示满足，false表示不需要监控
     * 
     * @return
     */
    public abstract boolean specialCondition();
    
    @Override
    public boolean needMonitorNow()
    {
        return super.needMonitorNow() && specialCondition();
    }
    
    /**
     * 得到特定条件的文字描述
     * 
     * @return
     */
    public abstract String getSpecailConditionDescription();
    
    @Override
    public String toString()
    {
        return super.toString() + getSpecailConditionDescription();
    }
    
}
