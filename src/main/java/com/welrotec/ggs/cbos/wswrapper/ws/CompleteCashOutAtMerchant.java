package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for completeCashOutAtMerchant complex type (request wrapper). Fields are the operation's parameters,
 * named and ordered as in GMPPUSSDService; the JAX-WS runtime reads them directly.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "completeCashOutAtMerchant", propOrder = { "managerMSISDN", "pin", "transactionId", "tan" })
public class CompleteCashOutAtMerchant {

    protected String managerMSISDN;
    protected String pin;
    protected String transactionId;
    protected String tan;

}
