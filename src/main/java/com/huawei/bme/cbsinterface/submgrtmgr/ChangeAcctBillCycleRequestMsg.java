/*
 * Wraps a changeAcctBillCycle call as a JAXB root element, so the message is marshalled to and
 * from XML as one unit, with JAXB binding both fields directly rather than through the getters and
 * setters.
 */
package com.huawei.bme.cbsinterface.submgrtmgr;

import com.huawei.bme.cbsinterface.common.RequestHeader;
import com.huawei.bme.cbsinterface.submgrt.ChangeAcctBillCycleRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request of changeAcctBillCycle: RequestHeader, then the ChangeAcctBillCycleRequest body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"requestHeader","changeAcctBillCycleRequest"})
@XmlRootElement(name = "ChangeAcctBillCycleRequestMsg")
public class ChangeAcctBillCycleRequestMsg {

    // First in propOrder, so the header is written before the body; propOrder entries must match
    // the field names or the JAXB context cannot be built.
    @XmlElement(name = "RequestHeader", required = true)
    protected RequestHeader requestHeader;
    // Stays null until set, since nothing here creates a default body for the request.
    @XmlElement(name = "ChangeAcctBillCycleRequest", required = true)
    protected ChangeAcctBillCycleRequest changeAcctBillCycleRequest;

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader value) {
        this.requestHeader = value;
    }

    public ChangeAcctBillCycleRequest getChangeAcctBillCycleRequest() {
        return changeAcctBillCycleRequest;
    }

    public void setChangeAcctBillCycleRequest(ChangeAcctBillCycleRequest value) {
        this.changeAcctBillCycleRequest = value;
    }

}
