/*
 * Binds a payment-relation change to XML as the subscriber number followed by zero or more
 * PaymentRelation entries, each pairing an operation type with a payer number, with JAXB reading
 * and writing every field directly and the list reachable only through its lazily created getter.
 */
package com.huawei.bme.cbsinterface.submgrt;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Adds or removes the subscribers who pay for the subscriber named.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ManagePaymentRelationRequest", propOrder = {"subscriberNo","paymentRelation"})
public class ManagePaymentRelationRequest {

    @XmlElement(name = "SubscriberNo", required = true)
    protected String subscriberNo;
    // Not marked required, so when the XML has no PaymentRelation element the field stays null
    // until the getter replaces it with an empty list.
    @XmlElement(name = "PaymentRelation")
    protected List<PaymentRelation> paymentRelation;

    public String getSubscriberNo() {
        return subscriberNo;
    }

    public void setSubscriberNo(String value) {
        this.subscriberNo = value;
    }

    public List<PaymentRelation> getPaymentRelation() {
        // Lazy creation means the getter never returns null; callers add or remove entries on the
        // returned list itself, as there is no setter.
        if (paymentRelation == null) {
            paymentRelation = new ArrayList<PaymentRelation>();
        }
        return paymentRelation;
    }

    /**
     * One change: OperType "Add" makes PayerNo pay for the subscriber, "Delete" ends it.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"operType","payerNo"})
    public static class PaymentRelation {

        // A free String: nothing here limits it to Add or Delete, so any other value is carried
        // unchecked to the receiver.
        @XmlElement(name = "OperType", required = true)
        protected String operType;
        // Required in the derived schema, yet left null when never set, since the setter stores
        // whatever it is given.
        @XmlElement(name = "PayerNo", required = true)
        protected String payerNo;

        public String getOperType() {
            return operType;
        }

        public void setOperType(String value) {
            this.operType = value;
        }

        public String getPayerNo() {
            return payerNo;
        }

        public void setPayerNo(String value) {
            this.payerNo = value;
        }

    }

}
