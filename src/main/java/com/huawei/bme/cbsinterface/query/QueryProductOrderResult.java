/*
 * Holds a list of Product entries from the subscribe package, each written as a repeated Product
 * element.
 */
package com.huawei.bme.cbsinterface.query;

import com.huawei.bme.cbsinterface.subscribe.Product;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The products the subscriber has ordered.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryProductOrderResult", propOrder = {"product"})
public class QueryProductOrderResult {

    @XmlElement(name = "Product")
    protected List<Product> product;

    public List<Product> getProduct() {
        // The list is made on first access, so getProduct never returns null. Callers add products
        // to the returned list, since there is no setter.
        if (product == null) {
            product = new ArrayList<Product>();
        }
        return product;
    }

}
