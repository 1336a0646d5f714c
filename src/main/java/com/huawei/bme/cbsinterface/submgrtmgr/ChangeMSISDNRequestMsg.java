/*
 * Wraps a changeMSISDN call as a JAXB root element, so the message is marshalled to and from XML
 * as one unit, with JAXB reading and writing both fields directly.
 */
package com.huawei.bme.cbsinterface.submgrtmgr;

import com.huawei.bme.cbsinterface.common.RequestHeader;
import com.huawei.bme.cbsinterface.submgrt.ChangeMSISDNRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request of changeMSISDN: RequestHeader, then the ChangeMSISDNRequest body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"requestHeader","changeMSISDNRequest"})
@XmlRootElement(name = "ChangeMSISDNRequestMsg")
public class ChangeMSISDNRequestMsg {

    // propOrder writes the header before the body, and its names must match these fields or JAXB
    // rejects the class.
    @XmlElement(name = "RequestHeader", required = true)
    protected RequestHeader requestHeader;
    // Left null until the setter or the unmarshaller fills it.
    @XmlElement(name = "ChangeMSISDNRequest", required = true)
    protected ChangeMSISDNRequest changeMSISDNRequest;

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader value) {
        this.requestHeader = value;
    }

    public ChangeMSISDNRequest getChangeMSISDNRequest() {
        return changeMSISDNRequest;
    }

    public void setChangeMSISDNRequest(ChangeMSISDNRequest value) {
        this.changeMSISDNRequest = value;
    }

}
