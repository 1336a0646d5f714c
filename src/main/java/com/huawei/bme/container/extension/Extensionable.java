package com.huawei.bme.container.extension;

/**
 * <p>
 * 该接口主要用于外部扩展接口的实现
 * </p>
 * <p>
 * 主要方法提供代理ID的获取和设置
 * </p>
 * 
 */
public interface Extensionable {

  /**
   * 获取外部扩展代理ID，该ID用于外部对象获取对应的代理
   * 
   * @return 代理ID
   */
  String getRefProxyId();

  /**
   * 设置代理ID
   * 
   * @param proxyId
   *            代理ID
   */
  void setRefProxyId(String proxyId);

}
