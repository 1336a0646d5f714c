/*
 * Holds one balance value as a JAXB bean, written as the Balance element.
 */
package com.huawei.bme.cbsinterface.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The subscriber's balance.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryBalanceResult", propOrder = {"balance"})
public class QueryBalanceResult {

    // A primitive long, so it reads 0 when never set and cannot tell an absent balance from a zero
    // one.
    @XmlElement(name = "Balance", required = true)
    protected long balance;

    public long getBalance() {
        return balance;
    }

    public void setBalance(long value) {
        this.balance = value;
    }

}
