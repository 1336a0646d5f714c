/*
 * Produces a stream from the default configuration document of one uconfig policy, serialized
 * through XmlUtil on each call.
 */
package com.huawei.bme.commons.bind;

import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.util.XmlUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.io.InputStream;

import org.w3c.dom.Document;

/**
 * <p>
 * uconfig中policy下的配置信息构成的流对象
 *
 */
public class UConfigResourceStream implements ResourceStream {
  /** 跟踪日志 */
  private static final DebugLog DEBUGGER = LogFactory
      .getDebugLog(UConfigResourceStream.class);

  /**
   * Must be set before getInputStream; it selects the policy whose default document is read.
   */
  private String policyID = null;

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

  @Override
  public InputStream getInputStream() {
    // Any exception while fetching or serializing the document is logged at debug level and
    // becomes a null return, which BaseResourcePuller passes to the unmarshaller without closing.
    try {
      /** 获取policy下默认配置的DOM文档对象 */
      Document document = UConfigHelper.getDefaultDocumentConfiguration(policyID);
      /** 创建一个基于DOM文档的流对象 */
      return XmlUtil.DOM2InputStream(document);
    } catch (Exception ex) {
      // Ignore exception, return null
      DEBUGGER.debug("Failed to getInputStream, will return null.", ex);
      return null;
    }
  }
}
