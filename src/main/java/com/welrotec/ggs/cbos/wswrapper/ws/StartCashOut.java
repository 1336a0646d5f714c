package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for startCashOut complex type (request wrapper). Fields are the operation's parameters,
 * named and ordered as in GMPPUSSDService; the JAX-WS runtime reads them directly.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "startCashOut", propOrder = { "sourceIdetifier", "amount", "pin", "cashOutAt", "cashoutAll" })
public class StartCashOut {

    // The wire name of the first element is sourceIdetifier, as the service's @WebParam spells it;
    // the runtime matches wrapper fields by element name.
    protected String sourceIdetifier;
    protected String amount;
    protected String pin;
    protected String cashOutAt;
    protected Boolean cashoutAll;

}
