/*
 * Gives a StateLog whose every method returns at once, so code handed this log can call it freely
 * with any codes, parameters or throwables, including null, and no output or state results.
 */
package com.huawei.bme.commons.util.proxy.mock;

import com.huawei.bme.commons.util.proxy.log.StateLog;

/**
 * No-op StateLog returned by OmAdaptorStub. Every message is discarded, no level is enabled and
 * nothing is ever buffered.
 */
public class StateLogStub implements StateLog
{

  public void error(String code)
  {

  }

  /**
   * The Once variants keep no set of codes already seen, because nothing is ever written.
   */
  public void errorOnce(String code)
  {

  }

  public void error(String code, Throwable t)
  {

  }

  public void errorOnce(String code, Throwable t)
  {

  }

  public void error(String code, String[][] params)
  {

  }

  public void error(String code, String[][] params, Throwable t)
  {

  }

  public void error(String code, Object[][] param, String... location)
  {

  }

  public void error(String code, Object[][] objects, Throwable t, String... location)
  {

  }

  public void info(String code)
  {

  }

  public void info(String code, String[][] params)
  {

  }

  public void info(String code, Object[][] param, String... location)
  {

  }

  public void info(String code, Throwable t)
  {

  }

  public void info(String code, String[][] params, Throwable t)
  {

  }

  public void warn(String code)
  {

  }

  public void warnOnce(String code)
  {

  }

  public void warn(String code, Throwable t)
  {

  }

  public void warn(String code, String[][] params)
  {

  }

  public void warn(String code, Object[][] params, String... location)
  {

  }

  public void warn(String code, String[][] params, Throwable t)
  {

  }

  /**
   * Each level check returns false, so callers that guard message building with it skip that work.
   */
  public boolean isWarnEnabled()
  {
    return false;
  }

  public boolean isInfoEnabled()
  {
    return false;
  }

  public boolean isErrorEnabled()
  {
    return false;
  }

  public boolean isBuffer()
  {
    return false;
  }

  /**
   * The buffer calls may come in any order or number; isBuffer stays false even between
   * beginBuffer and commitBuffer.
   */
  public void beginBuffer()
  {

  }

  public void rollbackBuffer()
  {

  }

  public void commitBuffer()
  {

  }

}
