/*
 * Declares operation logging at three levels, debug, info and error, with six overloads each that
 * share a resource ID, a result string and a two-dimensional appInfo array. The overloads add, in
 * combination, an isEncrypt flag, a Throwable, and an operation name with an object type and any
 * number of object IDs. OperationLogStub implements every method with an empty body.
 */
package com.huawei.bme.commons.util.proxy.log;

public interface OperationLog
{

  void debug(long resourceID, String OperationRes, String[][] appInfo);

  /**
   * The object IDs are varargs, so a call that passes only operationName and objectType selects
   * this overload with an empty objectIDs array. A call with just the first three arguments
   * selects the three-parameter form instead.
   */
  void debug(long resourceID, String OperationRes, String[][] appInfo,
      String operationName, String objectType, String... objectIDs);

  void debug(long resourceID, String OperationRes, String[][] appInfo,
      boolean isEncrypt);

  void debug(long resourceID, String OperationRes, String[][] appInfo,
      boolean isEncrypt, String operationName, String objectType,
      String... objectIDs);

  void debug(long resourceID, String OperationRes, String[][] appInfo,
      Throwable e, boolean isEncrypt);

  /**
   * The info and error declarations below repeat this same parameter pattern.
   */
  void debug(long resourceID, String OperationRes, String[][] appInfo,
      Throwable e, boolean isEncrypt, String operationName, String objectType,
      String... objectIDs);

  void info(long resourceID, String OperationRes, String[][] appInfo);

  void info(long resourceID, String OperationRes, String[][] appInfo,
      String operationName, String objectType, String... objectIDs);

  void info(long resourceID, String OperationRes, String[][] appInfo,
      boolean isEncrypt);

  void info(long resourceID, String OperationRes, String[][] appInfo,
      boolean isEncrypt, String operationName, String objectType,
      String... objectIDs);

  void info(long resourceID, String OperationRes, String[][] appInfo,
      Throwable e, boolean isEncrypt);

  void info(long resourceID, String OperationRes, String[][] appInfo,
      Throwable e, boolean isEncrypt, String operationName, String objectType,
      String... objectIDs);

  void error(long resourceID, String OperationRes, String[][] appInfo);

  void error(long resourceID, String OperationRes, String[][] appInfo,
      String operationName, String objectType, String... objectIDs);

  void error(long resourceID, String OperationRes, String[][] appInfo,
      boolean isEncrypt);

  void error(long resourceID, String OperationRes, String[][] appInfo,
      boolean isEncrypt, String operationName, String objectType,
      String... objectIDs);

  void error(long resourceID, String OperationRes, String[][] appInfo,
      Throwable e, boolean isEncrypt);

  void error(long resourceID, String OperationRes, String[][] appInfo,
      Throwable e, boolean isEncrypt, String operationName, String objectType,
      String... objectIDs);

}
