package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for changePin complex type (request wrapper). Fields are the operation's parameters,
 * named and ordered as in GMPPUSSDService; the JAX-WS runtime reads them directly.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "changePin", propOrder = { "sourceIdentifier", "newPin", "oldPIN", "isConsumer" })
public class ChangePin {

    protected String sourceIdentifier;
    protected String newPin;
    protected String oldPIN;
    protected Boolean isConsumer;

}
