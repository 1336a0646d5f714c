/*
 * Wraps a ChangeAccountBasicInforRequest and a request header as the root
 * ChangeAccountBasicInforRequestMsg document for JAXB marshalling and unmarshalling. The class
 * holds only these two references; it does no validation and no copying, and it leaves the setting
 * of both fields to the caller.
 */
package com.huawei.bme.cbsinterface.submgrtmgr;

import com.huawei.bme.cbsinterface.common.RequestHeader;
import com.huawei.bme.cbsinterface.submgrt.ChangeAccountBasicInforRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With an anonymous type and field access, JAXB maps the two fields straight to child elements in
 * the order header, then body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "requestHeader",
    "changeAccountBasicInforRequest"
})
@XmlRootElement(name = "ChangeAccountBasicInforRequestMsg")
public class ChangeAccountBasicInforRequestMsg {

    // required affects only the schema mapping; nothing here stops a null header, which is then
    // left out of the output.
    @XmlElement(name = "RequestHeader", required = true)
    protected RequestHeader requestHeader;
    // Inside this body, the Account element is required, SubscriberNo and AccountCode are
    // optional, and all three are qualified in the submgrt namespace.
    @XmlElement(name = "ChangeAccountBasicInforRequest", required = true)
    protected ChangeAccountBasicInforRequest changeAccountBasicInforRequest;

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
     * 获取changeAccountBasicInforRequest属性的值。
     * 
     * @return
     *     possible object is
     *     {@link ChangeAccountBasicInforRequest }
     *     
     */
    public ChangeAccountBasicInforRequest getChangeAccountBasicInforRequest() {
        return changeAccountBasicInforRequest;
    }

    /**
     * 设置changeAccountBasicInforRequest属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link ChangeAccountBasicInforRequest }
     *     
     */
    public void setChangeAccountBasicInforRequest(ChangeAccountBasicInforRequest value) {
        // Stores the caller's object itself, so edits made to it after this call still reach the
        // marshalled output.
        this.changeAccountBasicInforRequest = value;
    }

}
