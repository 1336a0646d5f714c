package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for getConsumerInfoResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getConsumerInfoResponse", propOrder = { "_return" })
public class GetConsumerInfoResponse {

    // Unlike the sibling response types, this is typed as ConsumerInfoResponse. It therefore
    // carries the inherited GmppResponse error fields along with the consumer details. The field
    // is _return because return is a keyword.
    @XmlElement(name = "return")
    protected ConsumerInfoResponse _return;

    /**
     * Gets the value of the return property.
     *
     * @return possible object is {@link ConsumerInfoResponse }
     *
     */
    public ConsumerInfoResponse getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value allowed object is {@link ConsumerInfoResponse }
     *
     */
    public void setReturn(ConsumerInfoResponse value) {
        this._return = value;
    }

}
