package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for completeConsumerRegistration complex type (request wrapper). Fields are the operation's parameters,
 * named and ordered as in GMPPUSSDService; the JAX-WS runtime reads them directly.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "completeConsumerRegistration", propOrder = { "consumerIdentifier", "managerMSISDN", "pin", "serviceProviderId", "tan", "kycType", "kycValue", "flowId" })
public class CompleteConsumerRegistration {

    protected String consumerIdentifier;
    protected String managerMSISDN;
    protected String pin;
    protected String serviceProviderId;
    protected String tan;
    protected String kycType;
    protected String kycValue;
    protected String flowId;

}
