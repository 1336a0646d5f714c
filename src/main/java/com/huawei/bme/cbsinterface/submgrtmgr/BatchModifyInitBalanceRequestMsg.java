/*
 * Wraps a BatchModifyInitBalanceRequest and a request header as the root
 * BatchModifyInitBalanceRequestMsg document, so JAXB can marshal the whole message in one call or
 * unmarshal it back. The accessors only store and return references, so the caller must fill both
 * fields before marshalling.
 */
package com.huawei.bme.cbsinterface.submgrtmgr;

import com.huawei.bme.cbsinterface.common.RequestHeader;
import com.huawei.bme.cbsinterface.submgrt.BatchModifyInitBalanceRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty type name makes this an anonymous type tied to its root element, and propOrder writes
 * the header first and the body second.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "requestHeader",
    "batchModifyInitBalanceRequest"
})
@XmlRootElement(name = "BatchModifyInitBalanceRequestMsg")
public class BatchModifyInitBalanceRequestMsg {

    // The header is marked required in the mapping, but nothing here checks it; a null header is
    // simply omitted from the output.
    @XmlElement(name = "RequestHeader", required = true)
    protected RequestHeader requestHeader;
    // The body class belongs to the submgrt package, so its own child elements follow that
    // package's qualified namespace setting.
    @XmlElement(name = "BatchModifyInitBalanceRequest", required = true)
    protected BatchModifyInitBalanceRequest batchModifyInitBalanceRequest;

    /**
     * 获取requestHeader属性的值。
     * 
     * @return
     *     possible object is
     *     {@link RequestHeader }
     *     
     */
    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    /**
     * 设置requestHeader属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link RequestHeader }
     *     
     */
    public void setRequestHeader(RequestHeader value) {
        this.requestHeader = value;
    }

    /**
     * 获取batchModifyInitBalanceRequest属性的值。
     * 
     * @return
     *     possible object is
     *     {@link BatchModifyInitBalanceRequest }
     *     
     */
    public BatchModifyInitBalanceRequest getBatchModifyInitBalanceRequest() {
        return batchModifyInitBalanceRequest;
    }

    /**
     * 设置batchModifyInitBalanceRequest属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link BatchModifyInitBalanceRequest }
     *     
     */
    public void setBatchModifyInitBalanceRequest(BatchModifyInitBalanceRequest value) {
        this.batchModifyInitBalanceRequest = value;
    }

}
