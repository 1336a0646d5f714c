/*
 * Describes one group member for XML binding as a mandatory subscriber number followed by any
 * number of Product elements. Fields are bound directly, and the product list is created on first
 * access.
 */
package com.huawei.bme.cbsinterface.subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The information of subscriber belonging to group. 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BundleSubscriber", propOrder = {"subscriberNo","product"})
public class BundleSubscriber {

    @XmlElement(name = "SubscriberNo", required = true)
    protected String subscriberNo;
    // Holds instances of the nested Product subclass, not the package-level Product.
    @XmlElement(name = "Product")
    protected List<Product> product;

    /**
     * 获取subscriberNo属性的值。
     */
    public String getSubscriberNo() {
        return subscriberNo;
    }

    /**
     * 设置subscriberNo属性的值。
     */
    public void setSubscriberNo(String value) {
        this.subscriberNo = value;
    }

    /**
     * 获取属性的值。
     *
     * <p>以下语法片段供您配合本节进行说明：
     *
     * <pre>
     * getProduct().add(Product);
     * </pre>
     *
     * <p>
     * 对于对象类型，返回此属性的了List。
     *
     */
    public List<Product> getProduct() {
        // There is no setter, so this lazy creation lets callers fill the list through
        // getProduct().add(...).
        if (product == null) {
            product = new ArrayList<Product>();
        }
        return product;
    }

    // Anonymous XML type that adds nothing; it inherits every mapped field of the package-level
    // Product.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Product
        extends com.huawei.bme.cbsinterface.subscribe.Product
    {


    }

}
