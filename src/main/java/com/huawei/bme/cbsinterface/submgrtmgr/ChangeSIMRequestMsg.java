/*
 * Wraps a changeSIM call as a JAXB root element, so the message is marshalled to and from XML as
 * one unit, with JAXB binding the two fields directly.
 */
package com.huawei.bme.cbsinterface.submgrtmgr;

import com.huawei.bme.cbsinterface.common.RequestHeader;
import com.huawei.bme.cbsinterface.submgrt.ChangeSIMRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request of changeSIM: RequestHeader, then the ChangeSIMRequest body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"requestHeader","changeSIMRequest"})
@XmlRootElement(name = "ChangeSIMRequestMsg")
public class ChangeSIMRequestMsg {

    // First in propOrder, so the header precedes the body; propOrder entries must match the field
    // names for the JAXB context to build.
    @XmlElement(name = "RequestHeader", required = true)
    protected RequestHeader requestHeader;
    // Stays null until set, as nothing here creates a default body.
    @XmlElement(name = "ChangeSIMRequest", required = true)
    protected ChangeSIMRequest changeSIMRequest;

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader value) {
        this.requestHeader = value;
    }

    public ChangeSIMRequest getChangeSIMRequest() {
        return changeSIMRequest;
    }

    public void setChangeSIMRequest(ChangeSIMRequest value) {
        this.changeSIMRequest = value;
    }

}
