/*
 * Implements OmProxy with no side effects: the five getters each build a new stub logger on every
 * call, and every logging, alarm and factory-setting method has an empty body. Nothing is stored,
 * so the factory setters have no effect on what the getters return, and calls may come in any
 * order.
 */
package com.huawei.bme.commons.util.proxy.mock;

import com.huawei.bme.commons.util.proxy.OmProxy;
import com.huawei.bme.commons.util.proxy.alarm.AlarmInfo;
import com.huawei.bme.commons.util.proxy.log.OperationLog;
import com.huawei.bme.commons.util.proxy.log.RuntimeLog;
import com.huawei.bme.commons.util.proxy.log.SecurityLog;
import com.huawei.bme.commons.util.proxy.log.StateLog;
import com.huawei.bme.commons.util.proxy.log.UserLog;

public class OmAdaptorStub implements OmProxy
{

  /**
   * Returns a fresh OperationLogStub on each call, so two calls never yield the same instance.
   * Callers that compare or cache loggers by identity see distinct objects.
   */
  public OperationLog getOperationLog()
  {
    return new OperationLogStub();
  }

  public RuntimeLog getRuntimeLog()
  {
    return new RuntimeLogStub();
  }

  public SecurityLog getSecurityLog()
  {
    return new SecurityLogStub();
  }

  public UserLog getUserLog()
  {
    return new UserLogStub();
  }

  public StateLog getStateLog()
  {
    return new StateLogStub();
  }

  /**
   * The level and all other arguments are ignored, nulls included, and nothing is thrown.
   */
  public void logOperation(int level, long resourceID, String OperationRes,
      String[][] appInfo)
  {

  }

  public void logOperation(int level, long resourceID, String OperationRes,
      String[][] appInfo, boolean isEncrypt)
  {
  }

  public void logOperation(int level, long resourceID, String OperationRes,
      String[][] appInfo, Throwable e, boolean isEncrypt)
  {

  }

  public void logRuntime(int level, long resourceID, String[][] appInfo)
  {

  }

  public void logRuntime(int level, long resourceID, String[][] appInfo,
      boolean isEncrypt)
  {
  }

  public void logRuntime(int level, long resourceID, String[][] appInfo,
      Throwable e, boolean isEncrypt)
  {

  }

  public void logSecurity(int level, long resourceID, String OperationRes,
      String[][] appInfo)
  {

  }

  public void logSecurity(int level, long resourceID, String OperationRes,
      String[][] appInfo, boolean isEncrypt)
  {
  }

  public void logSecurity(int level, long resourceID, String OperationRes,
      String[][] appInfo, Throwable e, boolean isEncrypt)
  {

  }

  public void logUser(int level, long resourceID, String userID,
      String[][] appInfo)
  {

  }

  public void logUser(int level, long resourceID, String userID,
      String[][] appInfo, boolean isEncrypt)
  {
  }

  public void logUser(int level, long resourceID, String userID,
      String[][] appInfo, Throwable e, boolean isEncrypt)
  {

  }

  /**
   * Discards the alarm without reading it, so a null AlarmInfo is accepted.
   */
  public void sendAlarm(AlarmInfo alarmInfo)
  {

  }

  /**
   * Neither this nor the other factory setters store their argument, so later getter calls are
   * unaffected.
   */
  public void setAlarmFactory(Class clazz)
  {
  }

  public void setAlarmFactory(String moduleName)
  {

  }

  public void setLogFactory(Class clazz)
  {
  }

  public void setLogFactory(String moduleName)
  {

  }

}
