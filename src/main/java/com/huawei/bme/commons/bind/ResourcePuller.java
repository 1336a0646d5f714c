package com.huawei.bme.commons.bind;

/**
 * <p>
 * 资源拉取器。该接口的使命是从某个资源流源头获取资源，加载到内存
 * <p>
 * 具体转换过程包括如下步骤：
 * <p>
 * <code>ResourceStream</code> --&gt;  
 * <code>Unmarshaller</code> --&gt; 
 * <code>Resources</code> --&gt; 
 * <code>ResourceDecorater</code> --&gt; 
 * <code>ResourcePuller</code> 
 *
 * @param <O>
 *          资源类型
 * @see com.huawei.bme.commons.bind.ResourceRegister
 */
public interface ResourcePuller<O> {
  /**
   * <p>
   * 从默认的资源流中拉取资源并加载到内存
   *
   * @return 拉取到的资源集合
   * @see #pull(ResourceStream)
   */
  public Resources<O> pull();

  /**
   * <p>
   * 从指定的资源流中拉取资源并加载到内存
   *
   * @param resourceStream
   *          资源流，如果为<code>null</code>，将会返回<code>null</code>
   * @return 拉取到的资源集合
   */
  public Resources<O> pull(ResourceStream resourceStream);
}
