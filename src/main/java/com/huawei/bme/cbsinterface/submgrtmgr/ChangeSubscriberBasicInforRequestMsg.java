/*
 * Wraps a ChangeSubscriberBasicInforRequest and a request header as the root
 * ChangeSubscriberBasicInforRequestMsg document, so JAXB can marshal or unmarshal the message as
 * one unit. The accessors only hand references in and out; filling in both parts before
 * marshalling falls to the caller.
 */
package com.huawei.bme.cbsinterface.submgrtmgr;

import com.huawei.bme.cbsinterface.common.RequestHeader;
import com.huawei.bme.cbsinterface.submgrt.ChangeSubscriberBasicInforRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The anonymous type and field access map the two fields straight to child elements, with the
 * header written first.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "requestHeader",
    "changeSubscriberBasicInforRequest"
})
@XmlRootElement(name = "ChangeSubscriberBasicInforRequestMsg")
public class ChangeSubscriberBasicInforRequestMsg {

    // The mapping marks the header required, but a null value passes the setter and is then
    // omitted from the output.
    @XmlElement(name = "RequestHeader", required = true)
    protected RequestHeader requestHeader;
    // The body requires SubscriberNo and holds its SimpleProperty entries in a list that is
    // created on first access and has no setter; callers add entries through the live list its
    // getter returns.
    @XmlElement(name = "ChangeSubscriberBasicInforRequest", required = true)
    protected ChangeSubscriberBasicInforRequest changeSubscriberBasicInforRequest;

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
     * 获取changeSubscriberBasicInforRequest属性的值。
     * 
     * @return
     *     possible object is
     *     {@link ChangeSubscriberBasicInforRequest }
     *     
     */
    public ChangeSubscriberBasicInforRequest getChangeSubscriberBasicInforRequest() {
        return changeSubscriberBasicInforRequest;
    }

    /**
     * 设置changeSubscriberBasicInforRequest属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link ChangeSubscriberBasicInforRequest }
     *     
     */
    public void setChangeSubscriberBasicInforRequest(ChangeSubscriberBasicInforRequest value) {
        // Stores the given object itself, so properties added to its list after this call still
        // appear when the message is marshalled.
        this.changeSubscriberBasicInforRequest = value;
    }

}
