/*
 * Binds the current and the new subscriber number, current first, to XML elements that JAXB reads
 * and writes through the fields.
 */
package com.huawei.bme.cbsinterface.submgrt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Gives the subscriber another number.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeMSISDNRequest", propOrder = {"subscriberNo","newSubscriberNo"})
public class ChangeMSISDNRequest {

    @XmlElement(name = "SubscriberNo", required = true)
    protected String subscriberNo;
    // Independent of subscriberNo: nothing here checks that the two numbers differ or are set, so
    // an equal or null pair is carried as is.
    @XmlElement(name = "NewSubscriberNo", required = true)
    protected String newSubscriberNo;

    public String getSubscriberNo() {
        return subscriberNo;
    }

    public void setSubscriberNo(String value) {
        this.subscriberNo = value;
    }

    public String getNewSubscriberNo() {
        return newSubscriberNo;
    }

    public void setNewSubscriberNo(String value) {
        this.newSubscriberNo = value;
    }

}
