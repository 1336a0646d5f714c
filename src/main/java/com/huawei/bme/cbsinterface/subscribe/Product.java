/*
 * Binds a single ProductID element to and from XML, which JAXB reads and writes directly through
 * the field.
 */
package com.huawei.bme.cbsinterface.subscribe;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A product a subscriber has ordered.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Product", propOrder = {"productID"})
public class Product {

    // Left null when never set, since nothing here checks it before marshalling.
    @XmlElement(name = "ProductID", required = true)
    protected String productID;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String value) {
        this.productID = value;
    }

}
