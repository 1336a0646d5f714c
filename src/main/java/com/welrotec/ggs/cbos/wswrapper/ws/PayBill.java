package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for payBill complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "payBill", propOrder = { "sourceIdentifier", "amount", "payeeId", "pin", "customerPayeeId",
        "transactionName" })
public class PayBill {

    // Fields are bound directly by JAXB, so their names are the element names and each must be
    // listed in propOrder. The element order comes from propOrder, not from the order of the
    // getters and setters.
    protected String sourceIdentifier;
    protected String amount;
    // payeeId is written third, so pin comes fourth here, unlike the third position it takes in
    // the other request types. Code that builds or checks the XML by position must follow this
    // type's own propOrder.
    protected String payeeId;
    protected String pin;
    // customerPayeeId and payeeId are separate elements, both plain strings. Null values for
    // either, or for any other field, are left out of the XML.
    protected String customerPayeeId;
    protected String transactionName;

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
     * Gets the value of the payeeId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getPayeeId() {
        return payeeId;
    }

    /**
     * Sets the value of the payeeId property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setPayeeId(String value) {
        this.payeeId = value;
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
     * Gets the value of the customerPayeeId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCustomerPayeeId() {
        return customerPayeeId;
    }

    /**
     * Sets the value of the customerPayeeId property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCustomerPayeeId(String value) {
        this.customerPayeeId = value;
    }

    /**
     * Gets the value of the transactionName property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getTransactionName() {
        return transactionName;
    }

    /**
     * Sets the value of the transactionName property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setTransactionName(String value) {
        this.transactionName = value;
    }

}
