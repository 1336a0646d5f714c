package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for getLastTransactionsResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLastTransactionsResponse", propOrder = { "_return" })
public class GetLastTransactionsResponse {

    // The _return name avoids the Java keyword. The XML element is still return through the name
    // attribute, and a null value leaves it out.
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
