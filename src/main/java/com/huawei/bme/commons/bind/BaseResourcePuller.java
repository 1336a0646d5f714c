/*
 * Pulls resources through a fixed pipeline: open the stream, let the unmarshaller turn it into
 * Resources, close the stream, then pass the result through the optional decorator. The
 * unmarshaller, default stream and decorator are set through setters. pull() uses the default
 * stream and returns null when that stream or the unmarshaller is unset.
 */
package com.huawei.bme.commons.bind;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.io.InputStream;

/**
 * <p>
 * 最简单的资源拉取器实现，转换过程如下：
 * {@link com.huawei.bme.commons.bind.ResourceStream ResourceStream} --&gt;  
 * {@link com.huawei.bme.commons.bind.Unmarshaller Unmarshaller} --&gt; 
 * {@link com.huawei.bme.commons.bind.Resources Resources}
 * --&gt; 
 * <code>ResourceDecorater</code> --&gt; 
 * <code>ResourcePuller</code> 
 *
 * @param <O>
 *          资源类型
 * @see com.huawei.bme.commons.bind.ResourceRegister
 */
public class BaseResourcePuller<O> implements ResourcePuller<O> {
  /** 跟踪日志 */
  private static final DebugLog DEBUGGER = LogFactory
      .getDebugLog(BaseResourcePuller.class);

  /** 拉取流程中，ResourceStream转换为Resource需要的转换器 */
  private Unmarshaller<O> unmarshaller = null;

  /** 拉取流程中，生成ResourceStream的生成器 */
  private ResourceStream resourceStream = null;
  /** 资源装饰器 */
  private ResourceDecorater<O> resourceDecorater = null;

  @Override
  public Resources<O> pull() {
    return pull(resourceStream);
  }

  @Override
  public Resources<O> pull(ResourceStream resourceStream) {
    Resources<O> resources = null;
    // Returns null without touching the stream when either the unmarshaller or the stream is
    // missing; a decorator alone never produces a result.
    if (null != unmarshaller && null != resourceStream) {
      // The stream may return null (UConfigResourceStream does on failure); the unmarshaller then
      // receives null and the close is skipped.
      InputStream inputStream = resourceStream.getInputStream();
      try {
        resources = unmarshaller.unmarshal(inputStream);
      } finally {
        if (null != inputStream) {
          try {
            inputStream.close();
          } catch (Exception ex) {
            DEBUGGER.error("Failed to close ResourceStream", ex);
          }

        }
      }

      // 如果resourceDecorater不为空，那么拉取动作还未结束，需要对resources进行二次加工
      if (null != resourceDecorater) {
        // The decorator also runs when unmarshal returned null, so it must accept null input.
        resources = resourceDecorater.transform(resources);
      }
    }

    return resources;
  }

  /**
   * 获取unmarshaller.
   *
   * @return unmarshaller
   */
  public Unmarshaller<O> getUnmarshaller() {
    return unmarshaller;
  }

  /**
   * y设置unmarshaller.
   *
   * @param unmarshaller
   *          unmarshaller
   */
  public void setUnmarshaller(Unmarshaller<O> unmarshaller) {
    this.unmarshaller = unmarshaller;
  }

  /**
   * 获取resourceStream.
   *
   * @return resourceStream
   */
  public ResourceStream getResourceStream() {
    return resourceStream;
  }

  /**
   * y设置resourceStream.
   *
   * @param resourceStream
   *          resourceStream
   */
  public void setResourceStream(ResourceStream resourceStream) {
    this.resourceStream = resourceStream;
  }

  /**
   * 获取resourceDecorater.
   *
   * @return resourceDecorater
   */
  public ResourceDecorater<O> getResourceDecorater() {
    return resourceDecorater;
  }

  /**
   * y设置resourceDecorater.
   *
   * @param resourceDecorater
   *          resourceDecorater
   */
  public void setResourceDecorater(ResourceDecorater<O> resourceDecorater) {
    this.resourceDecorater = resourceDecorater;
  }

}
