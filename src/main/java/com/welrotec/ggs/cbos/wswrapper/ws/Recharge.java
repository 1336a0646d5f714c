package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for recharge complex type (request wrapper). Fields are the operation's parameters,
 * named and ordered as in GMPPUSSDService; the JAX-WS runtime reads them directly.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "recharge", propOrder = { "sourceIdentifier", "amount", "pin", "payeeId", "customerPayeeId", "transactionName" })
public class Recharge {

    protected String sourceIdentifier;
    protected String amount;
    protected String pin;
    protected String payeeId;
    protected String customerPayeeId;
    protected String transactionName;

}
