/*
 * Serves a DOM document as a resource stream, serializing it through XmlUtil again on each
 * getInputStream call.
 */
package com.huawei.bme.commons.bind;

import com.huawei.bme.commons.util.XmlUtil;

import java.io.InputStream;

import org.w3c.dom.Document;

/**
 * <p>
 * 基于一个DOM Document的资源流
 *
 */
public class DocumentResourceStream implements ResourceStream {

  /**
   * Must be set before reading; UConfigResourceRegister fills it with the policy document after
   * adding URLs.
   */
  private Document document = null;

  @Override
  public InputStream getInputStream() {
    return XmlUtil.DOM2InputStream(document);
  }

  /**
   * 获取document.
   *
   * @return document
   */
  public Document getDocument() {
    return document;
  }

  /**
   * y设置document.
   *
   * @param document
   *          document
   */
  public void setDocument(Document document) {
    this.document = document;
  }

}
