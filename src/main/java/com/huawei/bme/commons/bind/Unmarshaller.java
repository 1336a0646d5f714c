package com.huawei.bme.commons.bind;

import java.io.InputStream;

/**
 * <p>
 * 上下文工具。其功能类似于JAXB的Context类
 *
 */
public interface Unmarshaller<O> {
  /**
   * <p>
   * 对象反序列化： 从{@link java.io.InputStream}流中转换为资源对象。
   *
   * @param inputStream
   * @return 资源绑定器，如果转换失败，将返回<code>null</code>
   * @see Resources
   */
  public Resources<O> unmarshal(InputStream inputStream);
}
