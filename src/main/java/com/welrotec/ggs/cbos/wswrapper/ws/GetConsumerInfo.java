package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for getConsumerInfo complex type (request wrapper). Fields are the operation's parameters,
 * named and ordered as in GMPPUSSDService; the JAX-WS runtime reads them directly.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getConsumerInfo", propOrder = { "consumerIdentifier", "managerMSISDN", "pin" })
public class GetConsumerInfo {

    protected String consumerIdentifier;
    protected String managerMSISDN;
    protected String pin;

}
