/*
 * Holds an account's name, bill cycle and credit level as a JAXB bean bound field by field. They
 * are written as AccountName, BillCycle and CreditLevel, in that order.
 */
package com.huawei.bme.cbsinterface.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The account a subscriber is billed on.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Account", propOrder = {"accountName","billCycle","creditLevel"})
public class Account {

    @XmlElement(name = "AccountName")
    protected String accountName;
    @XmlElement(name = "BillCycle")
    protected String billCycle;
    // An Integer rather than an int, so an absent CreditLevel element stays null instead of
    // reading as 0.
    @XmlElement(name = "CreditLevel")
    protected Integer creditLevel;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String value) {
        this.accountName = value;
    }

    public String getBillCycle() {
        return billCycle;
    }

    public void setBillCycle(String value) {
        this.billCycle = value;
    }

    public Integer getCreditLevel() {
        return creditLevel;
    }

    public void setCreditLevel(Integer value) {
        this.creditLevel = value;
    }

}
