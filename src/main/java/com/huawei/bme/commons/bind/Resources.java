package com.huawei.bme.commons.bind;

import java.util.List;

/**
 * <p>
 * 资源集合
 *
 * @param <O>
 *          资源在内存中的形式
 */
public interface Resources<O> {
  /**
   * <p>
   * 获取资源
   *
   * @return 资源
   */
  List<O> getResources();

  /**
   * <p>
   * 设置资源
   *
   * @param resources
   */
  void setResources(List<O> resources);
}
