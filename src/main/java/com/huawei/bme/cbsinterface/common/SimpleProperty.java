/*
 * Pairs an Id with a Value as a JAXB bean bound field by field, with Id written before Value.
 */
package com.huawei.bme.cbsinterface.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One named value of a subscriber's basic information.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SimpleProperty", propOrder = {"id","value"})
public class SimpleProperty {

    // Id is the required element. Value may be absent, and then it reads as null.
    @XmlElement(name = "Id", required = true)
    protected String id;
    @XmlElement(name = "Value")
    protected String value;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
