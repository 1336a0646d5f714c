/*
 * Wraps a changeCustBasicInfor call as a JAXB root element, so the message is marshalled to and
 * from XML as one unit, with JAXB binding both fields directly rather than through the getters and
 * setters.
 */
package com.huawei.bme.cbsinterface.submgrtmgr;

import com.huawei.bme.cbsinterface.common.RequestHeader;
import com.huawei.bme.cbsinterface.submgrt.ChangeCustBasicInforRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request of changeCustBasicInfor: RequestHeader, then the ChangeCustBasicInforRequest body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"requestHeader","changeCustBasicInforRequest"})
@XmlRootElement(name = "ChangeCustBasicInforRequestMsg")
public class ChangeCustBasicInforRequestMsg {

    // First in propOrder, so the header precedes the body in the XML; propOrder entries must match
    // the field names or the JAXB context fails to build.
    @XmlElement(name = "RequestHeader", required = true)
    protected RequestHeader requestHeader;
    // Stays null until set, since nothing here creates a default body for the request.
    @XmlElement(name = "ChangeCustBasicInforRequest", required = true)
    protected ChangeCustBasicInforRequest changeCustBasicInforRequest;

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader value) {
        this.requestHeader = value;
    }

    public ChangeCustBasicInforRequest getChangeCustBasicInforRequest() {
        return changeCustBasicInforRequest;
    }

    public void setChangeCustBasicInforRequest(ChangeCustBasicInforRequest value) {
        this.changeCustBasicInforRequest = value;
    }

}
