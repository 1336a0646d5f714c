/*
 * Describes when an offer or service takes effect as a mode number plus optional effective and
 * expiry dates, written in that order.
 */
package com.huawei.bme.cbsinterface.subscribe;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The effectiveness mode of offer or service. 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EffectMode", propOrder = {"mode","effectiveDate","expireDate"})
public class EffectMode {

    // Primitive int, so it is always marshalled and reads as 0 when the element is absent.
    @XmlElement(name = "Mode")
    protected int mode;
    // Dates are kept as raw strings; no format is parsed or checked here.
    @XmlElement(name = "EffectiveDate")
    protected String effectiveDate;
    @XmlElement(name = "ExpireDate")
    protected String expireDate;

    /**
     * 获取mode属性的值。
     */
    public int getMode() {
        return mode;
    }

    /**
     * 设置mode属性的值。
     */
    public void setMode(int value) {
        // No range check; any int is accepted.
        this.mode = value;
    }

    /**
     * 获取effectiveDate属性的值。
     */
    public String getEffectiveDate() {
        return effectiveDate;
    }

    /**
     * 设置effectiveDate属性的值。
     */
    public void setEffectiveDate(String value) {
        this.effectiveDate = value;
    }

    /**
     * 获取expireDate属性的值。
     */
    public String getExpireDate() {
        return expireDate;
    }

    /**
     * 设置expireDate属性的值。
     */
    public void setExpireDate(String value) {
        this.expireDate = value;
    }

}
