package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for p2sBuy complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "p2sBuy", propOrder = { "sourceIdentifier", "amount", "pin", "destinationIdentifier",
        "transactionName" })
public class P2SBuy {

    // JAXB binds these fields directly, so each field name is the element name and must appear in
    // propOrder. propOrder is split over two lines in the annotation, and a field left out of it
    // makes context creation fail.
    protected String sourceIdentifier;
    protected String amount;
    protected String pin;
    protected String destinationIdentifier;
    // transactionName is written last, after destinationIdentifier. Every value, amount included,
    // is carried as an unparsed string; null fields are omitted from the XML rather than sent
    // empty.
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
     * Gets the value of the destinationIdentifier property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getDestinationIdentifier() {
        return destinationIdentifier;
    }

    /**
     * Sets the value of the destinationIdentifier property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setDestinationIdentifier(String value) {
        this.destinationIdentifier = value;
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
