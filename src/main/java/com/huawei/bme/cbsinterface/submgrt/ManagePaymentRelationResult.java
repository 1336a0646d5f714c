/*
 * Binds the reply to a payment-relation change as a list of PaymentRule entries, each holding one
 * payer number, which JAXB reads and writes through the fields.
 */
package com.huawei.bme.cbsinterface.submgrt;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The payment rules in force for the subscriber after the change.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ManagePaymentRelationResult", propOrder = {"paymentRule"})
public class ManagePaymentRelationResult {

    @XmlElement(name = "PaymentRule")
    protected List<PaymentRule> paymentRule;

    public List<PaymentRule> getPaymentRule() {
        // Created on the first call, so the getter never returns null even when the reply had no
        // PaymentRule element; callers read or fill this live list directly.
        if (paymentRule == null) {
            paymentRule = new ArrayList<PaymentRule>();
        }
        return paymentRule;
    }

    /**
     * One subscriber who pays for the subscriber named in the request.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"payerNo"})
    public static class PaymentRule {

        // The only element of a rule, so two rules with the same payer number are kept as separate
        // entries.
        @XmlElement(name = "PayerNo", required = true)
        protected String payerNo;

        public String getPayerNo() {
            return payerNo;
        }

        public void setPayerNo(String value) {
            this.payerNo = value;
        }

    }

}
