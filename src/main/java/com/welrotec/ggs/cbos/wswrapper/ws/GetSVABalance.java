package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for getSVABalance complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSVABalance", propOrder = { "sourceIdentifier", "pin", "isConsumer" })
public class GetSVABalance {

    protected String sourceIdentifier;
    protected String pin;
    // Boolean rather than boolean, so an absent element stays null instead of becoming false. JAXB
    // names the getter with an is prefix, hence isIsConsumer. Callers must check for null before
    // unboxing.
    protected Boolean isConsumer;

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
     * Gets the value of the isConsumer property.
     *
     * @return possible object is {@link Boolean }
     *
     */
    public Boolean isIsConsumer() {
        return isConsumer;
    }

    /**
     * Sets the value of the isConsumer property.
     *
     * @param value allowed object is {@link Boolean }
     *
     */
    public void setIsConsumer(Boolean value) {
        this.isConsumer = value;
    }

}
