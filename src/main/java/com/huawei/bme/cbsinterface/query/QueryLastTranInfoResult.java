/*
 * Holds a transaction type, an amount and a balance, bound through fields and written as TranType,
 * Amount and Balance.
 */
package com.huawei.bme.cbsinterface.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The subscriber's last balance change; empty when there is none.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryLastTranInfoResult", propOrder = {"tranType","amount","balance"})
public class QueryLastTranInfoResult {

    @XmlElement(name = "TranType")
    protected String tranType;
    // The wrapper Long type lets Amount and Balance stay null like TranType. A null field is left
    // out of the XML, which is how the empty result is written.
    @XmlElement(name = "Amount")
    protected Long amount;
    @XmlElement(name = "Balance")
    protected Long balance;

    public String getTranType() {
        return tranType;
    }

    public void setTranType(String value) {
        this.tranType = value;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long value) {
        this.amount = value;
    }

    public Long getBalance() {
        return balance;
    }

    public void setBalance(Long value) {
        this.balance = value;
    }

}
