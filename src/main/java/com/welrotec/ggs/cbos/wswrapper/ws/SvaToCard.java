package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for svaToCard complex type (request wrapper). Fields are the operation's parameters,
 * named and ordered as in GMPPUSSDService; the JAX-WS runtime reads them directly.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "svaToCard", propOrder = { "sourceIdentifier", "amount", "pin" })
public class SvaToCard {

    protected String sourceIdentifier;
    protected String amount;
    protected String pin;

}
