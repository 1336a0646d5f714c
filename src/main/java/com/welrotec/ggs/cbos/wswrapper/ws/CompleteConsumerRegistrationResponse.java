package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for completeConsumerRegistrationResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "completeConsumerRegistrationResponse", propOrder = { "_return" })
public class CompleteConsumerRegistrationResponse {

    // The field is named _return to avoid the Java keyword. The element name stays return through
    // the name attribute, and propOrder refers to _return, so renaming needs both updated.
    @XmlElement(name = "return")
    protected GmppResponse _return;

    /**
     * Gets the value of the return property.
     *
     * @return possible object is {@link GmppResponse }
     *
     */
    public GmppResponse getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value allowed object is {@link GmppResponse }
     *
     */
    public void setReturn(GmppResponse value) {
        this._return = value;
    }

}
