/*
 * Wraps a ManagePaymentRelationRequest and a request header as the root
 * ManagePaymentRelationRequestMsg document for JAXB marshalling and unmarshalling. Its two fields
 * are plain references that the accessors store and return unchanged, and the caller fills both
 * before marshalling.
 */
package com.huawei.bme.cbsinterface.submgrtmgr;

import com.huawei.bme.cbsinterface.common.RequestHeader;
import com.huawei.bme.cbsinterface.submgrt.ManagePaymentRelationRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty type name ties this anonymous type to its root element, and propOrder writes the
 * header before the body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "requestHeader",
    "managePaymentRelationRequest"
})
@XmlRootElement(name = "ManagePaymentRelationRequestMsg")
public class ManagePaymentRelationRequestMsg {

    // Required only in the mapping; a null header is accepted by the setter and is then skipped on
    // output.
    @XmlElement(name = "RequestHeader", required = true)
    protected RequestHeader requestHeader;
    // The body's nested PaymentRelation items can be created through the submgrt ObjectFactory,
    // which builds them without an outer instance.
    @XmlElement(name = "ManagePaymentRelationRequest", required = true)
    protected ManagePaymentRelationRequest managePaymentRelationRequest;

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
     * 获取managePaymentRelationRequest属性的值。
     * 
     * @return
     *     possible object is
     *     {@link ManagePaymentRelationRequest }
     *     
     */
    public ManagePaymentRelationRequest getManagePaymentRelationRequest() {
        return managePaymentRelationRequest;
    }

    /**
     * 设置managePaymentRelationRequest属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link ManagePaymentRelationRequest }
     *     
     */
    public void setManagePaymentRelationRequest(ManagePaymentRelationRequest value) {
        // The reference is stored as given, so later changes to the body object show through when
        // the message is marshalled.
        this.managePaymentRelationRequest = value;
    }

}
