package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for cardToSVA complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cardToSVA", propOrder = { "sourceIdentifier", "amount", "pin", "ipin", "expDate" })
public class CardToSVA {

    // With field access, JAXB reads and writes these fields directly and never calls the getters
    // or setters. Each field name is therefore also its XML element name, and every field must be
    // listed in propOrder or the JAXB context cannot be created.
    protected String sourceIdentifier;
    protected String amount;
    protected String pin;
    protected String ipin;
    // Elements are written in propOrder sequence, with expDate last. Values pass through unchanged
    // as strings, and a null field is left out of the XML rather than written empty.
    protected String expDate;

    /**
     * Gets the value of the sourceIdentifier property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSourceIdentifier() {
        return sourceIdentifier;
    }

    /**
     * Sets the value of the sourceIdentifier property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSourceIdentifier(String value) {
        this.sourceIdentifier = value;
    }

    /**
     * Gets the value of the amount property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getAmount() {
        return amount;
    }

    /**
     * Sets the value of the amount property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setAmount(String value) {
        this.amount = value;
    }

    /**
     * Gets the value of the pin property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getPin() {
        return pin;
    }

    /**
     * Sets the value of the pin property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setPin(String value) {
        this.pin = value;
    }

    /**
     * Gets the value of the ipin property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getIpin() {
        return ipin;
    }

    /**
     * Sets the value of the ipin property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setIpin(String value) {
        this.ipin = value;
    }

    /**
     * Gets the value of the expDate property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getExpDate() {
        return expDate;
    }

    /**
     * Sets the value of the expDate property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setExpDate(String value) {
        this.expDate = value;
    }

}
