package com.huawei.bme.container.monitor.data;

import com.huawei.bme.container.monitor.data.model.StatResultModel;

import java.util.LinkedList;
import java.util.Map;

/**
 * The general MonitorDataStatistics interface.<br/>
 * 
 *
 */
public interface MonitorDataStatistics {

    
    /**
     * TIMES_BY_SECOND = 0.
     */
    int TIMES_BY_SECOND = 0;
    
    /**
     * TIMES_BY_MINUTE = 1.
     */
    int TIMES_BY_MINUTE = 1;
    
    /**
     * TIMES_BY_HOUR = 2.
     */
    int TIMES_BY_HOUR = 2;
    
    /**
     * invocation counter of total methods.
     * @param dataList invocation data list
     * @return totalInvocationCounter
     */
    int getTotalInvocationCounter(LinkedList<MonitorData> dataList);
    
  
    /**
     * invocation counter of each method.
     * @param dataList invocation data list
     * @return StatResultModel map of each Method Invocation Counter
     */
    Map<String, StatResultModel> getEachMethodInvocationCounter(LinkedList<MonitorData> dataList);
    
    
    /**
     *  invocation frequency of total methods.
     * @param dataList invocation data list with statResult
     * @param frequencyType : TIMES_BY_SECOND = 0, TIMES_BY_MINUTE = 1, TIMES_BY_HOUR = 2
     * @return double value of total Invocation Frequency
     */
    double getTotalInvocationFrequency(LinkedList<MonitorData> dataList, int frequencyType);
    /**
     * 
     * @param dataList invocation data list with statResult
     * @param frequencyType : TIMES_BY_SECOND = 0, TIMES_BY_MINUTE = 1, TIMES_BY_HOUR = 2
     * @return StatResultModel map of each Method Invocation Frequency. 
     */
    Map<String, StatResultModel> getEachMethodInvocationFrequency(LinkedList<MonitorData> dataList, 
                                                                                    int frequencyType);
    
    
    /**
     * @param methodInvocationBeginTime begin of the query time range
     * @param methodInvocationEndTime end of the query time range
     * @return List<MonitorData> data List
     */
    LinkedList<MonitorData> getTotalMonitorData(long methodInvocationBeginTime,
                                          long methodInvocationEndTime);
    
    
    /**
     * 
     * @param definitionPolicyName monitor policy unique id
     * @param statisticBeginTime begin of the query time range
     * @param statisticEndTime end of the query time range
     * @return List<MonitorData> data List
     */
    LinkedList<MonitorData> getTotalMonitorData(String definitionPolicyName, long statisticBeginTime,
            long statisticEndTime);
    
    /**
     * 
     * @param definitionPolicyName monitor policy unique id
     *  @return List<MonitorData> data List
     */
    LinkedList<MonitorData> getTotalMonitorData(String definitionPolicyName);

    /**
     * 
     * @param methodSignature of a method where being statisticed.
     * @param statisticBeginTime when statistic is started
     * @param statisticEndTime when statistic is finished
     * @param avgCostTime of method
     * @param invocationTimes total invocation times
     * @param invocationFreq invocation frequency
     */
    void save(String methodSignature, long statisticBeginTime,
            long statisticEndTime, float avgCostTime, int invocationTimes,
            String invocationFreq);
    
    
}
