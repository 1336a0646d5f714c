/*
 * Connects a uconfig policy to an in-memory resource store. register adds URLs to the policy,
 * pulls the updated document through the puller and pushes the result, while unRegister removes
 * URLs and rebuilds everything through refresh. Every method locks the one static CACHE_LOCK
 * shared by all instances, so the policy-update and push steps of different calls never
 * interleave. The puller, pusher and policy ID must be set before use. init pushes without
 * clearing, whereas refresh clears the pusher first.
 */
package com.huawei.bme.commons.bind;

import com.huawei.bme.commons.uconfig.RankURL;
import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.uconfig.UPolicy;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.w3c.dom.Document;

/**
 * <p>
 * dosp uconfig专用的ResourceRegister实现
 *
 * @see com.huawei.bme.commons.bind.ResourceRegister
 * @param <O>
 */
public class UConfigResourceRegister<O> implements ResourceRegister {
  /** 日志 */
  private static final DebugLog DEBUGGER = LogFactory
      .getDebugLog(UConfigResourceRegister.class);

  /** 缓存对象锁 */
  private static final Object CACHE_LOCK = new Object();

  /** 资源拉取器 */
  private ResourcePuller<O> resourcePuller = null;

  /** 资源放置器 */
  private ResourcePusher<O> resourcePusher = null;

  /** dosp资源policy id */
  private String policyID = null;

  @Override
  public void register(List<RankURL> rankURLs) {
    // The debug check avoids building the URL string with ArrayUtils.toString when debug logging
    // is off.
    if (DEBUGGER.isDebugEnable()) {
      DEBUGGER.debug("Begin to register resource. policyID=[" + policyID
          + "], rankURLs=[" + ArrayUtils.toString(rankURLs) + "]");
    }
    synchronized (CACHE_LOCK) {
      /** 注册资源URL并获取注册过任务后的DOM文档对象 */
      Document document = UConfigHelper.addPolicyURL(policyID, rankURLs);
      /** 创建一个基于DOM文档的流对象 */
      DocumentResourceStream documentStream = new DocumentResourceStream();
      // Only the register path pulls from this document stream; init and refresh use the puller's
      // default stream.
      documentStream.setDocument(document);
      /** 拉取流对象 */
      Resources<O> resources = resourcePuller.pull(documentStream);
      /** 加载到内存 */
      resourcePusher.push(resources);
    }
    if (DEBUGGER.isDebugEnable()) {
      DEBUGGER.debug("Succeed to register resource. policyID=[" + policyID
          + "]");
    }
  }

  @Override
  public void unRegister(List<RankURL> rankURLs) {
    if (DEBUGGER.isDebugEnable()) {
      DEBUGGER.debug("Begin to unRegister resource. policyID=[" + policyID
          + "], rankURLs=[" + ArrayUtils.toString(rankURLs) + "]");
    }
    // refresh is called while this thread already holds CACHE_LOCK; Java monitors are reentrant,
    // so the nested synchronized block in refresh does not deadlock.
    synchronized (CACHE_LOCK) {
      /** 解注册制定的URL资源 */
      UConfigHelper.removePolicyURL(policyID, rankURLs);
      /** 重新拉取剩下的资源 */
      this.refresh();
    }
    if (DEBUGGER.isDebugEnable()) {
      DEBUGGER.debug("Succeed to unRegister resource. policyID=[" + policyID
          + "]");
    }
  }

  @Override
  public void init() {
    synchronized (CACHE_LOCK) {
      // Unlike refresh, nothing is cleared first, so init expects a pusher that holds nothing yet.
      Resources<O> resources = resourcePuller.pull();
      resourcePusher.push(resources);
    }
    DEBUGGER.debug("Succeed to init resources");
  }

  @Override
  public void refresh() {
    synchronized (CACHE_LOCK) {
      // Pulling before clearing means that if pull throws, the pusher keeps its old contents.
      Resources<O> resources = resourcePuller.pull();
      resourcePusher.clear();
      resourcePusher.push(resources);
    }
    DEBUGGER.debug("Succeed to refresh resource.");
  }

  @Override
  public void clear() {
    synchronized (CACHE_LOCK) {
      // When getPolicy returns null for the policy ID, the policy maps and the pusher are all left
      // untouched.
      UPolicy uPolicy = UConfigHelper.getUPolicies().getPolicy(policyID);
      if (null != uPolicy) {
        // Empties the policy's per-bundle source and URL maps as well as the pushed resources; the
        // policy entry itself stays in the UPolicies collection.
        uPolicy.getBundleSourceMap().clear();
        uPolicy.getBundleURLMap().clear();
        resourcePusher.clear();
      }
    }
    DEBUGGER.debug("Succeed to clear resource.");
  }

  /**
   * 获取resourcePuller.
   * 
   * @return resourcePuller
   */
  public ResourcePuller<O> getResourcePuller() {
    return resourcePuller;
  }

  /**
   * y设置resourcePuller.
   * 
   * @param resourcePuller
   *          resourcePuller
   */
  public void setResourcePuller(ResourcePuller<O> resourcePuller) {
    this.resourcePuller = resourcePuller;
  }

  /**
   * 获取resourcePusher.
   * 
   * @return resourcePusher
   */
  public ResourcePusher<O> getResourcePusher() {
    return resourcePusher;
  }

  /**
   * y设置resourcePusher.
   * 
   * @param resourcePusher
   *          resourcePusher
   */
  public void setResourcePusher(ResourcePusher<O> resourcePusher) {
    this.resourcePusher = resourcePusher;
  }

  /**
   * 获取policyID.
   * 
   * @return policyID
   */
  public String getPolicyID() {
    return policyID;
  }

  /**
   * y设置policyID.
   * 
   * @param policyID
   *          policyID
   */
  public void setPolicyID(String policyID) {
    this.policyID = policyID;
  }

}
