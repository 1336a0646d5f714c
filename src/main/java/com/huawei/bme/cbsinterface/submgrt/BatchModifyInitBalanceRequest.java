/*
 * Binds a batch request to XML, with each subscriber number written as a repeated SubscriberNo
 * element followed by one InitBalance element, and JAXB reads and writes the fields directly.
 */
package com.huawei.bme.cbsinterface.submgrt;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Sets the initial balance of each subscriber listed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BatchModifyInitBalanceRequest", propOrder = {"subscriberNo","initBalance"})
public class BatchModifyInitBalanceRequest {

    @XmlElement(name = "SubscriberNo", required = true)
    protected List<String> subscriberNo;
    @XmlElement(name = "InitBalance", required = true)
    protected long initBalance;

    public List<String> getSubscriberNo() {
        // Creates the list lazily, so the getter never returns null and callers add numbers to the
        // returned live list, since there is no setter.
        if (subscriberNo == null) {
            subscriberNo = new ArrayList<String>();
        }
        return subscriberNo;
    }

    public long getInitBalance() {
        return initBalance;
    }

    public void setInitBalance(long value) {
        this.initBalance = value;
    }

}
