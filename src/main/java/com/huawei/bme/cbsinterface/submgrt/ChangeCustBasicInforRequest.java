package com.huawei.bme.cbsinterface.submgrt;

import com.huawei.bme.cbsinterface.common.Customer;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No element here is marked required, not even Customer, so each may be null and is then omitted
 * from the XML. propOrder fixes the order: Customer, SubscriberNo, CustomerCode, AccountCode.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeCustBasicInforRequest", propOrder = {
    "customer",
    "subscriberNo",
    "customerCode",
    "accountCode"
})
public class ChangeCustBasicInforRequest {

    // Unlike Account in the account request, Customer may be absent here.
    @XmlElement(name = "Customer")
    protected Customer customer;
    // SubscriberNo is optional here but required in the subscriber request.
    @XmlElement(name = "SubscriberNo")
    protected String subscriberNo;
    // CustomerCode and AccountCode are plain strings; nothing here checks their format or that
    // they belong together.
    @XmlElement(name = "CustomerCode")
    protected String customerCode;
    @XmlElement(name = "AccountCode")
    protected String accountCode;

    /**
     * 获取customer属性的值。
     * 
     * @return
     *     possible object is
     *     {@link Customer }
     *     
     */
    public Customer getCustomer() {
        return customer;
    }

    /**
     * 设置customer属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link Customer }
     *     
     */
    public void setCustomer(Customer value) {
        this.customer = value;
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
     * 获取customerCode属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCustomerCode() {
        return customerCode;
    }

    /**
     * 设置customerCode属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCustomerCode(String value) {
        this.customerCode = value;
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
