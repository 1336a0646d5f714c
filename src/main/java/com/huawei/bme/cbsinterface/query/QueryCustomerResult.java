/*
 * Groups a Customer, an Account and a list of SimpleProperty entries as one JAXB body, written in
 * that order. The two single parts have setters. The list has only a getter, which hands out the
 * live list for callers to fill.
 */
package com.huawei.bme.cbsinterface.query;

import com.huawei.bme.cbsinterface.common.Account;
import com.huawei.bme.cbsinterface.common.Customer;
import com.huawei.bme.cbsinterface.common.SimpleProperty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The subscriber's customer, account and basic information.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryCustomerResult", propOrder = {"customer","account","simpleProperty"})
public class QueryCustomerResult {

    @XmlElement(name = "Customer")
    protected Customer customer;
    @XmlElement(name = "Account")
    protected Account account;
    // Each list entry becomes its own repeated SimpleProperty element. The field stays null until
    // unmarshalling or the first getSimpleProperty call.
    @XmlElement(name = "SimpleProperty")
    protected List<SimpleProperty> simpleProperty;

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer value) {
        this.customer = value;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account value) {
        this.account = value;
    }

    public List<SimpleProperty> getSimpleProperty() {
        // Because the list is created on first use, callers never get null. They add entries
        // straight into the returned list, which is the same object this result marshals.
        if (simpleProperty == null) {
            simpleProperty = new ArrayList<SimpleProperty>();
        }
        return simpleProperty;
    }

}
