/*
 * Declares security logging at debug, info and error, each taking a resource ID, a result string
 * and appInfo, optionally with an isEncrypt flag or a Throwable plus the flag. There is no
 * operation name or object ID variant as in OperationLog. SecurityLogStub implements each method
 * with an empty body.
 */
package com.huawei.bme.commons.util.proxy.log;

public interface SecurityLog
{

  void debug(long resourceID, String OperationRes, String[][] appInfo,
      boolean isEncrypt);

  void debug(long resourceID, String OperationRes, String[][] appInfo,
      Throwable e, boolean isEncrypt);

  void debug(long resourceID, String OperationRes, String[][] appInfo);

  void info(long resourceID, String OperationRes, String[][] appInfo,
      boolean isEncrypt);

  void info(long resourceID, String OperationRes, String[][] appInfo,
      Throwable e, boolean isEncrypt);

  void info(long resourceID, String OperationRes, String[][] appInfo);

  void error(long resourceID, String OperationRes, String[][] appInfo,
      boolean isEncrypt);

  void error(long resourceID, String OperationRes, String[][] appInfo,
      Throwable e, boolean isEncrypt);

  void error(long resourceID, String OperationRes, String[][] appInfo);
}
