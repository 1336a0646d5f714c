/*
 * Serializable record of one method invocation: signature, begin and end times, cost in
 * milliseconds, and free-form extra text. The cost is derived when the end time is set, so begin
 * must be set before end, and the explicit cost setter can then override it.
 */
package com.huawei.bme.container.monitor.data;

import java.io.Serializable;

/**
 * 监控数据对象
 */
public class MonitorData implements Serializable {

    private static final long serialVersionUID = -5410885097141446568L;

    /** 记录方法调用开始的时间 */
    private long methodInvocationBeginTime = 0;
    /** 记录方法调用结束的时间 */
    private long methodInvocationEndTime = 0;
    /** 记录方法调用总花费的时间 单位:毫秒 */
    private long methodInvocationCostTime = 0;

    /** 方法声明 */
    private String methodSignature;

    /** 附加信息 */
    private String additionalInfo;

    public long getMethodInvocationBeginTime() {
        return methodInvocationBeginTime;
    }

    public long getMethodInvocationEndTime() {
        return methodInvocationEndTime;
    }

    public void setMethodInvocationBeginTime(long methodInvocationBeginTime) {
        this.methodInvocationBeginTime = methodInvocationBeginTime;
    }

    /**
     * Cost is end minus begin at this moment, e.g. begin 1000 and end 1250 give 250. Setting begin
     * afterwards does not recompute it.
     */
    public void setMethodInvocationEndTime(long methodInvocationEndTime) {
        this.methodInvocationEndTime = methodInvocationEndTime;
        // 计算方法调用的时间
        methodInvocationCostTime = methodInvocationEndTime - methodInvocationBeginTime;
    }

    public long getMethodInvocationCostTime() {
        return methodInvocationCostTime;
    }

    /**
     * Replaces the derived cost, as the query code does when it loads a stored row.
     */
    public void setMethodInvocationCostTime(long methodInvocationCostTime) {
        this.methodInvocationCostTime = methodInvocationCostTime;
    }

    public String getMethodSignature() {
        return methodSignature;
    }

    public void setMethodSignature(String methodSignature) {
        this.methodSignature = methodSignature;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * Writes every field on one line; a null signature or null extra info appears as the text
     * null.
     */
    public String toString() {

        StringBuffer sb = new StringBuffer();
        sb.append("[MonitorData] ");
        sb.append("methodSignature=").append(methodSignature).append(' ');
        sb.append("methodInvocationBeginTime=").append(methodInvocationBeginTime).append(' ');
        sb.append("methodInvocationEndTime=").append(methodInvocationEndTime).append(' ');
        sb.append("methodInvocationCostTime=").append(methodInvocationCostTime).append(' ');
        sb.append("additionalInfo=").append(additionalInfo).append(' ');

        return sb.toString();
    }
}
