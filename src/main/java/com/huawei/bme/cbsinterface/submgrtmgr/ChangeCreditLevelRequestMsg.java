/*
 * Wraps a changeCreditLevel call as a JAXB root element, so the message is marshalled to and from
 * XML as one unit, with JAXB reading and writing the two fields directly.
 */
package com.huawei.bme.cbsinterface.submgrtmgr;

import com.huawei.bme.cbsinterface.common.RequestHeader;
import com.huawei.bme.cbsinterface.submgrt.ChangeCreditLevelRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request of changeCreditLevel: RequestHeader, then the ChangeCreditLevelRequest body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"requestHeader","changeCreditLevelRequest"})
@XmlRootElement(name = "ChangeCreditLevelRequestMsg")
public class ChangeCreditLevelRequestMsg {

    // propOrder writes the header ahead of the body, and its entries must match these field names
    // for JAXB to accept the class.
    @XmlElement(name = "RequestHeader", required = true)
    protected RequestHeader requestHeader;
    // Left null until the setter or the unmarshaller fills it.
    @XmlElement(name = "ChangeCreditLevelRequest", required = true)
    protected ChangeCreditLevelRequest changeCreditLevelRequest;

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader value) {
        this.requestHeader = value;
    }

    public ChangeCreditLevelRequest getChangeCreditLevelRequest() {
        return changeCreditLevelRequest;
    }

    public void setChangeCreditLevelRequest(ChangeCreditLevelRequest value) {
        this.changeCreditLevelRequest = value;
    }

}
