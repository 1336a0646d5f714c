/*
 * Implements all nine UserLog methods with empty bodies: the user ID, appInfo, any Throwable and
 * the isEncrypt flag are ignored, nulls included, and nothing is recorded. Instances hold no
 * state, and OmAdaptorStub.getUserLog creates a new one per call.
 */
package com.huawei.bme.commons.util.proxy.mock;

import com.huawei.bme.commons.util.proxy.log.UserLog;

public class UserLogStub implements UserLog
{

  public void debug(long resourceID, String userID, String[][] appInfo,
      boolean isEncrypt)
  {

  }

  public void debug(long resourceID, String userID, String[][] appInfo,
      Throwable e, boolean isEncrypt)
  {

  }

  public void debug(long resourceID, String userID, String[][] appInfo)
  {

  }

  public void error(long resourceID, String userID, String[][] appInfo,
      boolean isEncrypt)
  {

  }

  /**
   * The Throwable is dropped rather than rethrown.
   */
  public void error(long resourceID, String userID, String[][] appInfo,
      Throwable e, boolean isEncrypt)
  {

  }

  public void error(long resourceID, String userID, String[][] appInfo)
  {

  }

  public void info(long resourceID, String userID, String[][] appInfo,
      boolean isEncrypt)
  {

  }

  public void info(long resourceID, String userID, String[][] appInfo,
      Throwable e, boolean isEncrypt)
  {

  }

  public void info(long resourceID, String userID, String[][] appInfo)
  {

  }

}
