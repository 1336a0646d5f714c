/*
 * Holds a count and an amount as a JAXB bean, bound through fields and written as TransferCount,
 * then TransferAmount.
 */
package com.huawei.bme.cbsinterface.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * How many balance changes the subscriber has had and their sum.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryBalanceTransferInfoResult", propOrder = {"transferCount","transferAmount"})
public class QueryBalanceTransferInfoResult {

    // Both fields are primitives: the count is an int and the amount a long. An unset result
    // therefore reads, and is written, as count 0 and amount 0; the elements are never left out.
    @XmlElement(name = "TransferCount", required = true)
    protected int transferCount;
    @XmlElement(name = "TransferAmount", required = true)
    protected long transferAmount;

    public int getTransferCount() {
        return transferCount;
    }

    public void setTransferCount(int value) {
        this.transferCount = value;
    }

    public long getTransferAmount() {
        return transferAmount;
    }

    public void setTransferAmount(long value) {
        this.transferAmount = value;
    }

}
