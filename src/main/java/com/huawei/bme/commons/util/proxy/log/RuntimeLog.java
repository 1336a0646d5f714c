/*
 * Declares runtime logging at eight levels, from debug through emergency, with three overloads
 * each: resource ID and appInfo alone, with an isEncrypt flag, or with a Throwable plus the flag.
 * Unlike OperationLog and SecurityLog, there is no result string. RuntimeLogStub implements every
 * method with an empty body.
 */
package com.huawei.bme.commons.util.proxy.log;

public interface RuntimeLog
{

  void debug(long resourceID, String[][] appInfo, boolean isEncrypt);

  /**
   * No overload takes a Throwable without isEncrypt, so a caller passing an exception must also
   * choose the flag.
   */
  void debug(long resourceID, String[][] appInfo, Throwable e, boolean isEncrypt);

  void debug(long resourceID, String[][] appInfo);

  void info(long resourceID, String[][] appInfo, boolean isEncrypt);

  void info(long resourceID, String[][] appInfo, Throwable e, boolean isEncrypt);

  void info(long resourceID, String[][] appInfo);

  void notice(long resourceID, String[][] appInfo, boolean isEncrypt);

  void notice(long resourceID, String[][] appInfo, Throwable e,
      boolean isEncrypt);

  void notice(long resourceID, String[][] appInfo);

  void warn(long resourceID, String[][] appInfo, boolean isEncrypt);

  void warn(long resourceID, String[][] appInfo, Throwable e, boolean isEncrypt);

  void warn(long resourceID, String[][] appInfo);

  void error(long resourceID, String[][] appInfo, boolean isEncrypt);

  void error(long resourceID, String[][] appInfo, Throwable e, boolean isEncrypt);

  void error(long resourceID, String[][] appInfo);

  void critical(long resourceID, String[][] appInfo, boolean isEncrypt);

  void critical(long resourceID, String[][] appInfo, Throwable e,
      boolean isEncrypt);

  void critical(long resourceID, String[][] appInfo);

  void alert(long resourceID, String[][] appInfo, boolean isEncrypt);

  void alert(long resourceID, String[][] appInfo, Throwable e, boolean isEncrypt);

  void alert(long resourceID, String[][] appInfo);

  void emergency(long resourceID, String[][] appInfo, boolean isEncrypt);

  void emergency(long resourceID, String[][] appInfo, Throwable e,
      boolean isEncrypt);

  void emergency(long resourceID, String[][] appInfo);
}
