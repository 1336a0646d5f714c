/*
 * Declares user logging at debug, info and error with the same three overload shapes as
 * SecurityLog, except that the second parameter is a user ID instead of a result string.
 * UserLogStub implements each method with an empty body.
 */
package com.huawei.bme.commons.util.proxy.log;

public interface UserLog
{

  void debug(long resourceID, String userID, String[][] appInfo,
      boolean isEncrypt);

  void debug(long resourceID, String userID, String[][] appInfo, Throwable e,
      boolean isEncrypt);

  void debug(long resourceID, String userID, String[][] appInfo);

  void info(long resourceID, String userID, String[][] appInfo,
      boolean isEncrypt);

  void info(long resourceID, String userID, String[][] appInfo, Throwable e,
      boolean isEncrypt);

  void info(long resourceID, String userID, String[][] appInfo);

  void error(long resourceID, String userID, String[][] appInfo,
      boolean isEncrypt);

  void error(long resourceID, String userID, String[][] appInfo, Throwable e,
      boolean isEncrypt);

  void error(long resourceID, String userID, String[][] appInfo);

}
