/*
 * Binds the subscriber number and the IMSI value, in that order, to XML elements that JAXB fills
 * through the fields.
 */
package com.huawei.bme.cbsinterface.submgrt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Puts the subscriber on another SIM card.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeSIMRequest", propOrder = {"subscriberNo","imsi"})
public class ChangeSIMRequest {

    @XmlElement(name = "SubscriberNo", required = true)
    protected String subscriberNo;
    // The lower-case field maps to the upper-case element IMSI only through the annotation name,
    // which the XML side depends on.
    @XmlElement(name = "IMSI", required = true)
    protected String imsi;

    public String getSubscriberNo() {
        return subscriberNo;
    }

    public void setSubscriberNo(String value) {
        this.subscriberNo = value;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String value) {
        this.imsi = value;
    }

}
