package com.huawei.bme.container.extension;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 该接口为外部扩展点的代理接口
 * </p>
 * <p>
 * 代理管理器，用于外部对象向项目中发配置
 * </p>
 * 
 */
public interface ExtensionProxy {

  /**
   * 从配置中获取扩展Map（ExtensionMapFragment）
   * 
   * @param proxyID
   * @return
   */
  public <K, V> Map<K, V> getMap(String proxyID);

  /**
   * 从配置中获取扩展List（ExtensionListFragment）
   * 
   * @param proxyID
   * @return
   */
  public <T> List<T> getList(String proxyID);

  /**
   * 从配置中获取扩展List（ExtensionListFragment）并且排序
   * 
   * @param proxyID
   * @param isDesc
   *            true降序
   * @return
   */
  public <T> List<T> getSortedList(String proxyID, boolean isDesc);

}
