package com.huawei.bme.commons.bind;

import java.io.InputStream;

/**
 * <p>
 * 资源流
 *
 */
public interface ResourceStream {
  /**
   * <p>
   * 获取资源流
   *
   * @return 资源流
   */
  public InputStream getInputStream();
}
