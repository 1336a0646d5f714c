/*
 * Implements all twenty-four RuntimeLog methods, three per level for eight levels, with empty
 * bodies, declared in alphabetical order of level rather than in the interface's order. No
 * argument is read and no state is kept, so every call does nothing regardless of nulls, the
 * isEncrypt flag or a Throwable.
 */
package com.huawei.bme.commons.util.proxy.mock;

import com.huawei.bme.commons.util.proxy.log.RuntimeLog;

public class RuntimeLogStub implements RuntimeLog
{

  public void alert(long resourceID, String[][] appInfo, boolean isEncrypt)
  {

  }

  /**
   * The Throwable is dropped here and in every other overload that takes one; nothing is rethrown.
   */
  public void alert(long resourceID, String[][] appInfo, Throwable e,
      boolean isEncrypt)
  {

  }

  public void alert(long resourceID, String[][] appInfo)
  {

  }

  public void critical(long resourceID, String[][] appInfo, boolean isEncrypt)
  {

  }

  public void critical(long resourceID, String[][] appInfo, Throwable e,
      boolean isEncrypt)
  {

  }

  public void critical(long resourceID, String[][] appInfo)
  {

  }

  public void debug(long resourceID, String[][] appInfo, boolean isEncrypt)
  {

  }

  public void debug(long resourceID, String[][] appInfo, Throwable e,
      boolean isEncrypt)
  {

  }

  public void debug(long resourceID, String[][] appInfo)
  {

  }

  /**
   * Emergency and the other high levels get no special handling; they return exactly as debug
   * does.
   */
  public void emergency(long resourceID, String[][] appInfo, boolean isEncrypt)
  {

  }

  public void emergency(long resourceID, String[][] appInfo, Throwable e,
      boolean isEncrypt)
  {

  }

  public void emergency(long resourceID, String[][] appInfo)
  {

  }

  public void error(long resourceID, String[][] appInfo, boolean isEncrypt)
  {

  }

  public void error(long resourceID, String[][] appInfo, Throwable e,
      boolean isEncrypt)
  {

  }

  public void error(long resourceID, String[][] appInfo)
  {

  }

  public void info(long resourceID, String[][] appInfo, boolean isEncrypt)
  {

  }

  public void info(long resourceID, String[][] appInfo, Throwable e,
      boolean isEncrypt)
  {

  }

  public void info(long resourceID, String[][] appInfo)
  {

  }

  public void notice(long resourceID, String[][] appInfo, boolean isEncrypt)
  {

  }

  public void notice(long resourceID, String[][] appInfo, Throwable e,
      boolean isEncrypt)
  {

  }

  public void notice(long resourceID, String[][] appInfo)
  {

  }

  /**
   * The isEncrypt flag has no effect in any overload, since no output is produced.
   */
  public void warn(long resourceID, String[][] appInfo, boolean isEncrypt)
  {

  }

  public void warn(long resourceID, String[][] appInfo, Throwable e,
      boolean isEncrypt)
  {

  }

  public void warn(long resourceID, String[][] appInfo)
  {

  }

}
