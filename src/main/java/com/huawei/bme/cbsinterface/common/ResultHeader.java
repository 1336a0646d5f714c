/*
 * Holds the header fields returned with a result, bound field by field and written as
 * TransactionId, ResultCode and ResultDesc, in that order.
 */
package com.huawei.bme.cbsinterface.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Header of every result message. ResultCode "0" is success; any other code comes
 * with ResultDesc telling why the request was refused.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResultHeader", propOrder = {"transactionId","resultCode","resultDesc"})
public class ResultHeader {

    @XmlElement(name = "TransactionId")
    protected String transactionId;
    // Only ResultCode is marked required in the schema. The other two elements may be absent and
    // then read back as null.
    @XmlElement(name = "ResultCode", required = true)
    protected String resultCode;
    // Not required, so this is null whenever the element is absent.
    @XmlElement(name = "ResultDesc")
    protected String resultDesc;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String value) {
        this.transactionId = value;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String value) {
        this.resultCode = value;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String value) {
        this.resultDesc = value;
    }

}
