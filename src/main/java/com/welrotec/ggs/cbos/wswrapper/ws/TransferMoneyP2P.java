package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for transferMoneyP2P complex type (request wrapper). Fields are the operation's parameters,
 * named and ordered as in GMPPUSSDService; the JAX-WS runtime reads them directly.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transferMoneyP2P", propOrder = { "consumerIdentifier", "amount", "pin", "destinationIdentifier" })
public class TransferMoneyP2P {

    protected String consumerIdentifier;
    protected String amount;
    protected String pin;
    protected String destinationIdentifier;

}
