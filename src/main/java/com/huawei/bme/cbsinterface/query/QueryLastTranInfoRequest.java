/*
 * Carries the subscriber number for a last-transaction query, bound through its field as the
 * SubscriberNo element.
 */
package com.huawei.bme.cbsinterface.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Names the subscriber whose data queryLastTranInfo asks for.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryLastTranInfoRequest", propOrder = {"subscriberNo"})
public class QueryLastTranInfoRequest {

    // Marked required in the schema but not checked here. A new instance holds null until
    // setSubscriberNo is called.
    @XmlElement(name = "SubscriberNo", required = true)
    protected String subscriberNo;

    public String getSubscriberNo() {
        return subscriberNo;
    }

    public void setSubscriberNo(String value) {
        this.subscriberNo = value;
    }

}
