/*
 * Implements all eighteen OperationLog methods with empty bodies: every call returns at once
 * without reading its arguments, so nulls, empty appInfo arrays and any Throwable are accepted and
 * nothing is recorded. Instances hold no state, so one instance behaves like any other.
 * OmAdaptorStub.getOperationLog hands out a new one per call.
 */
package com.huawei.bme.commons.util.proxy.mock;

import com.huawei.bme.commons.util.proxy.log.OperationLog;

public class OperationLogStub implements OperationLog
{

  public void debug(long resourceID, String OperationRes, String[][] appInfo)
  {

  }

  /**
   * The objectIDs varargs array is never read, so passing none, several or a null array makes no
   * difference.
   */
  public void debug(long resourceID, String OperationRes, String[][] appInfo,
      String operationName, String objectType, String... objectIDs)
  {
  }

  public void debug(long resourceID, String OperationRes, String[][] appInfo,
      boolean isEncrypt)
  {
  }

  public void debug(long resourceID, String OperationRes, String[][] appInfo,
      boolean isEncrypt, String operationName, String objectType,
      String... objectIDs)
  {
  }

  /**
   * The Throwable is neither logged nor rethrown, so an exception passed here is silently dropped.
   */
  public void debug(long resourceID, String OperationRes, String[][] appInfo,
      Throwable e, boolean isEncrypt)
  {
  }

  public void debug(long resourceID, String OperationRes, String[][] appInfo,
      Throwable e, boolean isEncrypt, String operationName, String objectType,
      String... objectIDs)
  {

  }

  public void info(long resourceID, String OperationRes, String[][] appInfo)
  {
  }

  public void info(long resourceID, String OperationRes, String[][] appInfo,
      String operationName, String objectType, String... objectIDs)
  {

  }

  public void info(long resourceID, String OperationRes, String[][] appInfo,
      boolean isEncrypt)
  {

  }

  public void info(long resourceID, String OperationRes, String[][] appInfo,
      boolean isEncrypt, String operationName, String objectType,
      String... objectIDs)
  {

  }

  public void info(long resourceID, String OperationRes, String[][] appInfo,
      Throwable e, boolean isEncrypt)
  {

  }

  public void info(long resourceID, String OperationRes, String[][] appInfo,
      Throwable e, boolean isEncrypt, String operationName, String objectType,
      String... objectIDs)
  {

  }

  /**
   * Error calls are as silent as debug and info calls; no level is treated differently.
   */
  public void error(long resourceID, String OperationRes, String[][] appInfo)
  {

  }

  public void error(long resourceID, String OperationRes, String[][] appInfo,
      String operationName, String objectType, String... objectIDs)
  {
  }

  public void error(long resourceID, String OperationRes, String[][] appInfo,
      boolean isEncrypt)
  {

  }

  public void error(long resourceID, String OperationRes, String[][] appInfo,
      boolean isEncrypt, String operationName, String objectType,
      String... objectIDs)
  {
  }

  public void error(long resourceID, String OperationRes, String[][] appInfo,
      Throwable e, boolean isEncrypt)
  {
  }

  /**
   * Like every other overload, this one has no effect, so tests that rely on this stub cannot
   * observe what was logged.
   */
  public void error(long resourceID, String OperationRes, String[][] appInfo,
      Throwable e, boolean isEncrypt, String operationName, String objectType,
      String... objectIDs)
  {
  }

}
