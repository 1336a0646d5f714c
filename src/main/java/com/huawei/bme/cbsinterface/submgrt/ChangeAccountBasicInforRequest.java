package com.huawei.bme.cbsinterface.submgrt;

import com.huawei.bme.cbsinterface.common.Account;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A named schema type. propOrder fixes the element order as Account, SubscriberNo, AccountCode,
 * and reordering the fields does not change it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeAccountBasicInforRequest", propOrder = {
    "account",
    "subscriberNo",
    "accountCode"
})
public class ChangeAccountBasicInforRequest {

    // Only Account is marked required. Without schema validation, unmarshalling input that lacks
    // it leaves this field null, so readers should check before use.
    @XmlElement(name = "Account", required = true)
    protected Account account;
    // Optional; when null, the element is left out of the XML.
    @XmlElement(name = "SubscriberNo")
    protected String subscriberNo;
    @XmlElement(name = "AccountCode")
    protected String accountCode;

    /**
     * 获取account属性的值。
     * 
     * @return
     *     possible object is
     *     {@link Account }
     *     
     */
    public Account getAccount() {
        return account;
    }

    /**
     * 设置account属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link Account }
     *     
     */
    public void setAccount(Account value) {
        this.account = value;
    }

    /**
     * 获取subscriberNo属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubscriberNo() {
        return subscriberNo;
    }

    /**
     * 设置subscriberNo属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubscriberNo(String value) {
        this.subscriberNo = value;
    }

    /**
     * 获取accountCode属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAccountCode() {
        return accountCode;
    }

    /**
     * 设置accountCode属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAccountCode(String value) {
        this.accountCode = value;
    }

}
