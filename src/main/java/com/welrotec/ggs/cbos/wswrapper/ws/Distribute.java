package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for distribute complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "distribute", propOrder = { "sourceIdentifier", "amount", "pin", "destinationIdentifier" })
public class Distribute {

    // JAXB binds these fields directly, so field names are the element names and must all appear
    // in propOrder. Renaming a field without updating propOrder breaks context creation.
    protected String sourceIdentifier;
    protected String amount;
    protected String pin;
    // Written last of the four elements, after pin. All values are carried as plain strings with
    // no checks in this class, and null fields are omitted from the XML.
    protected String destinationIdentifier;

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

}
