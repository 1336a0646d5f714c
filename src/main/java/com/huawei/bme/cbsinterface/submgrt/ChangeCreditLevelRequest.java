/*
 * Binds the subscriber number and the new credit level, in that order, to XML elements that JAXB
 * fills directly through the fields.
 */
package com.huawei.bme.cbsinterface.submgrt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Gives the subscriber's account another credit level.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeCreditLevelRequest", propOrder = {"subscriberNo","creditLevel"})
public class ChangeCreditLevelRequest {

    @XmlElement(name = "SubscriberNo", required = true)
    protected String subscriberNo;
    // A primitive int, so it reads 0 when never set or when the XML omits CreditLevel, and a 0
    // cannot be told apart from an absent value.
    @XmlElement(name = "CreditLevel", required = true)
    protected int creditLevel;

    public String getSubscriberNo() {
        return subscriberNo;
    }

    public void setSubscriberNo(String value) {
        this.subscriberNo = value;
    }

    public int getCreditLevel() {
        return creditLevel;
    }

    public void setCreditLevel(int value) {
        this.creditLevel = value;
    }

}
