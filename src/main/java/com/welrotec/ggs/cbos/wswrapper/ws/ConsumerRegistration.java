package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for consumerRegistration complex type (request wrapper). Fields are the operation's parameters,
 * named and ordered as in GMPPUSSDService; the JAX-WS runtime reads them directly.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "consumerRegistration", propOrder = { "serviceProviderId", "consumerIdentifier", "kycType", "kycValue" })
public class ConsumerRegistration {

    protected String serviceProviderId;
    protected String consumerIdentifier;
    protected String kycType;
    protected String kycValue;

}
