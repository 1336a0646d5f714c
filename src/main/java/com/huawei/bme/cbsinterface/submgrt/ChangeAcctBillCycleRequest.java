/*
 * Binds the subscriber number and the target bill cycle, in that order, to XML elements that JAXB
 * reads and writes straight from the fields.
 */
package com.huawei.bme.cbsinterface.submgrt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Moves the subscriber's account to another bill cycle.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeAcctBillCycleRequest", propOrder = {"subscriberNo","billCycle"})
public class ChangeAcctBillCycleRequest {

    @XmlElement(name = "SubscriberNo", required = true)
    protected String subscriberNo;
    // Kept as a plain String, so its format is not checked here; a null or empty value is carried
    // as given.
    @XmlElement(name = "BillCycle", required = true)
    protected String billCycle;

    public String getSubscriberNo() {
        return subscriberNo;
    }

    public void setSubscriberNo(String value) {
        this.subscriberNo = value;
    }

    public String getBillCycle() {
        return billCycle;
    }

    public void setBillCycle(String value) {
        this.billCycle = value;
    }

}
