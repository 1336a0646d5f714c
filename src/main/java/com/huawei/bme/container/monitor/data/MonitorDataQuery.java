package com.huawei.bme.container.monitor.data;

import java.util.LinkedList;

/**
 * 方法调用的监控信息查询接口
 */
public interface MonitorDataQuery {

    /** 按每秒查询 */
    public static final int TIMES_BY_SECOND = 0;

    /** 按每分钟查询 */
    public static final int TIMES_BY_MINUTE = 1;

    /** 按每小时查询 */
    public static final int TIMES_BY_HOUR = 2;

    /**
     * 查询指定方法的调用频率
     * 
     * @param methodSignature 方法声明
     * @param frequencyType 频率统计类型：秒，分，时
     * @return 指定方法的调用频率
     */
    public double queryMethodInvocationFreq(String methodSignature, int frequencyType);

    /**
     * 查询方法在整个周期内的调用频率
     * 
     * @param methodSignature 方法声明
     * @param beginTimestamp 开始时间
     * @param endTimestamp 结束时间
     * @param frequencyType 频率统计类型：秒,分,时
     * @return 指定方法在整个周期内的调用频率
     */
    public double queryMethodInvocationFreq(String methodSignature, long beginTimestamp, long endTimestamp, int frequencyType);

    /**
     * 查询方法的调用总次数
     * 
     * @param methodSignature 方法声明
     * @return int 方法调用总次数
     */
    public int queryMethodTotalInvocationCounter(String methodSignature);

    /**
     * 查询方法在某个周期内的方法调用总次数
     * 
     * @param methodSignature 方法声明
     * @param beginTimestamp 开始时间
     * @param endTimestamp 结束时间
     * @return int 方法调用总次数
     */
    public int queryMethodTotalInvocationCounter(String methodSignature, long beginTimestamp, long endTimestamp);

    /**
     * 查询指定策略的特定时间段的监控数据
     * 
     * @param policyID 监控策略号
     * @param beginTimestamp 开始时间戳
     * @param endTimestamp 结束时间戳
     * @return LinkedList<MonitorData> 监控数据的集合
     */
    public LinkedList<MonitorData> queryMonitorData(String policyID, long beginTimestamp, long endTimestamp);

    /**
     * 查询指定策略的监控数据
     * 
     * @param policyID 监控策略号
     * @return LinkedList<MonitorData> 监控数据的集合
     */
    public LinkedList<MonitorData> queryMonitorData(String policyID);
}
