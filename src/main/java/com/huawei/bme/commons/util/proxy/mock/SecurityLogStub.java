/*
 * Implements all nine SecurityLog methods with empty bodies, so every call returns at once,
 * ignoring the result string, appInfo, any Throwable and the isEncrypt flag, and accepting null
 * for each. No state is kept, and OmAdaptorStub.getSecurityLog creates a new instance per call.
 */
package com.huawei.bme.commons.util.proxy.mock;

import com.huawei.bme.commons.util.proxy.log.SecurityLog;

public class SecurityLogStub implements SecurityLog
{

  public void debug(long resourceID, String OperationRes, String[][] appInfo,
      boolean isEncrypt)
  {

  }

  public void debug(long resourceID, String OperationRes, String[][] appInfo,
      Throwable e, boolean isEncrypt)
  {

  }

  public void debug(long resourceID, String OperationRes, String[][] appInfo)
  {

  }

  public void error(long resourceID, String OperationRes, String[][] appInfo,
      boolean isEncrypt)
  {

  }

  /**
   * An exception passed in is dropped, not rethrown.
   */
  public void error(long resourceID, String OperationRes, String[][] appInfo,
      Throwable e, boolean isEncrypt)
  {

  }

  public void error(long resourceID, String OperationRes, String[][] appInfo)
  {

  }

  public void info(long resourceID, String OperationRes, String[][] appInfo,
      boolean isEncrypt)
  {

  }

  public void info(long resourceID, String OperationRes, String[][] appInfo,
      Throwable e, boolean isEncrypt)
  {

  }

  public void info(long resourceID, String OperationRes, String[][] appInfo)
  {

  }

}
