/*
 * Computes invocation counts and frequencies over lists of monitor records, and reads or writes
 * those records and statistic results through DAS named commands. The per-method frequency method
 * first builds per-signature aggregates with the counter method, then divides each count by the
 * time span of the whole list in the chosen unit; the total variant does the same with the list
 * size. The query methods build a CmdRequest and hand it to handleDASCmd, which maps result rows
 * to MonitorData. The policy-based queries resolve the method signature from the injected policy
 * set, so setMonitorPolicySet must be called before them.
 */
package com.huawei.bme.container.monitor.data;

import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.monitor.data.model.StatResultModel;
import com.huawei.bme.container.monitor.policy.MonitorPolicy;
import com.huawei.bme.container.monitor.policy.MonitorPolicySet;
import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.das.DASException;
import com.huawei.bme.das.DataResult;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * MonitorDataStatistics General interface Implementation class.
 * interface int TIMES_BY_SECOND = 0; int TIMES_BY_MINUTE = 1; int TIMES_BY_HOUR = 2;
 * 
 */
public class MonitorDataStatisticsImpl implements MonitorDataStatistics {

  /**
   * DEBUG value.
   */
  private static final DebugLog debuger = 
      LogFactory.getDebugLog(MonitorDataStatisticsImpl.class);
  
  /**
   * A Set of monitor policies with available runStatus.
   */
  private MonitorPolicySet monitorPolicySet = null;

  /**
   * @return monitorPolicySet used by container.
   */
  public MonitorPolicySet getMonitorPolicySet() {
      return monitorPolicySet;
  }

  /**
   * @param monitorPolicySet ready for container.
   */
  public void setMonitorPolicySet(MonitorPolicySet monitorPolicySet) {
      this.monitorPolicySet = monitorPolicySet;
  }
  
  /**
   * @param dataList which has OneMethodData
   * @return Map<String, StatResultModel> 
   */
  public Map<String, StatResultModel> getEachMethodInvocationCounter(
                                                      LinkedList<MonitorData> dataList) {
      // Builds one StatResultModel per method signature, keeping the earliest begin, the latest
      // end, the invocation count and the summed cost time. Example: records for one signature
      // with begin 1000 and 3000, end 2000 and 5000, cost 10 and 20 give begin 1000, end 5000,
      // count 2, total 30.
      ConcurrentHashMap<String, StatResultModel> methodInvocationCounterMap =
            new ConcurrentHashMap<String, StatResultModel>();
      int methodInvocationCounter = 0;
      // Stays 0 throughout; frequencies are filled in later by getEachMethodInvocationFrequency.
      double methodInvocationFrequency = 0;
      long beginTime = 0L;
      long endTime   = 0L;
      long totalTime = 0L; 
      for (MonitorData data : dataList) {
        String methodSignature = data.getMethodSignature();
        beginTime = data.getMethodInvocationBeginTime();
        endTime   = data.getMethodInvocationEndTime(); 
        totalTime = data.getMethodInvocationCostTime();
        StatResultModel statResultModel = methodInvocationCounterMap.get(methodSignature);
        // The first record of a signature seeds the model with its own times and cost; later
        // records are merged into the stored values in the else branch.
        if (statResultModel == null) {
            statResultModel = new StatResultModel();
            methodInvocationCounter = 1;
            statResultModel.setStatType(TIMES_BY_SECOND);  
        } else {
            beginTime = (beginTime <= statResultModel.getBeginTime()) ? beginTime : statResultModel.getBeginTime();
            endTime   = (endTime >= statResultModel.getEndTime())     ? endTime   : statResultModel.getEndTime();
            methodInvocationCounter = statResultModel.getMethodInvocationCounter() + 1;
            totalTime = statResultModel.getTotalTime() + data.getMethodInvocationCostTime();
        }
        statResultModel.setBeginTime(beginTime);
        statResultModel.setEndTime(endTime);
        statResultModel.setMethodInvocationCounter(methodInvocationCounter);
        statResultModel.setMethodInvocationFrequency(methodInvocationFrequency); 
        statResultModel.setTotalTime(totalTime);
        methodInvocationCounterMap.put(methodSignature, statResultModel);
      }
      // An empty list returns an empty map.
      return methodInvocationCounterMap;
  }
  
  /**
   * @param dataList with StatResultModel info. 
   * @return Map<String, StatResultModel>
   */
  public Map<String, StatResultModel> getEachMethodInvocationFrequency(
      LinkedList<MonitorData> dataList, int frequencyType) {
      Assert.notNull(dataList, "LinkedList<MonitorData> should not be null");
      // 空列表直接返回空map.
      if (dataList.size() == 0) {
        return new ConcurrentHashMap<String, StatResultModel>();
      }
      Map<String, StatResultModel> methodInvocationFrequencyMap = 
                                  new ConcurrentHashMap<String, StatResultModel>();
      // The counter map supplies the per-signature counts; this method only sets their stat type
      // and frequency.
      Map<String, StatResultModel> methodInvocationCounterMap = getEachMethodInvocationCounter(dataList);  
      // The span is taken over every record in the list, not per signature, so all methods share
      // the same divisor.
      long beginTime = dataList.getFirst().getMethodInvocationBeginTime();
      long endTime   = dataList.getFirst().getMethodInvocationEndTime();
      for(MonitorData data : dataList) {
          beginTime = (beginTime <= data.getMethodInvocationBeginTime()) ? 
                  beginTime : data.getMethodInvocationBeginTime();
          endTime   = (endTime >= data.getMethodInvocationEndTime()) ? 
                  endTime : data.getMethodInvocationEndTime();
      }
      // Requires the latest end to be after the earliest begin, which keeps the divisors below
      // positive.
      Assert.isTrue(endTime > beginTime);
      switch (frequencyType) {
        case TIMES_BY_SECOND:
          // Example: an overall span of 120000 ms is 120 seconds, so a signature called 6 times
          // gets 0.05 per second; the minute case turns the same span into 2 and gives 3 per
          // minute.
          double seconds = (double)(endTime - beginTime)/1000;
          for( Map.Entry<String, StatResultModel> entry : methodInvocationCounterMap.entrySet()) {
            String methodSignature = entry.getKey();
            StatResultModel statResultModel = entry.getValue();
            double freqValue = 0.0D;
            if (statResultModel != null) {
              freqValue = statResultModel.getMethodInvocationCounter() / seconds;
            } 
            // The models from the counter map are updated in place and put into the new map, so
            // both maps hold the same objects.
            statResultModel.setStatType(TIMES_BY_SECOND);
            statResultModel.setMethodInvocationFrequency(freqValue); 
            methodInvocationFrequencyMap.put(methodSignature, statResultModel); 
          }  
          return methodInvocationFrequencyMap;
        case TIMES_BY_MINUTE:
          double minutes = (double)(endTime - beginTime)/(1000 *60);
          for( Map.Entry<String, StatResultModel> entry : methodInvocationCounterMap.entrySet()) {
            String methodSignature = entry.getKey();
            StatResultModel statResultModel = entry.getValue();
            double freqValue = 0.0D;
            if (statResultModel != null) {
              freqValue = statResultModel.getMethodInvocationCounter() / minutes;
            }
            statResultModel.setStatType(TIMES_BY_MINUTE);
            statResultModel.setMethodInvocationFrequency(freqValue); 
            methodInvocationFrequencyMap.put(methodSignature, statResultModel);
          }
          return methodInvocationFrequencyMap;

        case TIMES_BY_HOUR:
          double hours = (double)(endTime - beginTime)/(1000 * 60 * 60);
          for( Map.Entry<String, StatResultModel> entry : methodInvocationCounterMap.entrySet()) {
            String methodSignature = entry.getKey();
            StatResultModel statResultModel = entry.getValue();
            double freqValue = 0.0D;
            if (statResultModel != null) {
              freqValue = statResultModel.getMethodInvocationCounter() / hours;
            } 
            statResultModel.setStatType(TIMES_BY_HOUR);
            statResultModel.setMethodInvocationFrequency(freqValue);
            methodInvocationFrequencyMap.put(methodSignature, statResultModel);
          }
          return methodInvocationFrequencyMap;
        // An unknown frequencyType is only logged and returns the empty map, not the counter
        // results.
        default:
          debuger.debug("input argument frequencyType= " + frequencyType + " is invalid.");
          return methodInvocationFrequencyMap;  
      }
      
  }
  
  /**
   * @param dataList with StatResultModel info 
   * @return int
   */
  public int getTotalInvocationCounter(LinkedList<MonitorData> dataList) {
      // The count is simply the number of records, including repeats of the same signature.
      return dataList.size();
  }
  
  /**
   * 计算方法为：调用总次数/调用时间跨度 .
   * @param dataList with StatResultModel info.
   * @param frequencyType frequencyType= TIMES_BY_SECOND = 0; TIMES_BY_MINUTE = 1; TIMES_BY_HOUR = 2;
   * @return double static result 
   */
  public double getTotalInvocationFrequency(LinkedList<MonitorData> dataList, int frequencyType) {
      double result = 0.0D;
      int size = dataList.size();
      // An empty list returns 0.0 before getFirst is called.
      if (size == 0) {
        return result;
      }
      long beginTime = dataList.getFirst().getMethodInvocationBeginTime();
      long endTime   = dataList.getFirst().getMethodInvocationEndTime();
      for(MonitorData data : dataList) {
          // Uses the same earliest-begin and latest-end scan as the per-method variant; ties keep
          // the same value either way.
          beginTime = (beginTime < data.getMethodInvocationBeginTime()) ? 
                  beginTime : data.getMethodInvocationBeginTime();
          endTime   = (endTime > data.getMethodInvocationEndTime()) ? 
                  endTime : data.getMethodInvocationEndTime();
      }
      Assert.isTrue(endTime > beginTime);  
      switch (frequencyType) {
        case TIMES_BY_SECOND:
          double seconds = (double)(endTime - beginTime)/1000;
          // Example: 30 records over a 60000 ms span give 0.5 per second, 30 per minute or 1800
          // per hour.
          result = size / seconds;
          return result;
        case TIMES_BY_MINUTE:
          double minutes = (double)(endTime - beginTime)/(1000 * 60);
          result = size / minutes;
          return result;

        case TIMES_BY_HOUR:
          double hours = (double)(endTime - beginTime)/(1000 * 60 * 60);
          result = size / hours;
          return result;
        // An unknown frequencyType is logged and yields 0.0, the same as an empty list.
        default:
          debuger.debug("input argument frequencyType= " + frequencyType + " is invalid.");
          return 0.0D;  
      }
  }
  
  /** 按照methodInvocationBeginTime和methodInvocationEndTime确定时间范围.
     * @param methodInvocationBeginTime
     *            when method invocation is started
     * @param methodInvocationEndTime
     *            when method invocation is finished
     * @return list of MonitorData of all monitorData
     */
  public LinkedList<MonitorData> getTotalMonitorData(long methodInvocationBeginTime,
                                                  long methodInvocationEndTime) {
    // Queries by time range only, with both bounds passed as timestamps built from epoch
    // milliseconds.
    CmdRequest cmdRequest = new CmdRequest();
    cmdRequest.setNamingLabel("queryMonitorData_01");
    cmdRequest.addDataParam("methodInvocationBeginTime", Types.TIMESTAMP, 
                              new Timestamp(methodInvocationBeginTime));
    cmdRequest.addDataParam("methodInvocationEndTime", Types.TIMESTAMP, 
                              new Timestamp(methodInvocationEndTime));
    // All three query methods share handleDASCmd, so each returns a fresh list, empty when no rows
    // match.
    return handleDASCmd(cmdRequest);
  }
  
  
  /**
   *  获得唯一确定Monitor策略，然后找到相对应的methodSignature，
   *  然后自定义时间查询scope，从DB中获得具有time_scope范围内的数据.
   * @param policyID monitor policy
   * @param statisticBeginTime begin of the query time range
   * @param statisticEndTime end of the query time range
   * @return LinkedList<MonitorData> monitor data list
   */
  public LinkedList<MonitorData> getTotalMonitorData(String policyID, 
                                long statisticBeginTime,
                                long statisticEndTime) { 
      
      // An unknown policyID gives an empty list without touching the database.
      MonitorPolicy policy = monitorPolicySet.getDefinitionPolicySet().
                                        get(policyID);
      if (null == policy) {
        return new LinkedList<MonitorData>();
      }
      String methodSignature = policy.getMethodSignature();
      CmdRequest cmdRequest = new CmdRequest();
      // The signature comes from the policy, while the time bounds come from the caller rather
      // than from the policy's own range.
      cmdRequest.setNamingLabel("queryMonitorData_02");
      cmdRequest.addDataParam("methodSignature", Types.VARCHAR, 
                                methodSignature);
      cmdRequest.addDataParam("methodInvocationBeginTime", Types.TIMESTAMP, 
                                new Timestamp(statisticBeginTime));
      cmdRequest.addDataParam("methodInvocationEndTime", Types.TIMESTAMP, 
                                new Timestamp(statisticEndTime));
      return handleDASCmd(cmdRequest);
 
  }

  
  /**
   * 
   * @param policyID of monitor,唯一确定一个monitor策略，
   *  然后从DB中找到相匹配methodSignature,已经达到过滤效应，
   *  methodSignature相同的method invocation 可能有不同的本身加载参数信息.
   * @return LinkedList<MonitorData> monitor data list, including method invocation 
   * information, 
   */
  public LinkedList<MonitorData> getTotalMonitorData(String policyID) {
    
      MonitorPolicy policy = monitorPolicySet.getDefinitionPolicySet().
                                                       get(policyID);
      if (null == policy) {
        return new LinkedList<MonitorData>();
      }
      String methodSignature = policy.getMethodSignature();
      // The policy's own monitoring window chooses the command. If only one bound differs from its
      // initial value, the ranged queryMonitorData_02 command is used with the other bound still
      // at its initial value.
      long monitorBeginTime  = policy.getMonitorBeginTime();
      long monitorEndTime    = policy.getMonitorEndTime();  
      CmdRequest cmdRequest = new CmdRequest(); 
      
      // default full monitor range: query by methodSignature only
      if (monitorBeginTime == MonitorPolicy.INIT_MONITOR_BEGIN_TIME && monitorEndTime == MonitorPolicy.INIT_MONITOR_END_TIME) { 
        cmdRequest.setNamingLabel("queryMonitorData_03");
        cmdRequest.addDataParam("methodSignature", Types.VARCHAR, 
                                  methodSignature);
        return handleDASCmd(cmdRequest);
      } else {
        cmdRequest.setNamingLabel("queryMonitorData_02");
        cmdRequest.addDataParam("methodSignature", Types.VARCHAR, 
                                  methodSignature);
        cmdRequest.addDataParam("methodInvocationBeginTime", Types.TIMESTAMP, 
                                  new Timestamp(monitorBeginTime));
        cmdRequest.addDataParam("methodInvocationEndTime", Types.TIMESTAMP, 
                                  new Timestamp(monitorEndTime));
        return handleDASCmd(cmdRequest);
      }
  }
  

  /**
   *  save the statistic result.
   * @param methodSignature  of method where being statisticed.
   * @param statisticBeginTime when statistic is started
   * @param statisticEndTime   when statistic is finished
   * @param avgCostTime of method invocation
   * @param invocationTimes of method in statistic interval. 
   * @param invocationFreq invocation frequency
   */
  public void save(String methodSignature, long statisticBeginTime, long statisticEndTime, 
                  float avgCostTime, int invocationTimes, String invocationFreq) {
      // Writes one statistic row per call, with avgCostTime as REAL and invocationFreq as a
      // string. Nothing here catches a failure from execute, unlike the batch save of raw records.
      CmdRequest cmdRequest = new CmdRequest();
      cmdRequest.setNamingLabel("saveStatisticResult");
      cmdRequest.addDataParam("methodSignature", Types.VARCHAR, methodSignature);
      cmdRequest.addDataParam("statisticBeginTime", Types.TIMESTAMP, new Timestamp(statisticBeginTime));
      cmdRequest.addDataParam("statisticEndTime", Types.TIMESTAMP, new Timestamp(statisticEndTime));
      cmdRequest.addDataParam("avgCostTime", Types.REAL, avgCostTime);
      cmdRequest.addDataParam("invocationTimes", Types.INTEGER, invocationTimes);
      cmdRequest.addDataParam("invocationFreq", Types.VARCHAR, invocationFreq);
      DASCommand dasCmd = DASCommandFactory.getDASCommand();
      dasCmd.execute(cmdRequest);  
  }
  
  
  /**
   * handleDASCmd method DAS comman.
   * @param cmdRequest  DAS comman request
   * @return list of MonitorData
   */
  private LinkedList<MonitorData> handleDASCmd(CmdRequest cmdRequest) {
    LinkedList<MonitorData> resultList = new LinkedList<MonitorData>();
    // Requests a result set from the command so the rows can be read below.
    cmdRequest.setIsReturnRS(true);
    DASCommand dasCmd = DASCommandFactory.getDASCommand();
    DataResult dataResult = dasCmd.execute(cmdRequest);
    ResultSet resultSet = dataResult.getResultSet();
    try {
      // A null result set yields an empty list.
      if (resultSet != null) {
        while (resultSet.next()) {
           MonitorData monitorData = new MonitorData();
           // Column names must match those the query commands select. Begin and end timestamps are
           // converted back to epoch milliseconds, and the cost time is read as int.
           monitorData.setMethodSignature(resultSet.getString("methodSignature"));
           monitorData.setMethodInvocationBeginTime(
                   resultSet.getTimestamp("methodInvocationBeginTime").getTime());
           monitorData.setMethodInvocationEndTime(
                   resultSet.getTimestamp("methodInvocationEndTime").getTime());
           
           monitorData.setMethodInvocationCostTime(resultSet.getInt("methodInvocationCostTime"));
           monitorData.setAdditionalInfo(resultSet.getString("additionalInfo"));
           resultList.add(monitorData);
        } 
      }
    } catch (SQLException ex) {
      // An SQLException is wrapped in a DASException with an empty message, so callers receive it
      // as DASException.
      throw new DASException("", ex);
    } finally {
      // The DataResult is closed in finally, on success and on failure, after all rows have been
      // copied into MonitorData objects.
      dataResult.close();
    }
    return resultList;
  }
}
