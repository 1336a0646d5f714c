package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for completeCashOutAtMerchantResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "completeCashOutAtMerchantResponse", propOrder = { "_return" })
public class CompleteCashOutAtMerchantResponse {

    // The field is _return because return is a Java keyword. The name attribute keeps the XML
    // element as return, and propOrder must list the field name, not the element name.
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
