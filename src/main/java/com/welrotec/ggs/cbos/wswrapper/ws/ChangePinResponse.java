package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for changePinResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "changePinResponse", propOrder = { "_return" })
public class ChangePinResponse {

    // Because return is a Java keyword the field is _return. The name attribute maps it back to
    // the return element, and propOrder refers to the field name.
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
